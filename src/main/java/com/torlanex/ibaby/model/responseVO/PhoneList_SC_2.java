/*
 * Groups a list of PhoneList_SC_3 entries under a userid and terminalid pair, using plain getters
 * and setters with no checks.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

public class PhoneList_SC_2 {

    private String userid;
    private String terminalid;
    /**
     * The list is stored and returned as the same reference, so changes made through
     * getPhoneList() affect this object; it is null until set.
     */
    private List<PhoneList_SC_3> phoneList;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTerminalid() {
        return terminalid;
    }

    public void setTerminalid(String terminalid) {
        this.terminalid = terminalid;
    }

    public List<PhoneList_SC_3> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<PhoneList_SC_3> phoneList) {
        this.phoneList = phoneList;
    }
}

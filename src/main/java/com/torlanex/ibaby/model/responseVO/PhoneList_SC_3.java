/*
 * Getter-only entry with two id strings, a name and a phone number, all null unless assigned from
 * outside.
 */
package com.torlanex.ibaby.model.responseVO;

public class PhoneList_SC_3 {

    private String id;
    private String phoneid;
    private String name;
    private String phone;

    public String getId() {
        return id;
    }

    public String getPhoneid() {
        return phoneid;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}

/*
 * Holds one leave entry as three strings (status, leave id and leave date), with plain getters and
 * setters and no parsing or checks.
 */
package com.torlanex.ibaby.model.responseVO;

public class VacateList_2 {

    private String status;
    private String stuleaveId;
    private String leaveDate;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStuleaveId() {
        return stuleaveId;
    }

    public void setStuleaveId(String stuleaveId) {
        this.stuleaveId = stuleaveId;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }
}

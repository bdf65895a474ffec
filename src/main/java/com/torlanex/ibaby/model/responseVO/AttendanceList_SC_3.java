/*
 * One day of attendance: its date and two separate text status values, read-only.
 */
package com.torlanex.ibaby.model.responseVO;

public class AttendanceList_SC_3 {

    private String date;
    private String status;
    private String leaveStatus;

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getLeaveStatus() {
        return leaveStatus;
    }
}

package com.torlanex.ibaby.view.babyattendance.bean;

/**
 * 某一天的考勤状态。date is "yyyy-MM-dd"; leaveStatus "1" means on leave; status "0" present,
 * "1" absent. Strings never read as null, so the equals checks of the calendar are safe.
 */
public class BabyAtteMonthBean {

    private String date;
    private String leaveStatus;
    private String status;

    public String getDate() {
        return date == null ? "" : date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLeaveStatus() {
        return leaveStatus == null ? "" : leaveStatus;
    }

    public void setLeaveStatus(String leaveStatus) {
        this.leaveStatus = leaveStatus;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

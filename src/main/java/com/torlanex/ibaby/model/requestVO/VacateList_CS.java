/*
 * Requests a student's leave records for one period, given as the leaveDate string, together with
 * the session; all three fields have plain getters and setters.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 请假列表请求
 */
public class VacateList_CS {

    private String sessionId;
    private String studentId;
    /**
     * No date format is checked here.
     */
    private String leaveDate;//月份

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }
}

/*
 * Mutable holder of a student id, a year-month string and a session id, with plain accessors. The
 * year-month format is not checked here.
 */
package com.torlanex.ibaby.model.requestVO;

public class Attendance_CS {
    private String studentId;
    private String yearMonth;
    private String sessionId;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}

/*
 * Request body for one baby's attendance on one day, keyed by session, baby id and date.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 宝宝某天考勤详情请求
 */
public class AttenDetails_CS {

    private String sessionId;
    private String studentId;
    /**
     * Kept as a string, so its format must match what the receiver parses; nothing here validates
     * it.
     */
    private String dateDay;//日期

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

    public String getDateDay() {
        return dateDay;
    }

    public void setDateDay(String dateDay) {
        this.dateDay = dateDay;
    }
}

/*
 * Holds the lookup keys for one morning-check result: a date, the student, the school and the
 * session, each with a plain getter and setter.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 晨检结果请求
 */
public class SeeCheckResultDetails_CS {

    /**
     * checkDate is a free-form String; no date format is enforced in this class.
     */
    private String checkDate;//检查日期
    private String sessionId;
    private String studentId;
    private String schoolId;

    public String getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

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

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}

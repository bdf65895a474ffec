/*
 * Asks for one growth record by growthId, together with the session and a studentId; all three are
 * plain read-write Strings that stay null until set.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 成长记录详情
 */
public class GrowthDetail_CS {

    private String growthId;
    private String sessionId;
    private String studentId;

    public String getGrowthId() {
        return growthId;
    }

    public void setGrowthId(String growthId) {
        this.growthId = growthId;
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

}

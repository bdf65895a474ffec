/*
 * Pairs the session and student ids for the home page request; unlike HomeApp_P_CS it also has
 * getters.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 首页红点状态
 */
public class HomeApp_T_CS {

    private String sessionId;
    private String studentId;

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

/*
 * Identifies one teacher to show by user id, with the session; both fields have plain getters and
 * setters and stay null until set.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 老师详情
 */
public class Teacher_Info_CS {

    private String sessionId;
    private String userId;//老师ID

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

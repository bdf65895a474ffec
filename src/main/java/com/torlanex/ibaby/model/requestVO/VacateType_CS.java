/*
 * Carries only the session for fetching leave types, with one getter and setter.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 请假类型请求
 */
public class VacateType_CS {

    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}

/*
 * Keys a homework detail lookup on the session and the homework id; both are Strings that stay
 * null until set.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 作业详情
 */
public class WorkDetail_CS {

    private String sessionId;
    private String id;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}

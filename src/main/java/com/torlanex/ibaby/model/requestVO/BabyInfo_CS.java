/*
 * Request body pairing a baby id with a session id, both null until their setters run.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 宝宝信息请求
 */
public class BabyInfo_CS {

    private String id;//宝宝id
    private String sessionId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}

/*
 * Request body holding only the session id needed to ask for a share address.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 分享地址
 */
public class AboutShare_CS {

    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}

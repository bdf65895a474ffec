/*
 * Wraps only the session id; one setter stores it and nothing reads it back.
 */
package com.torlanex.ibaby.model.requestVO;

public class HomeApp_P_CS {

    private String sessionId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}

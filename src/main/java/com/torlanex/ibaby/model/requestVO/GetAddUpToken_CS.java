/*
 * Holds the session, type and key Strings for this token request; each setter stores its value and
 * the class has no getter.
 */
package com.torlanex.ibaby.model.requestVO;

public class GetAddUpToken_CS {

    private String sessionId;
    private String type;
    private String key;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

/*
 * Mutable pair of a confess id and a session id, both strings with plain getters and setters.
 */
package com.torlanex.ibaby.model.requestVO;

public class AffairsDetails_CS {
    private String confessId;//需求id
    private String sessionId ;

    public String getConfessId() {
        return confessId;
    }

    public void setConfessId(String confessId) {
        this.confessId = confessId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}

/*
 * Mutable pair of a confess id and a session id with plain accessors, the same shape as
 * AffairsDetails_CS.
 */
package com.torlanex.ibaby.model.requestVO;

public class CancelOrderAffairs_CS {
    private String confessId;
    private String sessionId;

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

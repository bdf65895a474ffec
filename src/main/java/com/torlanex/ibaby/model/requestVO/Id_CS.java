/*
 * Generic request carrying only a session and an id; the setters store them without checks.
 */
package com.torlanex.ibaby.model.requestVO;

public class Id_CS {

    private String sessionId;
    private String id;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setId(String id) {
        this.id = id;
    }
}

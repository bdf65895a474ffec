/*
 * Holds a session id and a user id, set once with no accessors.
 */
package com.torlanex.ibaby.model.requestVO;

public class MainNotification_CS {
    private String sessionId;
    private String userId;

    public MainNotification_CS(String sessionId, String userId) {
        this.sessionId = sessionId;
        this.userId = userId;
    }
}

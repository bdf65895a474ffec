/*
 * Describes removing a saved item by giving the session, the user and the id of the collected
 * entry, each stored as a String by its setter.
 */
package com.torlanex.ibaby.model.requestVO;

public class ClassDailyDeleteCollect_CS {

    private String sessionId;
    private String userId;
    private String collectedId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCollectedId(String collectedId) {
        this.collectedId = collectedId;
    }
}

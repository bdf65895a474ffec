/*
 * Describes saving an item to a user's collection with the session, the user, the collected item
 * id and a type String; this class does not check the type against any set of values.
 */
package com.torlanex.ibaby.model.requestVO;

public class ClassDailyInsertCollect_CS {

    private String sessionId;
    private String userId;
    private String collectedId;
    private String type;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCollectedId(String collectedId) {
        this.collectedId = collectedId;
    }

    public void setType(String type) {
        this.type = type;
    }
}

/*
 * Holds a session id and a shuttle id. Both are set only through the constructor, and the class
 * has no getters or setters.
 */
package com.torlanex.ibaby.model.requestVO;

@SuppressWarnings("All")
public class PickUpManangeDelete_CS {

    private String sessionId;
    private String shuttleId;

    public PickUpManangeDelete_CS(String sessionId, String shuttleId) {
        this.sessionId = sessionId;
        this.shuttleId = shuttleId;
    }
}

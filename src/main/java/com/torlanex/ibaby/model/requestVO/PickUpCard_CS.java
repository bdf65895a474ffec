/*
 * Holds one session id, set once, with no accessor.
 */
package com.torlanex.ibaby.model.requestVO;

public class PickUpCard_CS {

    private String sessionId;

    public PickUpCard_CS(String sessionId) {
        this.sessionId = sessionId;
    }
}

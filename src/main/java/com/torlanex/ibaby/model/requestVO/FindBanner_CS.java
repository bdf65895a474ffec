/*
 * Holds one session id, set once, with no accessor.
 */
package com.torlanex.ibaby.model.requestVO;

public class FindBanner_CS {
    private String sessionId;

    public FindBanner_CS(String sessionId) {
        this.sessionId = sessionId;
    }
}

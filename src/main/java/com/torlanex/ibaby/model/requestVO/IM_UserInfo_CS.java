/*
 * Sends the session and the userId whose user info is requested; setters only.
 */
package com.torlanex.ibaby.model.requestVO;

public class IM_UserInfo_CS {

    private String sessionId;
    private String userId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

/*
 * Pairs the session with a new password; setters only, and nothing here reads them back.
 */
package com.torlanex.ibaby.model.requestVO;

public class ResetPassword_CS {

    private String sessionId;
    private String password;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

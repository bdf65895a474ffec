/*
 * Removes the terminal named by terminalid from the fence whose id is given, within the caller's
 * session; setters only.
 */
package com.torlanex.ibaby.model.requestVO;

public class FencingDeleteBaby_CS {

    private String sessionId;
    private String id;
    private String terminalid;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTerminalid(String terminalid) {
        this.terminalid = terminalid;
    }
}

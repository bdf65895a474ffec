/*
 * Session id and leave id for a cancel request, held in a mutable bean whose fields stay null
 * until set.
 */
package com.torlanex.ibaby.model.requestVO;

@SuppressWarnings("All")
public class VacateCancel_CS {

    private String sessionId;
    private String stuleaveId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getStuleaveId() {
        return stuleaveId;
    }

    public void setStuleaveId(String stuleaveId) {
        this.stuleaveId = stuleaveId;
    }
}

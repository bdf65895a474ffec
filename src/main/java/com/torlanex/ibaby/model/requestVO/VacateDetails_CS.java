/*
 * Mutable bean carrying a session id plus two leave ids, stuleaveId and tealeaveId. Each stays
 * null until its setter runs.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * @param stuleaveId //请假Id
 */
@SuppressWarnings("All")
public class VacateDetails_CS {

    private String sessionId;
    private String stuleaveId;
    /**
     * Set independently of stuleaveId; nothing here requires exactly one of the two ids to be
     * filled.
     */
    private String tealeaveId;

    public String getTealeaveId() {
        return tealeaveId;
    }

    public void setTealeaveId(String tealeaveId) {
        this.tealeaveId = tealeaveId;
    }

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

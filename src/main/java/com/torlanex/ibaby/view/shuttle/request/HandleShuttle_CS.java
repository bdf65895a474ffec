/*
 * Holds the five string fields of a request that changes a shuttle record's status, filled through
 * setters and read through getters. Each getter turns a null field into an empty string, so
 * readers never see null, while each setter stores its argument as given, null included.
 */
package com.torlanex.ibaby.view.shuttle.request;

public class HandleShuttle_CS {

    private String confirmUserId;
    private String confirmUserName;
    private String newStatus;
    private String sessionId;
    private String shuttleAgencyId;

    /**
     * Returns the stored id, or an empty string when it was never set or was set to null.
     */
    public String getConfirmUserId() {
        return confirmUserId == null ? "" : confirmUserId;
    }

    public void setConfirmUserId(String confirmUserId) {
        this.confirmUserId = confirmUserId;
    }

    public String getConfirmUserName() {
        return confirmUserName == null ? "" : confirmUserName;
    }

    public void setConfirmUserName(String confirmUserName) {
        this.confirmUserName = confirmUserName;
    }

    public String getNewStatus() {
        return newStatus == null ? "" : newStatus;
    }

    public void setNewStatus(String newStatus) {
        this.newStatus = newStatus;
    }

    public String getSessionId() {
        return sessionId == null ? "" : sessionId;

    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getShuttleAgencyId() {
        return shuttleAgencyId == null ? "" : shuttleAgencyId;
    }

    public void setShuttleAgencyId(String shuttleAgencyId) {
        this.shuttleAgencyId = shuttleAgencyId;
    }
}

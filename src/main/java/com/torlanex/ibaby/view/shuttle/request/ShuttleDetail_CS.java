package com.torlanex.ibaby.view.shuttle.request;

/**
 * 代接送详情请求
 * Each getter turns a null field into "", as in HandleShuttle_CS.
 */
public class ShuttleDetail_CS {

    private String sessionId;
    private String shuttleAgencyId;     // 代接送记录ID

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

/*
 * Holds the parameters for fetching or clearing fence alarms: a parent id, a type string, the
 * fence id and the session. It has setters only, with no check on type.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 获取/清空围栏告警记录，删除告警红点
 */
public class WarnRecords_CS {

    private String id;//家长id
    private String type;
    private String sessionId;
    private String fencingId;//围栏id

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setFencingId(String fencingId) {
        this.fencingId = fencingId;
    }
}

/*
 * Sends a fence id and a session together with a status; status is text such as "0" or "1", not an
 * int, so callers pass a String.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 开启/关闭电子围栏（也用于查询围栏告警红点）
 */
public class FencingOpenClose_CS {

    private String id;//围栏id
    private String sessionId;
    private String status;//0禁用 1启用

    public void setId(String id) {
        this.id = id;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

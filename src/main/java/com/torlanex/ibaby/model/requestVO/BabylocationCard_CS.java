/*
 * Write-only request body with a parent id and a session id; there are no getters.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 获取宝贝定位卡列表
 */
public class BabylocationCard_CS {

    private String id;//家长id
    private String sessionId;

    public void setId(String id) {
        this.id = id;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}

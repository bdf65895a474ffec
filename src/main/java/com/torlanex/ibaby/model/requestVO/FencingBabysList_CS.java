/*
 * Names the session, the parent and the fence whose list of babies is requested; the three setters
 * store Strings and nothing here reads them.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 获取电子围栏的宝贝名单
 */
public class FencingBabysList_CS {

    private String sessionId;
    private String parentId;//家长id
    private String fencingId;//围栏id

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setFencingId(String fencingId) {
        this.fencingId = fencingId;
    }
}

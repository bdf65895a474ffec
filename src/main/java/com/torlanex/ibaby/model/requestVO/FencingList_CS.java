/*
 * Requests the fence list for one user, with type marking which kind of user userId refers to,
 * plus the session.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 获取电子围栏列表
 */
public class FencingList_CS {

    private String type;//0 家长
    private String userId;
    private String sessionId;

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}

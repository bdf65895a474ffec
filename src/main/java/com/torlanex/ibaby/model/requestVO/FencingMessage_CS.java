/*
 * Sends type, userId and the session to fetch the user's active fence data; type is a String even
 * though its values are digits.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 获取当前用户开启中的电子围栏信息
 */
public class FencingMessage_CS {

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

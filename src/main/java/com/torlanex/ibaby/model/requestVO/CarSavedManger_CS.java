/*
 * Request body with a session id, a card id and an int type, each with a getter and setter.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 查询接送卡
 */
public class CarSavedManger_CS {

    private String sessionId;
    private String id;//家长卡ID
    /**
     * An int reading 0 until set; the meaning of each value is not defined in this class.
     */
    private int type;//类型

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Holds the card number, its type, the school and the session for the status check before binding;
 * each field is a String that stays null until its setter runs.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 绑定前检测卡的状态（是否已被绑定）
 */
public class CheckCardStutus_CS {

    private String id;//卡号
    private String sessionId;
    private String type;//卡类型
    private String schoolId;

    public void setId(String id) {
        this.id = id;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}

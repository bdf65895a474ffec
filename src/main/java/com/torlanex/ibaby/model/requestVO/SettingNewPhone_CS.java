/*
 * Carries the new phone number with the session for a number change; both are Strings with getters
 * and setters and no format check.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 修改手机号
 */
public class SettingNewPhone_CS {

    private String sessionId;
    private String phone;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}

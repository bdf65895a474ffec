/*
 * Reply for one activity's detail: a text status code, a message and an ActivityDetail_SC_2 body,
 * each with getter and setter.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 活动详情，code "1" 为成功，"10002" 为活动已不存在
 */
public class ActivityDetail_SC {

    /**
     * Held as text, so a check is written "10002".equals(code) rather than a numeric comparison.
     */
    private String code;
    private String message;
    private ActivityDetail_SC_2 object;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ActivityDetail_SC_2 getObject() {
        return object;
    }

    public void setObject(ActivityDetail_SC_2 object) {
        this.object = object;
    }
}

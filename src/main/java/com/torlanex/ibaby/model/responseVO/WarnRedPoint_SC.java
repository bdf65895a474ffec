/*
 * Holds a reply with a text message, an int code and an int object value; both ints read 0 until
 * set, so a missing value cannot be told from zero.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 活动报名未读消息条数
 */


public class WarnRedPoint_SC {

    private String message;
    private int object;
    private int code;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setObject(int object) {
        this.object = object;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getObject() {
        return object;
    }

    public int getCode() {
        return code;
    }
}

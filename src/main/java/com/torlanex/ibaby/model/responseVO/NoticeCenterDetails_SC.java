/*
 * Detail reply for one notice: an int code, a message, and the notice as NoticeCenterList_SC_2, so
 * a detail has the same fields as a list item.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 通知详情
 */
public class NoticeCenterDetails_SC {

    private int code;
    private String message;
    private NoticeCenterList_SC_2 object;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public NoticeCenterList_SC_2 getObject() {
        return object;
    }

    public void setObject(NoticeCenterList_SC_2 object) {
        this.object = object;
    }

}

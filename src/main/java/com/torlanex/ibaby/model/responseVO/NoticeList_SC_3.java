/*
 * Detail envelope holding an int code, message text and one NoticeList_SC_2, each with a setter
 * that stores the value as given.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 通知详情 (旧版)
 */
public class NoticeList_SC_3 {

    private int code;
    private String message;
    /**
     * Reuses the list-entry type, so a list item and a detail object carry the same fields.
     */
    private NoticeList_SC_2 object;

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

    public NoticeList_SC_2 getObject() {
        return object;
    }

    public void setObject(NoticeList_SC_2 object) {
        this.object = object;
    }

}

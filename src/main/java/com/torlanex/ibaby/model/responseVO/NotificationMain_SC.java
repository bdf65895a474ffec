/*
 * Getter-only int code and int unread count; both read 0 when unassigned.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 首页通知（未读数）
 */
public class NotificationMain_SC {

    private int code;
    private int object;//未读数

    public int getCode() {
        return code;
    }

    public int getObject() {
        return object;
    }
}

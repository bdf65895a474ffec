/*
 * Getter-only int code and message; the code reads 0 and the message null when unassigned.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 重置密码返回
 */
public class ResetPassword_SC {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

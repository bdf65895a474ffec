/*
 * Reply to binding a pickup card: a text code and message, read-only.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 绑定接送卡返回
 */
public class BindCard_SC {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

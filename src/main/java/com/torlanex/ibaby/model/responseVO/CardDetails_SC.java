/*
 * Carries only a text code and message; no card data comes back in this reply.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 接送卡详情/检测/编辑/添加返回
 */
public class CardDetails_SC {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

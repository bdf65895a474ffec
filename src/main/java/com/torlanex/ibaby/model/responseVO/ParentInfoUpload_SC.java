/*
 * Getter-only string code and message; both stay null when never assigned.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 修改宝宝信息返回
 */
public class ParentInfoUpload_SC {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

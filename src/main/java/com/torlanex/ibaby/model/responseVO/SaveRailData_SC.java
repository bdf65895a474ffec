/*
 * Getter-only string code and message, both null when never assigned; no success value is defined
 * here.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 新增/修改电子围栏的结果
 */
public class SaveRailData_SC {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

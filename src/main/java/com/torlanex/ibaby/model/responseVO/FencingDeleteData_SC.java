/*
 * Holds only the text code, so compare it with equals.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 删除电子围栏的结果
 */
public class FencingDeleteData_SC {

    private String code;

    public String getCode() {
        return code;
    }
}

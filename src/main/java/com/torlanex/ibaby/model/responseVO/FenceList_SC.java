/*
 * Fence list reply with a text code, a message and rows; the rows stay null when absent.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 电子围栏列表
 */
public class FenceList_SC {

    private String code;
    private String message;
    private List<FenceList_1> object;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<FenceList_1> getObject() {
        return object;
    }
}

/*
 * Text code plus one fence object, which is null when the data has none.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 当前开启中的电子围栏
 */
public class FencingMessage_SC {

    private String code;
    private FencingMessage_SC_2 object;

    public String getCode() {
        return code;
    }

    public FencingMessage_SC_2 getObject() {
        return object;
    }
}

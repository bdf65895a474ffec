/*
 * Reply for a child's profile: int code, message and a BabyInfo_SC_1 body, each readable only
 * through getters.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 宝宝信息返回
 */
public class BabyInfo_SC {

    private int code;
    private String message;
    private BabyInfo_SC_1 object;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public BabyInfo_SC_1 getObject() {
        return object;
    }
}

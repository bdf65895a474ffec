/*
 * Red-dot reply with an int code, which reads 0 when absent, and one flags object.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 首页红点
 */
public class Home_redpoint_SC {

    private int code;
    private Home_redpoint_SC_2 object;

    public int getCode() {
        return code;
    }

    public Home_redpoint_SC_2 getObject() {
        return object;
    }
}

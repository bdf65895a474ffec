/*
 * Facilities reply with an int code, which reads 0 when absent, and one object.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 硬件环境
 */
public class Environment_SC {

    private int code;
    private Environment_SC_2 object;

    public int getCode() {
        return code;
    }

    public Environment_SC_2 getObject() {
        return object;
    }
}

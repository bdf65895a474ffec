/*
 * Getter-only int code, message and one VacateDetails_SC_2 detail; the code reads 0 and the rest
 * null when unassigned.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 请假详情返回
 */
public class VacateDetails_SC {

    private int code;
    private String message;
    private VacateDetails_SC_2 object;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public VacateDetails_SC_2 getObject() {
        return object;
    }
}

/*
 * Getter-only int code, message and list of SeeCheckDetails_SC_2 results; the code reads 0 and the
 * others null when unassigned.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 晨检结果返回
 */
public class SeeCheckDetails_SC {

    private int code;
    private String message;
    private List<SeeCheckDetails_SC_2> object;//晨检、午检

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<SeeCheckDetails_SC_2> getObject() {
        return object;
    }
}

/*
 * Getter-only int code, message and list of VacateTimeType_SC_2 id/name pairs; the code reads 0
 * and the others null when unassigned.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 请假时间类型返回
 */
public class VacateTimeType_SC {

    private int code;
    private String message;
    private List<VacateTimeType_SC_2> object;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<VacateTimeType_SC_2> getObject() {
        return object;
    }
}

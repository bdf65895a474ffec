/*
 * Getter-only int code, message and list of VacateReasonType_SC_2 id/name pairs; the code reads 0
 * and the others null when unassigned.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 请假类型返回
 */
public class VacateReasonType_SC {

    private int code;
    private String message;
    private List<VacateReasonType_SC_2> object;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<VacateReasonType_SC_2> getObject() {
        return object;
    }
}

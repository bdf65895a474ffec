/*
 * Getter-only int code, message and list of VacateList_2 entries; the code reads 0 and the others
 * null when unassigned.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 请假列表返回
 */
public class VacateList_SC {

    private int code;
    private String message;
    private List<VacateList_2> object;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<VacateList_2> getObject() {
        return object;
    }
}

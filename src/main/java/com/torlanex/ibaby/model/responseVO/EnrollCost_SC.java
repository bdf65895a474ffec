/*
 * Fee-standard reply whose code is an int, unlike the text codes elsewhere, so it reads 0 when
 * absent.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 招生收费标准
 */
public class EnrollCost_SC {

    private int code;
    private List<EnrollCost_SC_2> object;

    public int getCode() {
        return code;
    }

    public List<EnrollCost_SC_2> getObject() {
        return object;
    }
}

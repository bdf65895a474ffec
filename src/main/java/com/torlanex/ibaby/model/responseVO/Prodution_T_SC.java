/*
 * Getter-only int code and list of Prodution_T_SC_2 items; the code is 0 and the list null when
 * unassigned.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 作品列表
 */
public class Prodution_T_SC {

    private int code;
    private List<Prodution_T_SC_2> object;

    public int getCode() {
        return code;
    }

    public List<Prodution_T_SC_2> getObject() {
        return object;
    }
}

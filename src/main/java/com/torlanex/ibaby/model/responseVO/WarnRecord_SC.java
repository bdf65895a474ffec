/*
 * Getter-only int code and list of WarnRecord_SC_2 records; the code is 0 and the list null when
 * unassigned.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 围栏告警记录
 */
public class WarnRecord_SC {

    private int code;
    private List<WarnRecord_SC_2> object;

    public int getCode() {
        return code;
    }

    public List<WarnRecord_SC_2> getObject() {
        return object;
    }
}

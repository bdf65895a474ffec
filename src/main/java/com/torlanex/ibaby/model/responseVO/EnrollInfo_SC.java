/*
 * Wraps one enrollment-info object, which is null when the data lacks it.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 招生信息/招生简章
 */
public class EnrollInfo_SC {

    private EnrollInfo_SC_2 object;

    public EnrollInfo_SC_2 getObject() {
        return object;
    }
}

/*
 * Getter-only string code wrapping one ParentInfo_SC_2 profile; both are null if never assigned.
 */
package com.torlanex.ibaby.model.responseVO;

public class ParentInfo_SC {

    private String code;
    private ParentInfo_SC_2 object;

    public String getCode() {
        return code;
    }

    public ParentInfo_SC_2 getObject() {
        return object;
    }
}

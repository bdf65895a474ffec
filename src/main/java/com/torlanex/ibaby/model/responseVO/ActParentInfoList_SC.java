/*
 * Wraps the reply for an activity's parent list: a text status code, a message and one
 * ActParentInfoList_SC_2 entry per signed-up child, with fields read only through getters.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 参与活动的家长列表，code "1" 为成功
 */
public class ActParentInfoList_SC {

    private String code;
    private String message;
    private List<ActParentInfoList_SC_2> object;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ActParentInfoList_SC_2> getObject() {
        return object;
    }
}

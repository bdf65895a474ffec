/*
 * Comment list reply with a mutable text code, a message and comment rows.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 成长记录评论列表
 */
public class GrowthListComm_SC {

    private String code;
    private String message;
    /**
     * Null when the data has no list, which differs from an empty list; any loop needs to test for
     * null first.
     */
    private List<GrowthListComm_SC_2> object;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<GrowthListComm_SC_2> getObject() {
        return object;
    }

    public void setObject(List<GrowthListComm_SC_2> object) {
        this.object = object;
    }

}

/*
 * Mutable growth-record detail reply holding a ListForParent_SC_2 object, a text message and an
 * int code that reads 0 when absent.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 成长记录详情 (整条记录)
 */
public class ForParent_SC {

    /**
     * A primitive int, compared with ==, unlike the text codes of other replies.
     */
    private int code;
    private String message;
    private ListForParent_SC_2 object;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ListForParent_SC_2 getObject() {
        return object;
    }

    public void setObject(ListForParent_SC_2 object) {
        this.object = object;
    }

}

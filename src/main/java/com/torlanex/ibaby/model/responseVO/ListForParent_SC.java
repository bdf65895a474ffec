/*
 * Envelope for the parent-side growth-record list: an int status code, a message and the records
 * as ListForParent_SC_2 entries. All three have setters, so an instance can also be built or
 * changed in code.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 家长端成长记录列表
 */
public class ListForParent_SC {

    private int code;
    private String message;
    private List<ListForParent_SC_2> object;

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

    public List<ListForParent_SC_2> getObject() {
        return object;
    }

    public void setObject(List<ListForParent_SC_2> object) {
        this.object = object;
    }

}

/*
 * Envelope for the notice centre list: an int status code, a message and NoticeCenterList_SC_2
 * notices, each part with both a getter and a setter.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 通知中心列表
 */
public class NoticeCenterList_SC {

    private int code;
    private String message;
    private List<NoticeCenterList_SC_2> object;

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

    public List<NoticeCenterList_SC_2> getObject() {
        return object;
    }

    public void setObject(List<NoticeCenterList_SC_2> object) {
        this.object = object;
    }

}

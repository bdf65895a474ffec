/*
 * Envelope with an int code, a message and a list of WordSubmitComments_SC_2 comments, each stored
 * unchanged by its setter.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 宝贝提交的作业的评论列表
 */
public class WordSubmitComments_SC {

    /**
     * This code is an int, while WorkComments_SC uses a String code, so the two envelopes need
     * different success checks.
     */
    private int code;
    private String message;
    private List<WordSubmitComments_SC_2> object;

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

    public List<WordSubmitComments_SC_2> getObject() {
        return object;
    }

    public void setObject(List<WordSubmitComments_SC_2> object) {
        this.object = object;
    }

}

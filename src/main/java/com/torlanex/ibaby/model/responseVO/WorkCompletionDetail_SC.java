/*
 * Envelope with an int code, a message and one WorkCompletionDetail_SC_2 detail; the setters store
 * each value unchanged and nothing is validated.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 宝贝提交的作业详情
 */
public class WorkCompletionDetail_SC {

    /**
     * A primitive int, so an absent code reads 0 rather than null.
     */
    private int code;
    private String message;
    private WorkCompletionDetail_SC_2 object;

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

    public WorkCompletionDetail_SC_2 getObject() {
        return object;
    }

    public void setObject(WorkCompletionDetail_SC_2 object) {
        this.object = object;
    }

}

/*
 * Envelope for the task list response: an int result code, a message and the list of task rows,
 * each with a plain getter and setter.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 亲子任务(作业)列表
 */
public class WorkList_SC {

    private int code;
    private String message;
    /**
     * Null until set, so a response without a list must be checked before iterating.
     */
    private List<WorkList_SC_2> object;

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

    public List<WorkList_SC_2> getObject() {
        return object;
    }

    public void setObject(List<WorkList_SC_2> object) {
        this.object = object;
    }

}

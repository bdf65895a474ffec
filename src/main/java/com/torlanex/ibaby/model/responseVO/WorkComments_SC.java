/*
 * Envelope with a string code, a message and a list of WorkComments_SC_2 comments; the setters
 * store values as given.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 亲子任务的评论列表
 */
public class WorkComments_SC {

    private String code;
    private String message;
    /**
     * The element type is also the parent of WordSubmitComments_SC_2, so both comment lists carry
     * the same fields.
     */
    private List<WorkComments_SC_2> object;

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

    public List<WorkComments_SC_2> getObject() {
        return object;
    }

    public void setObject(List<WorkComments_SC_2> object) {
        this.object = object;
    }

}

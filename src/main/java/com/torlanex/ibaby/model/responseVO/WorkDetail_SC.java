/*
 * Envelope for a task detail response holding a code, a message and the detail object. It is
 * Serializable, so the nested WorkDetail_SC_2 must stay Serializable too or serialising the whole
 * object fails.
 */
package com.torlanex.ibaby.model.responseVO;

import java.io.Serializable;

/**
 * 亲子任务详情
 */
public class WorkDetail_SC implements Serializable {

    /**
     * The code here is a String, unlike the int in BaseModel, so comparing it with SUCCESS_CODE
     * needs parsing first.
     */
    private String code;
    private String message;
    private WorkDetail_SC_2 object;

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

    public WorkDetail_SC_2 getObject() {
        return object;
    }

    public void setObject(WorkDetail_SC_2 object) {
        this.object = object;
    }

}

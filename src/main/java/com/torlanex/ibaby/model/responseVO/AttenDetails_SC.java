/*
 * Reply for a child's attendance on one day: int code, message and an AttenDetails_SC_2 body, all
 * read through getters only.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 宝宝某天考勤详情返回
 */
public class AttenDetails_SC {

    private int code;
    private String message;
    private AttenDetails_SC_2 object;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public AttenDetails_SC_2 getObject() {
        return object;
    }
}

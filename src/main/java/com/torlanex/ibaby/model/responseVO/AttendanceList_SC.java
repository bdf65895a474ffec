/*
 * Reply for a child's monthly attendance: int code, message and an AttendanceList_SC_2 body,
 * readable only through getters.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 宝宝月考勤返回
 */
public class AttendanceList_SC {

    private int code;
    private String message;
    private AttendanceList_SC_2 object;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public AttendanceList_SC_2 getObject() {
        return object;
    }
}

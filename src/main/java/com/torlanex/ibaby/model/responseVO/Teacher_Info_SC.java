/*
 * Getter-only wrapper around one Teacher_Info_Data_SC, null if unassigned.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 老师详情
 */
public class Teacher_Info_SC {

    private Teacher_Info_Data_SC object;

    public Teacher_Info_Data_SC getObject() {
        return object;
    }
}

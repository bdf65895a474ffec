/*
 * Getter-only int code and list of Teacher_listAward_data_SC items; the code is 0 and the list
 * null when unassigned.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 教师的获奖荣誉
 */
public class Teacher_listAward_SC {

    private int code;
    private List<Teacher_listAward_data_SC> object;

    public int getCode() {
        return code;
    }

    public List<Teacher_listAward_data_SC> getObject() {
        return object;
    }
}

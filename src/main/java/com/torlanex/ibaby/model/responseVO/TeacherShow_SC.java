/*
 * Getter-only int code and list of TeacherShow_SC_2 entries; the code is 0 and the list null when
 * unassigned.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 园内教师团队
 */
public class TeacherShow_SC {

    private int code;
    private List<TeacherShow_SC_2> object;

    public int getCode() {
        return code;
    }

    public List<TeacherShow_SC_2> getObject() {
        return object;
    }
}

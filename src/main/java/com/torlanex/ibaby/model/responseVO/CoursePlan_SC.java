/*
 * Top of a three-level timetable: this week holds days, and each day holds lessons.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 一周的课程表
 */
public class CoursePlan_SC {

    private List<CoursePlan_SC_2> object;//每天一项

    public List<CoursePlan_SC_2> getObject() {
        return object;
    }

    public void setObject(List<CoursePlan_SC_2> object) {
        this.object = object;
    }
}

/*
 * One class choice for picking a timetable, read-only and filled only by reflection.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 选择课程表的一个班级
 */
public class CoursesSelect_T_SC_2 {

    private String className;
    private String gradeName;//年级

    public String getClassName() {
        return className;
    }

    public String getGradeName() {
        return gradeName;
    }
}

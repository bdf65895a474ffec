/*
 * Child profile with name, sex, class and a date, all read-only text; the date's meaning and
 * format are not fixed here.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 宝宝信息
 */
public class BabyInfo_SC_1 {

    private String studentName;
    private String studentSex;
    private String className;
    private String date;

    public String getStudentName() {
        return studentName;
    }

    public String getStudentSex() {
        return studentSex;
    }

    public String getClassName() {
        return className;
    }

    public String getDate() {
        return date;
    }
}

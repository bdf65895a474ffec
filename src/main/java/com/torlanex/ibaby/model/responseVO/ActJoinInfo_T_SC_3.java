/*
 * Per-class part of the participation data: a class id and name, three int totals, and a list of
 * per-student ActJoinInfo_T_SC_4 entries. The sample record in the doc block shows studentList as
 * null, so readers of getStudentList must handle null.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

public class ActJoinInfo_T_SC_3 {
    /**
     * classId : cla363a9290342bfb8
     * className : 大班B
     * classStuSignTotal : 0
     * studentList : null
     * classParentTotal : 0
     * classStuTotal : 0
     */

    private String classId;
    /**
     * The sample pairs a generated-looking id with a readable class name, so className is for
     * display and classId is for lookup.
     */
    private String className;
    /**
     * classStuSignTotal, classParentTotal and classStuTotal are primitives that default to 0 when
     * never set.
     */
    private int classStuSignTotal;
    private int classParentTotal;
    private int classStuTotal;
    /**
     * Not initialized here and null in the sample, so check it before iterating.
     */
    private List<ActJoinInfo_T_SC_4> studentList;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getClassStuSignTotal() {
        return classStuSignTotal;
    }

    public void setClassStuSignTotal(int classStuSignTotal) {
        this.classStuSignTotal = classStuSignTotal;
    }

    public int getClassParentTotal() {
        return classParentTotal;
    }

    public void setClassParentTotal(int classParentTotal) {
        this.classParentTotal = classParentTotal;
    }

    public int getClassStuTotal() {
        return classStuTotal;
    }

    public void setClassStuTotal(int classStuTotal) {
        this.classStuTotal = classStuTotal;
    }

    public List<ActJoinInfo_T_SC_4> getStudentList() {
        return studentList;
    }

    public void setStudentList(List<ActJoinInfo_T_SC_4> studentList) {
        this.studentList = studentList;
    }
}

/*
 * Top-level participation totals for an activity, with a list of per-class ActJoinInfo_T_SC_3
 * entries beneath them.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

public class ActJoinInfo_T_SC_2 {

    /**
     * The int totals default to 0 when never set, so a missing total reads the same as a real
     * zero.
     */
    private int studentSignTotal;
    private int parentTotal;
    private int studentTotal;
    /**
     * Stays null until setClassList runs; no empty list is created here.
     */
    private List<ActJoinInfo_T_SC_3> classList;

    public int getStudentSignTotal() {
        return studentSignTotal;
    }

    public void setStudentSignTotal(int studentSignTotal) {
        this.studentSignTotal = studentSignTotal;
    }

    public int getParentTotal() {
        return parentTotal;
    }

    public void setParentTotal(int parentTotal) {
        this.parentTotal = parentTotal;
    }

    public int getStudentTotal() {
        return studentTotal;
    }

    public void setStudentTotal(int studentTotal) {
        this.studentTotal = studentTotal;
    }

    public List<ActJoinInfo_T_SC_3> getClassList() {
        return classList;
    }

    public void setClassList(List<ActJoinInfo_T_SC_3> classList) {
        this.classList = classList;
    }

}

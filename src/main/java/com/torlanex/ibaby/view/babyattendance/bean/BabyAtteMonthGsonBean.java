/*
 * Holds a month's attendance summary next to its per-day entries. The total and the rate are kept
 * as Strings, so any arithmetic on them needs parsing first, and all three fields are null until
 * their setters run.
 */
package com.torlanex.ibaby.view.babyattendance.bean;

import java.util.List;

public class BabyAtteMonthGsonBean{

    private String attendanceDaysSum;
    private String probability;
    private List<BabyAtteMonthBean> listAttendance;

    public String getProbability() {
        return probability;
    }

    public void setProbability(String probability) {
        this.probability = probability;
    }

    public String getAttendanceDaysSum() {
        return attendanceDaysSum;
    }

    public void setAttendanceDaysSum(String attendanceDaysSum) {
        this.attendanceDaysSum = attendanceDaysSum;
    }

    public List<BabyAtteMonthBean> getListAttendance() {
        return listAttendance;
    }

    public void setListAttendance(List<BabyAtteMonthBean> listAttendance) {
        this.listAttendance = listAttendance;
    }

}

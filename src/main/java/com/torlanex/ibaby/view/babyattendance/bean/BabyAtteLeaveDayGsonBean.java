package com.torlanex.ibaby.view.babyattendance.bean;

/**
 * 请假天数计算结果。dayNum is text such as "1.5" and stays null until set.
 */
public class BabyAtteLeaveDayGsonBean {

    private String dayNum;//请假天数

    public String getDayNum() {
        return dayNum;
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }
}

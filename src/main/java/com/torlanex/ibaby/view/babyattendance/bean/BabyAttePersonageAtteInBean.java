/*
 * One day row for a list adapter from the BaseRecyclerViewAdapterHelper library, which reads
 * getItemType to pick the row layout.
 */
package com.torlanex.ibaby.view.babyattendance.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BabyAttePersonageAtteInBean implements MultiItemEntity {

    private String date;
    private String dayNum;
    private String dayNumName;
    private String week;

    /**
     * dayNum is not a constructor parameter and stays null unless setDayNum is called.
     */
    public BabyAttePersonageAtteInBean(String date, String dayNumName, String week) {
        this.date = date;
        this.dayNumName = dayNumName;
        this.week = week;
    }

    /**
     * Returns an empty string instead of null so the value can be shown as text without a null
     * check.
     */
    public String getDayNumName() {
        return dayNumName == null ? "" : dayNumName;
    }

    public void setDayNumName(String dayNumName) {
        this.dayNumName = dayNumName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDayNum() {
        return dayNum;
    }

    public void setDayNum(String dayNum) {
        this.dayNum = dayNum;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    /**
     * Fixed type 1 keeps these rows apart from BabyAttePersonageOtherInBean rows, which report 3,
     * in a mixed list.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}

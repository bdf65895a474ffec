/*
 * Pairs one directoryId with a list of day settings; no constructor is declared, so the default
 * one leaves both fields null until the setters run.
 */
package com.torlanex.ibaby.view.babyattendance.bean;

import java.util.List;

public class BabyAtteDateSettingGsonBean {

    private String directoryId;
    private List<BabyAtteDateSettingBean> calendarList;

    public String getDirectoryId() {
        return directoryId;
    }

    public void setDirectoryId(String directoryId) {
        this.directoryId = directoryId;
    }

    public List<BabyAtteDateSettingBean> getCalendarList() {
        return calendarList;
    }

    public void setCalendarList(List<BabyAtteDateSettingBean> calendarList) {
        this.calendarList = calendarList;
    }

}

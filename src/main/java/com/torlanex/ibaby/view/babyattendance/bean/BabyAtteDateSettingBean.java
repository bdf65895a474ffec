/*
 * Holds one calendar day setting as plain mutable state with no logic. The constructor fills
 * calendarId, dayType, id and remarkDayStr, while dictionaryId and remark stay null and remarkDay
 * stays 0 until their setters run.
 */
package com.torlanex.ibaby.view.babyattendance.bean;

public class BabyAtteDateSettingBean {

    private String calendarId;
    private String dayType;
    private String dictionaryId;
    private String id;
    private String remark;
    /**
     * Numeric day value kept apart from remarkDayStr; neither setter updates the other, so a
     * caller that changes one must set the other itself if both are read later.
     */
    private long remarkDay;
    private String remarkDayStr;

    /**
     * Parameter order puts id third, after dayType; all four are Strings, so swapped arguments
     * compile without any error.
     */
    public BabyAtteDateSettingBean(String calendarId, String dayType, String id, String remarkDayStr) {
        this.calendarId = calendarId;
        this.dayType = dayType;
        this.id = id;
        this.remarkDayStr = remarkDayStr;
    }

    public String getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public String getDayType() {
        return dayType;
    }

    public void setDayType(String dayType) {
        this.dayType = dayType;
    }

    public String getDictionaryId() {
        return dictionaryId;
    }

    public void setDictionaryId(String dictionaryId) {
        this.dictionaryId = dictionaryId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getRemarkDay() {
        return remarkDay;
    }

    public void setRemarkDay(long remarkDay) {
        this.remarkDay = remarkDay;
    }

    public String getRemarkDayStr() {
        return remarkDayStr;
    }

    public void setRemarkDayStr(String remarkDayStr) {
        this.remarkDayStr = remarkDayStr;
    }
}

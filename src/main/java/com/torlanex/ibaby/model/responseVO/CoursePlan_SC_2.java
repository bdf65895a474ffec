/*
 * One timetable day, changeable through setters; its lesson list is null when the data leaves it
 * out.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 某一天的课程
 */
public class CoursePlan_SC_2 {

    /**
     * Stored as plain text with no parsing or format check here, so a malformed value passes
     * through unchanged.
     */
    private String date;//日期 yyyy-MM-dd
    private String week;//第几周
    private List<CoursePlan_SC_3> object;//当天的课程

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public List<CoursePlan_SC_3> getObject() {
        return object;
    }

    public void setObject(List<CoursePlan_SC_3> object) {
        this.object = object;
    }
}

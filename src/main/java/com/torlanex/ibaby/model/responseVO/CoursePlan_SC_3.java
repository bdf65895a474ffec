/*
 * One lesson entry, a plain mutable bean whose values are all text.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 一节课
 */
public class CoursePlan_SC_3 {

    private String name;//课程名称
    /**
     * Kept as text, so string order matches time order only while every value keeps two-digit
     * hours: "09:30" sorts before "10:00", but "9:30" sorts after it.
     */
    private String startTime;//开始时间 HH:mm
    private String endTime;//结束时间 HH:mm
    private String teacher;//任课老师

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }
}

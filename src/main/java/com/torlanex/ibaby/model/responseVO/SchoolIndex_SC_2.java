/*
 * Getter-only profile of thirteen string fields: name, two image addresses, kind and level,
 * location, contact details, enrollment status, three counts and an introduction. There is no
 * constructor or setter, so each field holds whatever was assigned from outside, or null.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 幼儿园简介
 */
public class SchoolIndex_SC_2 {

    private String name;//园名
    /**
     * Kept apart from url below; two image addresses are stored, and nothing here falls back from
     * one to the other.
     */
    private String logoUrl;
    private String url;//封面
    private String attribute;//性质
    private String level;//等级
    private String location;//地址
    private String linkman;//联系人
    private String linkphone;//联系电话
    private String enrollStatus;//招生状态
    /**
     * The counts are text, so a value like "12" must be parsed before any sum or comparison, and
     * it may not be numeric at all.
     */
    private String classCount;//班级数
    private String studentCount;//学生数
    private String teacherCount;//教师数
    private String introduction;//简介

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getAttribute() {
        return attribute;
    }

    public String getLevel() {
        return level;
    }

    public String getLocation() {
        return location;
    }

    public String getLinkman() {
        return linkman;
    }

    public String getLinkphone() {
        return linkphone;
    }

    public String getEnrollStatus() {
        return enrollStatus;
    }

    public String getClassCount() {
        return classCount;
    }

    public String getStudentCount() {
        return studentCount;
    }

    public String getTeacherCount() {
        return teacherCount;
    }

    public String getIntroduction() {
        return introduction;
    }
}

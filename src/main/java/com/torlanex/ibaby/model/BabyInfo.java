/*
 * Baby record kept in LitePal's local database by extending DataSupport, and Serializable so it
 * can be passed as one object. Only the student id, name, sex, photo and the checked flag have
 * setters. Every other field is only read here, and nothing in this class assigns it.
 */
package com.torlanex.ibaby.model;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * 宝贝信息（首页可切换的宝贝列表），登录后保存在本地数据库
 */
public class BabyInfo extends DataSupport implements Serializable {
    private String studentId;     //宝贝id
    private String studentName;   //宝贝姓名
    private String sex;           //性别
    private String ageDay;        //年龄
    private String photoUrl;      //宝贝头像
    private String schoolId;      //学校id
    private String schoolName;    //学校名称
    private String logoUrl;       //学校logo
    private String classId;       //班级id
    private String className;     //班级名称
    private String statusId;      //状态，"0" 为已离园
    private String userid;        //定位用户id
    private String userkey;       //定位用户key
    /**
     * Its accessors are named getCheck and setCheck rather than after the field, which matters to
     * any code or library that maps values by accessor name.
     */
    private boolean checked;      //列表中是否选中（界面用）

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAgeDay() {
        return ageDay;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getClassId() {
        return classId;
    }

    /**
     * The getter is spelled getClassname while the field is className, so callers must use this
     * spelling.
     */
    public String getClassname() {
        return className;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getUserid() {
        return userid;
    }

    public String getUserkey() {
        return userkey;
    }

    public boolean getCheck() {
        return checked;
    }

    public void setCheck(boolean check) {
        this.checked = check;
    }
}

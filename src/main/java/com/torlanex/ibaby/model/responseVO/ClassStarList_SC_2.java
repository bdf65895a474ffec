/*
 * One class star award: the title given, the child's name and photo, and a date, all read-only
 * text.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 班级之星
 */
public class ClassStarList_SC_2 {

    private String title;//称号
    private String studentName;
    private String photoUrl;//宝贝头像
    private String date;

    public String getTitle() {
        return title;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getDate() {
        return date;
    }
}

/*
 * Getter-only teacher entry with an id, name, title and photo URL, all strings that stay null
 * unless assigned from outside.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 一位教师
 */
public class TeacherShow_SC_2 {

    private String teacherId;
    private String name;
    private String title;//称号
    private String photoUrl;//照片

    public String getTeacherId() {
        return teacherId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}

/*
 * One row of the child comment list, all text with a getter and setter each, carrying the ids of
 * the comment, teacher and child next to their display names.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 宝贝评语列表的一项
 */
public class BabyComment_SC_2 {

    private String id;//评语id
    private String teacherId;
    private String teacherName;
    private String studentId;
    private String studentName;
    private String studentUrl;//宝宝头像
    /**
     * Text, so turning it into stars needs Integer.parseInt, which throws NumberFormatException on
     * null or non-numeric text; for example "4" gives 4, while "4.5" throws.
     */
    private String score;//评分，整数文本
    private String content;//评语内容
    /**
     * Same layout as the activity list's createTime; String.compareTo orders two values correctly
     * only while both keep the full fixed width, otherwise parse with that pattern first.
     */
    private String date;//发布时间 yyyy-MM-dd HH:mm:ss

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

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

    public String getStudentUrl() {
        return studentUrl;
    }

    public void setStudentUrl(String studentUrl) {
        this.studentUrl = studentUrl;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

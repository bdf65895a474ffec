/*
 * A request holder for creating or editing a class post. Besides the inherited sessionId, it
 * carries the text, the baby and class the post belongs to, the comment switch and the
 * attachments.
 */
package com.torlanex.ibaby.view.classDynamic.requestVO;

import java.util.List;

/**
 * 发布/修改班级动态, 修改时带 dailyId
 */
public class ClassDynamicPublish_CS extends ClassDynamicBase_CS {

    private String dailyId;
    private String content;
    private String babyName;
    private String babyId;
    private String classId;
    /**
     * Kept as a String, so its encoding is whatever the caller sets; it stays null until set.
     */
    private String commentFlag;//是否允许评论
    /**
     * The list reference is stored as given, so later changes to the caller's list show up in this
     * request.
     */
    private List<ClassDynamicFile_CS> fileList;

    public String getDailyId() {
        return dailyId;
    }

    public void setDailyId(String dailyId) {
        this.dailyId = dailyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public String getBabyId() {
        return babyId;
    }

    public void setBabyId(String babyId) {
        this.babyId = babyId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(String commentFlag) {
        this.commentFlag = commentFlag;
    }

    public List<ClassDynamicFile_CS> getFileList() {
        return fileList;
    }

    public void setFileList(List<ClassDynamicFile_CS> fileList) {
        this.fileList = fileList;
    }

}

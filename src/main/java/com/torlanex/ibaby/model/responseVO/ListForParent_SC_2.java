/*
 * Holds one growth record: who posted it and how they relate to the child, which child (with name,
 * age and avatar), the date, the text, whether it is shared to the class, and the attached files.
 * Every field is text except fileList, which uses the GrowthInsert_SC_2_FileList type for
 * attachments.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 一条成长记录
 */
public class ListForParent_SC_2 {

    /**
     * The record's own id, kept apart from authorId, the poster, and studentId, the child the
     * record is about.
     */
    private String id;
    private String authorId;
    private String author;
    private String parentRole;//发布人与宝贝的关系
    private String studentId;
    private String name;//宝贝姓名
    /**
     * Age is kept as ready-made text; nothing here works it out from a birth date.
     */
    private String age;
    private String babyUrl;//宝贝头像
    private String date;
    private String content;
    /**
     * The share flag is a string, so callers compare text rather than test a boolean.
     */
    private String shareToSchool;//是否分享到班级
    /**
     * Attachments for the record; the list has no initial value, so it is null until set.
     */
    private List<GrowthInsert_SC_2_FileList> fileList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getParentRole() {
        return parentRole;
    }

    public void setParentRole(String parentRole) {
        this.parentRole = parentRole;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBabyUrl() {
        return babyUrl;
    }

    public void setBabyUrl(String babyUrl) {
        this.babyUrl = babyUrl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareToSchool() {
        return shareToSchool;
    }

    public void setShareToSchool(String shareToSchool) {
        this.shareToSchool = shareToSchool;
    }

    public List<GrowthInsert_SC_2_FileList> getFileList() {
        return fileList;
    }

    public void setFileList(List<GrowthInsert_SC_2_FileList> fileList) {
        this.fileList = fileList;
    }

}

/*
 * Carries the full detail of one parent–child task: its text and type, the class and school, the
 * posting teacher with photo and phone, the post and finish times, a single attachment with video
 * cover and transcoding status, and the due and submitted head counts. Every value, counts
 * included, is a String behind a plain getter and setter with no checks, so any field stays null
 * until set. It is Serializable so it can travel inside WorkDetail_SC; any field added later must
 * be Serializable as well.
 */
package com.torlanex.ibaby.model.responseVO;

import java.io.Serializable;

/**
 * 亲子任务详情; typeId 任务类型编号: 对应上传方式 0-图片 1-视频 2-录音 3-文本
 */
public class WorkDetail_SC_2 implements Serializable {

    private String id;
    private String title;
    private String content;
    /**
     * Text, not a number, so compare it with the string codes "0" to "3" that the class comment
     * lists.
     */
    private String typeId;
    private String typeName;
    private String className;
    private String schoolName;
    private String author;
    private String authorId;
    private String photoUrl;//发布老师头像
    private String phone;//发布老师电话
    /**
     * Both times are free text; no format is enforced here, so parsing and comparing them is up to
     * the caller.
     */
    private String date;
    private String finishTime;//完成时间
    /**
     * Only one attachment is held here, unlike the list in WorkCompletionDetail_SC_2; url,
     * urlType, urlImg and status together describe that single file.
     */
    private String url;//附件地址
    private String urlType;//附件类型
    private String urlImg;//视频封面
    private String status;//视频转码状态
    /**
     * Both counts are strings; to show progress such as 12 of 30, parse each with
     * Integer.parseInt, which throws on null or non-numeric text.
     */
    private String totalNum;//应完成人数
    private String subNum;//已完成人数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getUrlImg() {
        return urlImg;
    }

    public void setUrlImg(String urlImg) {
        this.urlImg = urlImg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getSubNum() {
        return subNum;
    }

    public void setSubNum(String subNum) {
        this.subNum = subNum;
    }

}

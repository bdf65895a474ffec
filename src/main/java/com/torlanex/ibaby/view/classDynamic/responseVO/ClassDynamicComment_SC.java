/*
 * A serializable holder for one comment: who wrote it, where it sits in a thread, whom it answers,
 * when it was submitted, its text and a visibility string. It has no logic; each field is only
 * stored and read back through its setter and getter.
 */
package com.torlanex.ibaby.view.classDynamic.responseVO;

import java.io.Serializable;

/**
 * 评论; 回复时 floorId 为所在楼层的评论id, replyId 为被回复的评论id
 */
public class ClassDynamicComment_SC implements Serializable {

    /**
     * All id fields are Strings. This class does not check that floorId or replyId refer to an
     * existing comment.
     */
    private String id;
    private String authorId;
    private String authorName;
    private String authorUrl;
    private String authorType;
    private String floorId;
    private String replyId;
    /**
     * replyUserId and replyUserName identify the person whose comment this one answers, alongside
     * replyId.
     */
    private String replyUserId;
    private String replyUserName;
    private long submitTime;//提交时间(毫秒)
    private String content;
    /**
     * A free-form String; this class defines no allowed values for it.
     */
    private String visible;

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

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorUrl() {
        return authorUrl;
    }

    public void setAuthorUrl(String authorUrl) {
        this.authorUrl = authorUrl;
    }

    public String getAuthorType() {
        return authorType;
    }

    public void setAuthorType(String authorType) {
        this.authorType = authorType;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(long submitTime) {
        this.submitTime = submitTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

}

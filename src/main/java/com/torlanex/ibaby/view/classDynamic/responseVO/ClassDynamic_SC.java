/*
 * One class post as shown in the feed: author details, text, time, comment permission, visibility,
 * attachments, likes and comments. Apart from getters and setters, it defines identity by id
 * alone. A refreshed copy of a post therefore finds or replaces the old one in a List or Set,
 * whatever its other fields hold.
 */
package com.torlanex.ibaby.view.classDynamic.responseVO;

import java.io.Serializable;
import java.util.List;

/**
 * 班级动态; userType 为发布人类型, commentFlag 1允许评论 0不允许
 */
public class ClassDynamic_SC implements Serializable {

    /**
     * Sole basis of equals and hashCode; two posts with different contents but the same id count
     * as the same post.
     */
    private String id;
    private String authorId;
    private String author;
    private String authorUrl;
    private String userType;
    private String className;
    /**
     * Primitive long, so it is 0 when never set rather than null.
     */
    private long date;//发布时间(毫秒)
    private String content;
    /**
     * Compared as text, so any value other than "1" or "0" matches neither case.
     */
    private String commentFlag;
    private String visible;
    private List<ClassDynamicFile_SC> fileList;
    /**
     * Set independently of commentList; nothing here keeps the count and the list in step.
     */
    private int commentCount;
    private List<ClassDynamicFavort_SC> likeList;
    private List<ClassDynamicComment_SC> commentList;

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

    public String getAuthorUrl() {
        return authorUrl;
    }

    public void setAuthorUrl(String authorUrl) {
        this.authorUrl = authorUrl;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(String commentFlag) {
        this.commentFlag = commentFlag;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public List<ClassDynamicFile_SC> getFileList() {
        return fileList;
    }

    public void setFileList(List<ClassDynamicFile_SC> fileList) {
        this.fileList = fileList;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<ClassDynamicFavort_SC> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<ClassDynamicFavort_SC> likeList) {
        this.likeList = likeList;
    }

    public List<ClassDynamicComment_SC> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<ClassDynamicComment_SC> commentList) {
        this.commentList = commentList;
    }

    /**
     * 同一条动态 (id 相同) 即视为相等, 刷新后的新对象也能在列表中找到原来的位置
     */
    @Override
    public boolean equals(Object o) {
        // Same-instance shortcut; it is also the only way a post with a null id can equal
        // anything.
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof ClassDynamic_SC)) {
            return false;
        }
        ClassDynamic_SC other = (ClassDynamic_SC) o;
        // A null id never matches. Two distinct posts that both have null ids are unequal, so
        // list.indexOf on a new post with a null id returns -1.
        return id != null && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal ids give equal hashes. A null id hashes to 0, which is
        // harmless because such a post only equals itself.
        return id == null ? 0 : id.hashCode();
    }
}

/*
 * One comment, held as a mutable bean that can contain the comment it answers as another object of
 * the same type. A reply chain nests one level for each replyObject link, with no limit set by the
 * class itself.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 一条评论; 回复别人时 replyObject 为被回复的评论
 */
public class GrowthListComm_SC_2 {

    private String id;
    private String authorId;
    private String author;
    private String authorUrl;
    private String userType;
    /**
     * Comment time kept as text; no parsing happens here.
     */
    private String date;
    private String content;
    /**
     * Null on a top-level comment, so walking the chain ends at the first null. For example, A
     * answering B, where B answers nothing, gives A, then B, then null. Because the setter accepts
     * any comment, loops that follow the chain depend on it ending.
     */
    private GrowthListComm_SC_2 replyObject;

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

    public GrowthListComm_SC_2 getReplyObject() {
        return replyObject;
    }

    public void setReplyObject(GrowthListComm_SC_2 replyObject) {
        this.replyObject = replyObject;
    }

}

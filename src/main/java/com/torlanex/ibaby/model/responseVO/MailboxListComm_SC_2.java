/*
 * Holds one reply on a letter: id, author with id and avatar, the author's user type, date and
 * text. When it answers an earlier reply, replyObject holds that reply, which has the same shape
 * and may nest further in turn.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 信件的一条回复; 回复别人时 replyObject 为被回复的那条
 */
public class MailboxListComm_SC_2 {

    private String id;
    private String author;
    private String authorId;
    private String authorUrl;
    private String userType;
    private String date;
    private String content;
    /**
     * This field has the class's own type, so a chain of replies ends only where replyObject is
     * null. A reply that answers nobody leaves it null.
     */
    private MailboxListComm_SC_2 replyObject;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public MailboxListComm_SC_2 getReplyObject() {
        return replyObject;
    }

    /**
     * Setting a reply here links it in memory only; it does not copy the nested chain.
     */
    public void setReplyObject(MailboxListComm_SC_2 replyObject) {
        this.replyObject = replyObject;
    }

}

/*
 * Holds one letter to the principal: id, title, body, author with id and avatar, sender type, date
 * and read state, all as text. Implementing Serializable lets a whole letter go through Java
 * serialization, such as into an Android Bundle, for another screen to read.
 */
package com.torlanex.ibaby.model.responseVO;

import java.io.Serializable;

/**
 * 一封信; mailFrom 来信人类型, isRead 是否已读
 */
public class MailboxList_SC_2 implements Serializable {

    private String id;
    private String title;
    private String content;
    private String author;
    private String authorId;
    private String authorUrl;
    private String mailFrom;
    private String date;
    /**
     * Read state is text, not a boolean, and its values are not defined in this class.
     */
    private String isRead;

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

    public String getMailFrom() {
        return mailFrom;
    }

    public void setMailFrom(String mailFrom) {
        this.mailFrom = mailFrom;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIsRead() {
        return isRead;
    }

    /**
     * This setter changes only this copy of the letter; nothing here tells the server.
     */
    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

}

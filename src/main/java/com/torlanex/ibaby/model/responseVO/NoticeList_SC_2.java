/*
 * Mutable notice record with six string fields, each behind a setter that stores values unchanged.
 * It implements Serializable so a whole notice can go through standard Java serialization. No
 * serialVersionUID is declared, so adding or removing a field changes the computed id.
 */
package com.torlanex.ibaby.model.responseVO;

import java.io.Serializable;

/**
 * 一条通知 (旧版通知列表); 园所通知中 type "0" 家长通知, "1" 老师通知
 */
public class NoticeList_SC_2 implements Serializable {

    private String id;
    private String title;
    private String content;
    /**
     * Kept as a string, so compare it with equals and not as a number.
     */
    private String type;
    private String author;
    /**
     * A plain string; this class does no parsing or formatting of it.
     */
    private String date;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}

/*
 * Holds one row of the parenting-article list: id, title, summary, category name, author, cover
 * image address and publish time. Every field is text and has a getter and setter pair, so rows
 * can be parsed or built by hand.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 育儿知识列表的一条
 */
public class KnowledgeList_SC_2 {

    private String id;
    private String title;
    private String summary;
    private String categoryName;
    private String author;
    /**
     * A single cover address, unlike the list of cover images in KnowledgeDetail_SC_2.
     */
    private String frontCoverUrl;
    /**
     * Publish time stays as text, and nothing here parses it or checks its format.
     */
    private String dateTime;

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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public void setFrontCoverUrl(String frontCoverUrl) {
        this.frontCoverUrl = frontCoverUrl;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}

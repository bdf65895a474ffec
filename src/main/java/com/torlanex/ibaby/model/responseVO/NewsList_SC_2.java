/*
 * Holds one news item: id, title, summary, cover image address and publish time, each with a
 * getter and setter.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 一条新闻
 */
public class NewsList_SC_2 {

    private String id;
    private String title;//标题
    private String summary;//摘要
    private String frontCoverUrl;//封面图
    /**
     * The time is text in yyyy-MM-dd HH:mm:ss form, so it sorts correctly as a string and can be
     * read with SimpleDateFormat using that same pattern.
     */
    private String dateTime;//发布时间 yyyy-MM-dd HH:mm:ss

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

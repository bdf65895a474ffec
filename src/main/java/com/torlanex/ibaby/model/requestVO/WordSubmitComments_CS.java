/*
 * Asks for one page of comments on a homework submission identified by id, with the session and
 * the paging values, all through getters and setters.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 作业提交的评论列表
 */
public class WordSubmitComments_CS {

    private String sessionId;
    private String id;
    /**
     * startIndex and pageSize are ints with no range check and read 0 when unset; currentTime
     * stays null.
     */
    private int startIndex;//分页标志
    private int pageSize;//分页标志
    private String currentTime;//分页标志

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

}

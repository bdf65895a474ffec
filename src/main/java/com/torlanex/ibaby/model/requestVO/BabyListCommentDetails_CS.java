/*
 * Paged request for the replies under one comment; id picks the comment, and startIndex, pageSize
 * and currentTime work as in BabyComment_CS.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 宝贝评语的回复列表（分页）
 */
public class BabyListCommentDetails_CS {

    private String sessionId;
    private String id;//评语id
    /**
     * Both ints read 0 until set, so a request filled without these setters carries startIndex 0
     * with pageSize 0.
     */
    private int startIndex;//起始下标
    private int pageSize;//每页条数
    private String currentTime;//第一页请求的时间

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

/*
 * Builds a notice list query keyed by a receiver and a type string, with paging values; the class
 * offers setters only and reads none of its fields.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 通知列表 (旧版)
 */
public class NoticeList_CS {

    private String sessionId;
    private String receiverId;//接收者：班级ID或用户ID
    private String type;//2：班级通知 3：园级通知
    /**
     * The two paging ints default to 0, and currentTime to null, when their setters are skipped.
     */
    private int startIndex;//分页标志
    private int pageSize;//分页标志
    private String currentTime;//分页标志

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

}

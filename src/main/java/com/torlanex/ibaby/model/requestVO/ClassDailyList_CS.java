/*
 * Asks for a page of class circle posts for the class given by classId, with the session and the
 * paging values startIndex, pageSize and currentTime.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 班级圈动态列表请求
 */
public class ClassDailyList_CS {

    private String sessionId;
    private String classId;
    /**
     * If they are never set, startIndex and pageSize stay 0 rather than null.
     */
    private int startIndex;//分页标志
    private int pageSize;//分页标志
    private String currentTime;//分页标志

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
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

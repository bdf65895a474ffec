/*
 * Bundles a parent-side growth-record list query: the session, the student, a record type and
 * three paging values, all exposed through plain getters and setters.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 家长端成长记录列表
 */
public class ListForParent_CS {

    private String sessionId;
    private String studentId;
    private String type;
    /**
     * startIndex and pageSize are ints, so a request built without calling their setters carries 0
     * for both rather than null.
     */
    private int startIndex;//分页标志
    private int pageSize;//分页标志
    /**
     * currentTime is kept as free text; no format is parsed or checked here.
     */
    private String currentTime;//分页标志

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

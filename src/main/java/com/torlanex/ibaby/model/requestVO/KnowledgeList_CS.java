/*
 * Requests one page of knowledge items in one category, combining the session, schoolId and typeId
 * with the paging values startIndex, pageSize and currentTime.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 育儿知识列表请求（按分类分页）
 */
public class KnowledgeList_CS {

    private String sessionId;
    private String schoolId;
    /**
     * The String fields start as null, but startIndex and pageSize start at 0 if their setters are
     * never called.
     */
    private int startIndex;
    private int pageSize;
    private String currentTime;
    /**
     * The category id, read and written through getTypeId and setTypeId with no validation.
     */
    private String typeId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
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

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}

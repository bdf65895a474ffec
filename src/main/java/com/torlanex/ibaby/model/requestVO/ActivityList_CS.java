/*
 * Paged request for activities filtered by school, class and type. startIndex and pageSize are
 * ints with getters and setters, and currentTime carries the first page's request time into later
 * requests.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 活动列表（分页）
 */
public class ActivityList_CS {

    private String sessionId;
    private String schoolId;
    private String classId;
    private String type;//活动类型
    /**
     * With pageSize 10, the third page would use startIndex 20; both ints read 0 until set.
     */
    private int startIndex;//起始下标
    private int pageSize;//每页条数
    /**
     * Unlike the paging ints, this is a string, so its format is fixed by whoever sets it.
     */
    private String currentTime;//第一页请求的时间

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

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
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

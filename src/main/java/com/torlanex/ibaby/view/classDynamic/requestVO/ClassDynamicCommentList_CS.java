/*
 * A request holder for fetching a page of comments. It adds the business code and id, paging
 * values and filter fields to the inherited sessionId, and has no logic beyond getters and
 * setters.
 */
package com.torlanex.ibaby.view.classDynamic.requestVO;

/**
 * 评论列表请求, busiCode 区分业务 (班级动态, 育儿知识...), busiId 为业务对象的id
 */
public class ClassDynamicCommentList_CS extends ClassDynamicBase_CS {

    private String busiCode;
    private String busiId;
    /**
     * pageSize and startIndex are ints and default to 0 if never set, while currentTime defaults
     * to null.
     */
    private String currentTime;//分页标志
    private int pageSize;//分页标志
    private int startIndex;//分页标志
    /**
     * visible, schoolId and systemType have no defaults and stay null until set.
     */
    private String visible;
    private String schoolId;
    private String systemType;

    public String getBusiCode() {
        return busiCode;
    }

    public void setBusiCode(String busiCode) {
        this.busiCode = busiCode;
    }

    public String getBusiId() {
        return busiId;
    }

    public void setBusiId(String busiId) {
        this.busiId = busiId;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

}

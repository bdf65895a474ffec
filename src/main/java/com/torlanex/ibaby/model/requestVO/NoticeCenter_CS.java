/*
 * Carries a notice-centre list query: who is asking (session, school, user), which tab of the
 * list, and the paging values, all through plain getters and setters.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 通知中心列表
 */
public class NoticeCenter_CS {

    private String sessionId;
    private String schoolId;
    private String userId;
    /**
     * currentTime is a String and is not parsed here, while pageSize and startIndex are ints that
     * read 0 until set.
     */
    private String currentTime;//分页标志
    private int pageSize;//分页标志
    private int startIndex;//分页标志
    /**
     * tab is an int with no range check, so an unset request carries tab 0.
     */
    private int tab;//列表分类, 与列表适配器的tabType一致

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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

}

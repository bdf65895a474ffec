/*
 * Mutable mailbox query with plain accessors for seven fields.
 */
package com.torlanex.ibaby.model.requestVO;

public class MailboxList_CS {
    private String currentTime;//分页标志
    private String sessionId;
    private String authorId; //家长id
    /**
     * Number, unlike int, can hold null, and both paging numbers stay null until their setters
     * run. Callers may pass an Integer, a Long or any other Number subclass.
     */
    private Number pageSize;//分页标志
    private Number startIndex;//分页标志
    private String schoolId;
    /**
     * isReply is a string, not a boolean, and nothing here restricts its values.
     */
    private String isReply;

    public String getIsReply() {
        return isReply;
    }

    public void setIsReply(String isReply) {
        this.isReply = isReply;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public Number getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(Number startIndex) {
        this.startIndex = startIndex;
    }

    public Number getPageSize() {
        return pageSize;
    }

    public void setPageSize(Number pageSize) {
        this.pageSize = pageSize;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}

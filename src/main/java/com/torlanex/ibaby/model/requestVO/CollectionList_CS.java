/*
 * Requests a page of a user's saved items, filtered by the type String and tied to a student and a
 * session, with paging from startIndex, pageSize and currentTime.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 我的收藏列表（成长圈、育儿百科、班级动态）
 */
public class CollectionList_CS {

    private String sessionId;
    private String studentId;
    /**
     * Holds one collection kind as a String; this class does not check it against any fixed set.
     */
    private String type;//收藏类型
    private String userId;
    private int startIndex;//分页标志
    private int pageSize;//分页标志
    private String currentTime;//分页标志

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

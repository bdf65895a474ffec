/*
 * Request body for one comment's details, keyed by session, comment id and teacher id.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 宝贝评语详情
 */
public class BabyCommentDetails_CS {

    private String sessionId;
    private String id;//评语id
    /**
     * Set separately from id, so nothing here ties this teacher to that comment.
     */
    private String teacherId;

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

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}

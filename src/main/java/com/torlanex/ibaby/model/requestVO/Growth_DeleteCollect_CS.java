/*
 * Removes a growth record from a collection by naming the session, the user, the collected record
 * and the student; it matches GrowthInsertCollect_CS but has no type field.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 成长记录取消收藏
 */
public class Growth_DeleteCollect_CS {

    private String sessionId;
    private String userId;
    /**
     * Identifies the saved record; the setter accepts any String, null included.
     */
    private String collectedId;
    private String studentId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCollectedId() {
        return collectedId;
    }

    public void setCollectedId(String collectedId) {
        this.collectedId = collectedId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

}

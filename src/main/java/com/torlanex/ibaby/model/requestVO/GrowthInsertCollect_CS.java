/*
 * Saves a growth record to a collection by naming the session, the collected record, a collection
 * type, the student and the user, all as read-write String properties.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 成长记录收藏
 */
public class GrowthInsertCollect_CS {

    private String sessionId;
    private String collectedId;//被收藏的记录id
    /**
     * A free-form String; this class does not check it against the kinds used by the collection
     * list request.
     */
    private String type;
    private String studentId;
    private String userId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getCollectedId() {
        return collectedId;
    }

    public void setCollectedId(String collectedId) {
        this.collectedId = collectedId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}

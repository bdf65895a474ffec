/*
 * Records a like on a growth record, sending the session, the growthId, the user who likes it and
 * that user's type.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 成长记录点赞
 */
public class GrowthInsertLike_CS {

    private String sessionId;
    private String growthId;
    private String userId;
    /**
     * A String chosen by the caller; it stays null if the setter is never called.
     */
    private String userType;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getGrowthId() {
        return growthId;
    }

    public void setGrowthId(String growthId) {
        this.growthId = growthId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

}

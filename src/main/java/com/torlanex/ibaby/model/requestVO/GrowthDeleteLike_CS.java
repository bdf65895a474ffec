/*
 * Withdraws a like from a growth record by naming the session, the user and the growthId; each
 * field has a getter and a setter that only read and write it.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 成长记录取消点赞
 */
public class GrowthDeleteLike_CS {

    private String sessionId;
    private String userId;
    private String growthId;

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

    public String getGrowthId() {
        return growthId;
    }

    public void setGrowthId(String growthId) {
        this.growthId = growthId;
    }

}

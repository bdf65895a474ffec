/*
 * Carries the three values of a cancel-favourite request: the session, the user and the id of the
 * collected item. Each is a String that stays null until its setter runs.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 育儿知识取消收藏请求
 */
public class Knowledge_DeleteCollect_CS {

    private String sessionId;
    private String userId;
    private String collectedId;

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
}

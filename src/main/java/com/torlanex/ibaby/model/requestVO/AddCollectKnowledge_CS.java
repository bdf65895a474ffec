/*
 * Request body naming the knowledge item to collect by id, together with the session id.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 育儿知识收藏请求
 */
public class AddCollectKnowledge_CS {

    private String sessionId;
    /**
     * Named collectedId here, while the like request AddLikeKnowledge_CS uses plain id for its
     * target.
     */
    private String collectedId;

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
}

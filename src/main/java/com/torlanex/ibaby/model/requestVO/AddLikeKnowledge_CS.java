/*
 * Request body with a session id and the id of the knowledge item to like; both are null until
 * their setters run.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 育儿知识点赞请求
 */
public class AddLikeKnowledge_CS {

    private String sessionId;
    private String id;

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
}

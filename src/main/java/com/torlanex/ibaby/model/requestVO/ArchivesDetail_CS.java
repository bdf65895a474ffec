/*
 * Request body pairing an article id with a session id; both are plain strings with getters and
 * setters and null until set.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 育儿文章详情请求
 */
public class ArchivesDetail_CS {

    private String id;
    private String sessionId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}

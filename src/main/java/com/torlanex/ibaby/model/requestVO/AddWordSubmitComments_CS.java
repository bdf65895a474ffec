/*
 * Request body for a comment on homework: session, target id, comment text and the id of an
 * earlier comment when replying.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 作业评论
 */
public class AddWordSubmitComments_CS {

    private String sessionId;
    private String id;
    private String content;
    /**
     * Stays null unless set; nothing here checks that the comment it names belongs to the same id.
     */
    private String pid;//回复的评论id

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

}

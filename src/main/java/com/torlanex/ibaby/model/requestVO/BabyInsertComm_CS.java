/*
 * Request body for replying to a comment: session, comment id, reply text and an optional parent
 * reply id.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 回复宝贝评语
 */
public class BabyInsertComm_CS {

    private String sessionId;
    private String remarkId;//评语id
    private String content;//回复内容
    /**
     * A set pid nests the reply under that earlier reply rather than directly under remarkId;
     * nothing here checks that the two belong together.
     */
    private String pid;//父级评论id，空为直接回复评语

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getRemarkId() {
        return remarkId;
    }

    public void setRemarkId(String remarkId) {
        this.remarkId = remarkId;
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

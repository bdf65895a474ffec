/*
 * Carries a new comment on a growth record: the session, the record's growthId and the comment
 * text.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 成长记录评论
 */
public class GrowthInsertComm_CS {

    private String sessionId;
    private String growthId;
    /**
     * The text is kept unchanged, with no trimming or length check in this class.
     */
    private String content;
    /**
     * Stored as given, null included; this class does not relate it to growthId.
     */
    private String pid;//回复的评论id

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

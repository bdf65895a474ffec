/*
 * Carries a new comment on a class daily entry: the session, the comment text and the id of the
 * target entry.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 班级日志评论
 */
public class ClassDailyInsertComm_CS {

    private String sessionId;
    /**
     * Stored exactly as given; this class applies no trimming or length limit.
     */
    private String content;
    private String dailyId;
    /**
     * Stored as given, null included; this class does not relate it to dailyId.
     */
    private String pid;//回复的评论id

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDailyId() {
        return dailyId;
    }

    public void setDailyId(String dailyId) {
        this.dailyId = dailyId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

}

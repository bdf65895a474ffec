/*
 * Carries a reply to a mailbox letter: the session, the letter it belongs to, the reply text and
 * the id of the comment being answered.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 园长信箱回复
 */
public class MailboxInsertComm_CS {

    private String sessionId;
    private String mailId;
    private String content;
    /**
     * pid stays null when the caller never sets it; nothing in this class requires it.
     */
    private String pid;//回复的评论id

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMailId() {
        return mailId;
    }

    public void setMailId(String mailId) {
        this.mailId = mailId;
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

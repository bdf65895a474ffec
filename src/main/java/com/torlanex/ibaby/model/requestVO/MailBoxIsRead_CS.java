/*
 * Carries a session, a mail id and a read flag; the flag is a String, not a boolean, and only
 * setters exist.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 信件标为已读; isRead "1" 已读
 */
public class MailBoxIsRead_CS {
    private String sessionId;
    private String id;
    private String isRead;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}

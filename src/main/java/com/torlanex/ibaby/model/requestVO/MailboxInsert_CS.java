/*
 * Collects the fields of a new letter to a school mailbox, namely session, target school, title,
 * body and an anonymity flag, behind plain getters and setters with no validation.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 写信
 */
public class MailboxInsert_CS {

    private String sessionId;
    private String schoolId;
    private String title;
    private String content;
    /**
     * anonymous is a String rather than a boolean; this class attaches no meaning to its values
     * and leaves it null if never set.
     */
    private String anonymous;//是否匿名

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

}

/*
 * Request body for submitting feedback: session, school, feedback text and the entry it was
 * started from, each with a getter and setter.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 意见反馈
 */
public class AboutAdvice_CS {

    private String sessionId;
    private String schoolId;
    private String content;
    /**
     * Like every field here it stays null until its setter runs; nothing in this class checks that
     * content or entry is present.
     */
    private String entry;//入口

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEntry() {
        return entry;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }
}

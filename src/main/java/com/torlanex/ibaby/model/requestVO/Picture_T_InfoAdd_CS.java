/*
 * Carries an upload record for a teacher's work: the session, the teacher id, the file url, its
 * type and a title, each with a plain getter and setter.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 上传作品（图片/视频）
 */
public class Picture_T_InfoAdd_CS {

    private String sessionId;
    private String teacherId;
    private String url;
    /**
     * type is a String with no check here, so any value the caller sets is passed along unchanged.
     */
    private String type;
    private String title;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

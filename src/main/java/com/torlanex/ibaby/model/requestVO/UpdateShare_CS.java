/*
 * Request bean of three Strings with getters and setters; all fields stay null until their setter
 * is called.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 请求参数模型
 */
public class UpdateShare_CS {

    private String id;
    private String sessionId;
    /**
     * Held as text, not a boolean, and no conversion or check is done here.
     */
    private String shareToSchool;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShareToSchool() {
        return shareToSchool;
    }

    public void setShareToSchool(String shareToSchool) {
        this.shareToSchool = shareToSchool;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}

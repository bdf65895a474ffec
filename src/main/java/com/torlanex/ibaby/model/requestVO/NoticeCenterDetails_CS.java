/*
 * Names one notice to fetch by its id together with the session; both are Strings that remain null
 * until their setters are called.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 通知详情
 */
public class NoticeCenterDetails_CS {

    private String sessionId;
    private String noticeId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

}

/*
 * Wraps only the session id for the upload authorization request.
 */
package com.torlanex.ibaby.model.requestVO;

/**
 * 获取百度云上传认证
 */
public class GetCertified_CS {

    private String sessionId;

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}

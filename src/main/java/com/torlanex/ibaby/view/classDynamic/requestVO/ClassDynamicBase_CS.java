/*
 * Reads the session id once, at construction, from UserInfoHelper. A request built before a login
 * change keeps the old value unless setSessionId is called.
 */
package com.torlanex.ibaby.view.classDynamic.requestVO;

import com.torlanex.ibaby.common.utils.UserInfoHelper;

/**
 * 班级动态接口请求的公共部分: 每个请求都带上当前登录的 sessionId,
 * 子类只需设置各自的业务字段.
 */
public class ClassDynamicBase_CS {

    private String sessionId;

    public ClassDynamicBase_CS() {
        this.sessionId = UserInfoHelper.getInstance().getSessionId();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}

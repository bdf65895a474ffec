/*
 * Base request body whose sessionId is read from UserInfoHelper when each instance is created. A
 * request keeps that value even if the session later changes, unless setSessionId overrides it.
 */
package com.torlanex.ibaby.view.monitor.request;

import com.torlanex.ibaby.common.utils.UserInfoHelper;

/**
 * 视频服务/订单请求的公共部分：每个请求都带上当前登录的 sessionId
 */

public class VideoOrderBase_CS {

    private String sessionId = UserInfoHelper.getInstance().getSessionId();

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        // Prints the runtime class name but only the sessionId field, not any subclass fields.
        return getClass().getSimpleName() + "{" +
                "sessionId='" + sessionId + '\'' +
                '}';
    }
}

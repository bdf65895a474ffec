/*
 * Auto-login reply: an int status code and the user as a UserBean entity.
 */
package com.torlanex.ibaby.model.responseVO;

import com.torlanex.ibaby.model.entity.UserBean;

/**
 * 自动登录返回（用户信息）
 */
public class LoginInfo_SC {

    private int code;
    private UserBean object;

    public int getCode() {
        return code;
    }

    public UserBean getObject() {
        return object;
    }
}

/*
 * Holds only the reply's text code.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 获取手机验证码返回
 */
public class GetPhoneCodes_SC {

    private String code;

    public String getCode() {
        return code;
    }
}

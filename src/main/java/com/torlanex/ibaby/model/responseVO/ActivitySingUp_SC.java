/*
 * Sign-up reply reduced to a single text status code, with no message or body.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 报名结果，code "1" 为报名成功
 */
public class ActivitySingUp_SC {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

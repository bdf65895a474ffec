/*
 * Holds the feedback reply code as a String; getter only.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 意见反馈返回
 */
public class AboutAdvice_SC {

    private String code;

    public String getCode() {
        return code;
    }
}

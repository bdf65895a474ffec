/*
 * Carries one string code, which no setter or constructor here assigns.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 开启/关闭电子围栏的结果
 */
public class FencingOpenClose_SC {

    private String code;

    public String getCode() {
        return code;
    }
}

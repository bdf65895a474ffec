/*
 * Only a string code, null unless assigned from outside.
 */
package com.torlanex.ibaby.model.responseVO;

/**
 * 接送卡挂失返回
 */
public class ReportTheLoss_SC {

    private String code;

    public String getCode() {
        return code;
    }
}

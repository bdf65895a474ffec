/*
 * Holds a string code and a list of NoticeListReceiver_SC_2 groups, each exposed through a plain
 * get/set pair with no checks.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 通知的接收对象列表
 */
public class NoticeListReceiver_SC {

    private String code;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * here.
     */
    private List<NoticeListReceiver_SC_2> object;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<NoticeListReceiver_SC_2> getObject() {
        return object;
    }

    public void setObject(List<NoticeListReceiver_SC_2> object) {
        this.object = object;
    }

}

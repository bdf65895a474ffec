/*
 * Getter-only int code and list of NoticeList_SC_2 notices; the code reads 0 and the list null
 * when unassigned.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 通知列表 (旧版)
 */
public class NoticeList_SC {

    private int code;
    private List<NoticeList_SC_2> object;

    public int getCode() {
        return code;
    }

    public List<NoticeList_SC_2> getObject() {
        return object;
    }

}

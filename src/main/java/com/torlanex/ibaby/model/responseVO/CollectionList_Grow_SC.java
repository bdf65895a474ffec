/*
 * Reply for saved growth records: int code, message and CollectionList_Grow_SC_2 items, read-only.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 我的收藏-成长记录
 */
public class CollectionList_Grow_SC {

    private int code;
    private String message;
    private List<CollectionList_Grow_SC_2> object;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<CollectionList_Grow_SC_2> getObject() {
        return object;
    }
}

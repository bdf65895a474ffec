/*
 * Reply listing the tracking devices a parent has bound: a text code and BindWatch_List_2 entries,
 * read-only.
 */
package com.torlanex.ibaby.model.responseVO;

import java.util.List;

/**
 * 家长绑定的定位设备（宝贝）列表
 */
public class BindAccout_SC {

    private String code;
    private List<BindWatch_List_2> object;

    public String getCode() {
        return code;
    }

    public List<BindWatch_List_2> getObject() {
        return object;
    }
}

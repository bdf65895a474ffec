/*
 * One page of orders: a list of VideoOrder_SC, returned as is by its getter.
 */
package com.torlanex.ibaby.view.monitor.response;

import java.util.List;

/**
 * 订单列表的一页
 */
public class VideoOrderList_SC {

    private List<VideoOrder_SC> list;

    public List<VideoOrder_SC> getList() {
        return list;
    }
}

/*
 * Integer constants for the idle, loading, failed and disabled states of loading more list items.
 */
package com.torlanex.ibaby.view.notice.custom;

public interface ListLoadMoreState {
    //初始状态
    int LOAD_STATE_IDLE = 0;
    //正在加载
    int LOAD_STATE_LOADING = 1;
    //加载失败
    int LOAD_STATE_FAIL = 2;
    int LOAD_STATE_DISABLE = 3;
}

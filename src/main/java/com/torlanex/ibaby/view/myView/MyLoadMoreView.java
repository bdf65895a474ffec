/*
 * Gives the adapter library's LoadMoreView one layout and the ids of its loading, failed and end
 * child views. The library switches between them, so all three ids must exist in
 * view_my_load_more.
 */
package com.torlanex.ibaby.view.myView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.torlanex.ibaby.R;

/**
 * 功能描述： 列表底部“加载更多”的样式 <br>
 * 正在加载 / 加载失败（点击重试）/ 没有更多 三种状态。
 */
public class MyLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_my_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.my_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.my_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.my_load_more_end;
    }
}

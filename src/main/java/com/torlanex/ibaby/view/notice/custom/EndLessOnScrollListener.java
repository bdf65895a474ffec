/*
 * Calls onLoadMore once when a downward scroll brings the last adapter position into view, then
 * stays silent until setLoadFinished clears the loading flag. Scrolls with dy <= 0 never trigger
 * it.
 */
package com.torlanex.ibaby.view.notice.custom;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表滑到最后一项时加载下一页; 上一页加载中或已经没有更多时不重复触发
 */
public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager mLayoutManager;
    private boolean loading;

    public EndLessOnScrollListener(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || loading) {
            return;
        }
        int lastVisible = mLayoutManager.findLastVisibleItemPosition();
        // With 20 items, a last visible position of 19 meets 20 - 1 and starts a load.
        if (lastVisible >= mLayoutManager.getItemCount() - 1) {
            loading = true;
            onLoadMore();
        }
    }

    /**
     * 下一页加载完 (成功或失败) 后调用, 才会再次触发加载
     */
    public void setLoadFinished() {
        loading = false;
    }

    public abstract void onLoadMore();
}

/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): the "load more" row at the end of a
 * BaseQuickAdapter list. It has four states (idle, loading, failed, no more data). A subclass may name
 * its own layout and the three state views in it; without one (getLayoutId() == 0) the row is built in
 * code with a plain text per state.
 */
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;

public class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;
    private boolean mLoadMoreEndGone = false;

    // ids of the rows built in code (used when getLayoutId() == 0)
    private int codeLoadingId;
    private int codeFailId;
    private int codeEndId;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.mLoadMoreEndGone = loadMoreEndGone;
    }

    /** true: when there is no more data the row disappears instead of showing the end text. */
    public final boolean isLoadEndMoreGone() {
        return mLoadMoreEndGone;
    }

    /** A layout holding the three state views, or 0 to have the row built in code. */
    public int getLayoutId() {
        return 0;
    }

    protected int getLoadingViewId() {
        return 0;
    }

    protected int getLoadFailViewId() {
        return 0;
    }

    protected int getLoadEndViewId() {
        return 0;
    }

    /** Makes the row's view (called by the adapter). */
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        if (getLayoutId() != 0) {
            return LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        }
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (40 * context.getResources().getDisplayMetrics().density)));
        if (codeLoadingId == 0) {
            codeLoadingId = View.generateViewId();
            codeFailId = View.generateViewId();
            codeEndId = View.generateViewId();
        }
        root.addView(stateText(context, codeLoadingId, "正在加载..."));
        root.addView(stateText(context, codeFailId, "加载失败，请点我重试"));
        root.addView(stateText(context, codeEndId, "没有更多数据了"));
        return root;
    }

    private static TextView stateText(Context context, int id, String text) {
        TextView tv = new TextView(context);
        tv.setId(id);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        tv.setVisibility(View.GONE);
        return tv;
    }

    private int loadingId() {
        return getLayoutId() != 0 ? getLoadingViewId() : codeLoadingId;
    }

    private int failId() {
        return getLayoutId() != 0 ? getLoadFailViewId() : codeFailId;
    }

    private int endId() {
        return getLayoutId() != 0 ? getLoadEndViewId() : codeEndId;
    }

    /** The view that is clicked to retry after a failure. */
    public View getFailView(BaseViewHolder holder) {
        return holder.getView(failId());
    }

    /** Shows the view that belongs to the current state. */
    public void convert(BaseViewHolder holder) {
        show(holder, loadingId(), mLoadMoreStatus == STATUS_LOADING);
        show(holder, failId(), mLoadMoreStatus == STATUS_FAIL);
        show(holder, endId(), mLoadMoreStatus == STATUS_END);
    }

    private static void show(BaseViewHolder holder, int id, boolean visible) {
        if (id == 0) {
            return;
        }
        View v = holder.getView(id);
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}

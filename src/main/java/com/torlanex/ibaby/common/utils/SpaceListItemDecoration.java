/*
 * Adds a fixed top gap to vertical list items, converting it from dp to pixels once in the
 * constructor, so rows are spaced without changing their own layouts.
 */
package com.torlanex.ibaby.common.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖向列表的item上下间距（dp）。
 * includeFirst 为 true 时第一项的上方也留出间距，否则只在相邻两项之间留出。
 */
public class SpaceListItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;
    private boolean mIncludeFirst;

    public SpaceListItemDecoration(Context context, int spaceDp) {
        this(context, spaceDp, false);
    }

    public SpaceListItemDecoration(Context context, int spaceDp, boolean includeFirst) {
        mSpace = (int) (spaceDp * context.getResources().getDisplayMetrics().density + 0.5f);
        mIncludeFirst = includeFirst;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the top edge is set, so the last item gets no gap below it; a position of -1, as
        // for an item being removed, gets a gap only when includeFirst is on.
        if (position > 0 || mIncludeFirst) {
            outRect.top = mSpace;
        }
    }
}

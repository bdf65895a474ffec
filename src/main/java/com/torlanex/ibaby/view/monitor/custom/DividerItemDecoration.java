/*
 * Draws a divider drawable after each visible child of a RecyclerView whose layout manager is a
 * LinearLayoutManager: below each item in vertical lists, to the right of each item in horizontal
 * ones. The constructor flag decides whether the drawing happens in onDraw, under the item views,
 * or in onDrawOver, on top of them, and only one of the two calls drawDivider. getItemOffsets is
 * not overridden, so no space is reserved and the divider paints into whatever lies just past each
 * child's margin.
 */
package com.torlanex.ibaby.view.monitor.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlanex.ibaby.R;

/**
 * 列表分割线，RecyclerView默认无水平方向的分割线
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;

    /**
     * True draws dividers on top of item content through onDrawOver; false, the default of the
     * one-argument constructor, draws them underneath in onDraw.
     */
    private boolean mDrawOver;


    public DividerItemDecoration(Context context) {
        this(context, false);
    }

    public DividerItemDecoration(Context context, boolean drawOver) {
        mDrawOver = drawOver;
        mDivider = ContextCompat.getDrawable(context, R.drawable.list_divider_holo_light);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!mDrawOver) {
            drawDivider(c, parent);
        }
    }

    private void drawDivider(Canvas c, RecyclerView parent) {
        // GridLayoutManager extends LinearLayoutManager, so it also passes this check.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            throw new IllegalStateException("RecyclerView not use LinearLayoutManager!");
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        final int childCount = parent.getChildCount();
        int orientation = layoutManager.getOrientation();
        // 1 equals LinearLayoutManager.VERTICAL; any other value is handled as horizontal.
        if (1 == orientation) {
            // 代表LinearLayoutManager为竖向的列表
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();
            // Only attached children are visited, and the last one also gets a divider after it.
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // marginBottom
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        } else {
            // 代表LinearLayoutManager为横向的列表
            final int top = parent.getPaddingTop();
            final int bottom = parent.getHeight() - parent.getPaddingBottom();
            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // marginRight
                final int left = child.getRight() + params.rightMargin;
                final int right = left + mDivider.getIntrinsicWidth();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDrawOver) {
            drawDivider(c, parent);
        }
    }
}

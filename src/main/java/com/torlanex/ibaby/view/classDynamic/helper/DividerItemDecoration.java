/*
 * Draws a drawable as a divider between RecyclerView items, in a vertical or horizontal list.
 * getItemOffsets reserves a gap before each item except the first: the drawable's intrinsic height
 * above it, or its intrinsic width to its left. onDrawOver then paints the drawable into that gap
 * after the children are drawn, so the divider sits on top of them. Both passes skip the same
 * positions and do nothing when the drawable is null, which keeps the gaps and the painted strips
 * in step.
 */
package com.torlanex.ibaby.view.classDynamic.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Only the Context-plus-id and Drawable constructors leave this at vertical; any value other
     * than the two LinearLayoutManager constants makes both passes do nothing.
     */
    private int                            orientation = LinearLayoutManager.VERTICAL;
    private Drawable                       dividerDrawable;

    public DividerItemDecoration(Context context, int drawableId) {
        dividerDrawable = context.getResources().getDrawable(drawableId);
    }

    public DividerItemDecoration(Context context, int drawableId, int orientation) {
        dividerDrawable = context.getResources().getDrawable(drawableId);
        this.orientation = orientation;
    }

    public DividerItemDecoration(Drawable drawable) {
        dividerDrawable = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (dividerDrawable == null) {
            return;
        }
        // 判断特定item是否需要显示分割线
        if (parent.getChildLayoutPosition(view) < 1) {
            // A position below 1 covers item 0 and NO_POSITION (-1); returning leaves outRect at
            // zero for both.
            return;
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.top = dividerDrawable.getIntrinsicHeight();
        }
        else if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.left = dividerDrawable.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (dividerDrawable == null) {
            return;
        }
        final int childCount = parent.getChildCount();
        int maxWidth, left, top, right, bottom;
        if (orientation == LinearLayoutManager.VERTICAL) {
            maxWidth = parent.getWidth();
            for (int i = 0; i < childCount; i++) {
                View              child  = parent.getChildAt(i);
                if (parent.getChildLayoutPosition(child) < 1) {
                    continue;
                }
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                left = parent.getPaddingLeft() + child.getPaddingLeft();
                // Example: a child with top 200, topMargin 10 and a 2px drawable gets bottom 190
                // and top 188, the strip just above its margin; the left edge follows parent and
                // child padding, and the right edge runs to the full parent width.
                bottom = child.getTop() - params.topMargin;
                top = bottom - dividerDrawable.getIntrinsicHeight();
                right = maxWidth;
                dividerDrawable.setBounds(left, top, right, bottom);
                dividerDrawable.draw(c);
            }
        }
        else if (orientation == LinearLayoutManager.HORIZONTAL) {
            for (int i = 0; i < childCount; i++) {
                View              child  = parent.getChildAt(i);
                if (parent.getChildLayoutPosition(child) < 1) {
                    continue;
                }
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                top = parent.getPaddingTop() + child.getPaddingTop();
                bottom = parent.getPaddingTop() + child.getHeight();
                // The strip ends at the child's left edge less its left margin and reaches
                // leftwards by the intrinsic width, filling the gap reserved in getItemOffsets.
                right = child.getLeft() - params.leftMargin;
                left = right - dividerDrawable.getIntrinsicWidth();
                dividerDrawable.setBounds(left, top, right, bottom);
                dividerDrawable.draw(c);
            }
        }
    }
}

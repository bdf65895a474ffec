/*
 * Item decoration that puts a gap of space pixels to the right of every item except the last one
 * in the adapter, which suits a horizontal row.
 */
package com.torlanex.ibaby.common.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceFindDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceFindDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // With 5 items, positions 0–3 get the gap. A view with no adapter position (-1) also gets
        // it, because -1 never equals the last index.
        if (parent.getChildAdapterPosition(view) != parent.getLayoutManager().getItemCount() - 1) {
            outRect.right = space;
        }
    }
}

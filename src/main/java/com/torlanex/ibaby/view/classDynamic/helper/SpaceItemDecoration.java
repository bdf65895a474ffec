/*
 * Adds a fixed vertical gap above each RecyclerView item except the first, without drawing
 * anything. The size is given in dp and converted to pixels once, in the constructor.
 */
package com.torlanex.ibaby.view.classDynamic.helper;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace; // px

    /**
     * @param context 上下文
     * @param space   dp
     */
    public SpaceItemDecoration(Context context, int space) {
        this.mSpace = dp2px(context, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adapter position 0 and NO_POSITION (-1) both fail this test, so only later items are
        // pushed down.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = mSpace;
        }
    }

    private int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }
}

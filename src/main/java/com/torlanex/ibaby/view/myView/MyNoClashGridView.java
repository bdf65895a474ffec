/*
 * Measures the grid at full content height using an AT_MOST spec of Integer.MAX_VALUE >> 2, the
 * largest size that leaves MeasureSpec's two mode bits intact. The grid then never scrolls by
 * itself and leaves scrolling to the outer ScrollView.
 */
package com.torlanex.ibaby.view.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 功能描述： 与ScrollView不冲突的GridView <br>
 * 展开全部内容的高度，由外层ScrollView负责滚动。
 */
public class MyNoClashGridView extends GridView {

    public MyNoClashGridView(Context context) {
        super(context);
    }

    public MyNoClashGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNoClashGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

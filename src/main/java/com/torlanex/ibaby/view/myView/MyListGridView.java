/*
 * Makes the grid measure every row by passing an AT_MOST height spec with the largest size
 * MeasureSpec can hold (Integer.MAX_VALUE >> 2, because the mode takes the top two bits). The grid
 * therefore takes its full content height, and the outer container does the scrolling.
 */
package com.torlanex.ibaby.view.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 功能描述： 嵌在ListView/ScrollView里的GridView <br>
 * 高度按全部格子展开，不再自己滚动，滚动交给外层。
 */
public class MyListGridView extends GridView {

    public MyListGridView(Context context) {
        super(context);
    }

    public MyListGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度给到最大，让所有行都测量出来
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

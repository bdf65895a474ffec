/*
 * Makes the ListView measure tall enough to hold every row. An AT_MOST height spec is used, so the
 * list never scrolls on its own and the outer scrolling parent does the scrolling.
 */
package com.torlanex.ibaby.view.myView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 功能描述： 嵌在ScrollView里的ListView <br>
 * 高度按全部条目展开，由外层ScrollView负责滚动。
 */
public class ListViewForScrollView extends ListView {

    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by 2 because MeasureSpec keeps the mode in the top two bits;
        // this is the largest size that fits without spoiling the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

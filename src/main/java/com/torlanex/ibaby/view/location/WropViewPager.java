/*
 * Makes a ViewPager size itself to its tallest page: each child is measured with unbounded height,
 * and the largest result becomes an exact height for the normal measure pass.
 */
package com.torlanex.ibaby.view.location;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 高度随内容变化的ViewPager：高度取最高的一页，用在宽高为 wrap_content 的定位弹窗里
 */
public class WropViewPager extends ViewPager {

    public WropViewPager(Context context) {
        super(context);
    }

    public WropViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no children, or only zero-height ones, height stays 0 and the caller's height spec
        // is passed through unchanged.
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) {
                height = h;
            }
        }
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

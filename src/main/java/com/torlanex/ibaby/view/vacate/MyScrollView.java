/*
 * A ScrollView that keeps its parent's scrolling but declines to intercept every touch event. Each
 * gesture therefore goes first to the child view it is dispatched to.
 */
package com.torlanex.ibaby.view.vacate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    private int mLastX = 0;
    private int mLastY = 0;

    private int mLastXIntercept = 0;
    private int mLastYIntercept = 0;

    /**
     * The constructors chain down to the three-argument form, using null attributes and style 0
     * where these are not given.
     */
    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 从不拦截触摸事件，交给子控件处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

}

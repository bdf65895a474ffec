/*
 * ScrollView that never intercepts touch events, so a gesture goes to the child views first and
 * the view scrolls through its own onTouchEvent when no child consumes it. Constructors chain to
 * the three-argument form with style 0.
 */
package com.torlanex.ibaby.common.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 滑动视图的子类  从不拦截触摸事件  事件交给子视图处理
 */
public class MyScrollView extends ScrollView {
	
	public MyScrollView(Context context) {
        this(context, (AttributeSet) null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    
    //不拦截事件  交给子视图
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}

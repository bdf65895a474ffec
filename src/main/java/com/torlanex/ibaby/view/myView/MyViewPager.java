/*
 * A ViewPager that catches IllegalArgumentException from the base touch handling and reports the
 * event as not handled, so a bad pointer index during multi-touch drops that one event.
 */
package com.torlanex.ibaby.view.myView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 功能描述： 页面里左右滑动的ViewPager <br>
 * 页面内容有可横向滚动的子控件时，触摸异常（多指抬起等）不让页面崩溃。
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // 多点触控时 pointerIndex 越界
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false means this event is treated as not consumed by the pager.
            return false;
        }
    }
}

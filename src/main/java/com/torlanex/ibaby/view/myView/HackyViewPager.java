/*
 * A ViewPager that catches IllegalArgumentException thrown from its intercept step, and that stops
 * paging while locked. Locking is changed only through setLocked and starts out false.
 */
package com.torlanex.ibaby.view.myView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 功能描述： 看大图用的ViewPager <br>
 * PhotoView 缩放时多点触控会让 ViewPager 抛出 IllegalArgumentException，这里吞掉；
 * 锁定后（locked）不再左右翻页。
 */
public class HackyViewPager extends ViewPager {

    private boolean isLocked;

    public HackyViewPager(Context context) {
        super(context);
        isLocked = false;
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        isLocked = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked the pager never intercepts, so every touch reaches the child page, for
        // example for zooming.
        if (isLocked) {
            return false;
        }
        try {
            // If the superclass throws IllegalArgumentException, the exception is logged and the
            // touch is not intercepted instead of crashing.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While locked this returns false without passing the event to ViewPager, so no swipe can
        // start.
        return !isLocked && super.onTouchEvent(event);
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }
}

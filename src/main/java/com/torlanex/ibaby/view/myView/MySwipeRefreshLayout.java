/*
 * Extends SwipeRefreshLayout so that a gesture judged horizontal is not intercepted for refresh.
 * ACTION_DOWN records the start point. Once a move goes past the touch slop sideways and is wider
 * than it is tall, the rest of that gesture is left to the children.
 */
package com.torlanex.ibaby.view.myView;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 功能描述： 下拉刷新布局 <br>
 * 横向滑动（如列表里的横向滚动控件）时不拦截，只有明显的竖直下拉才触发刷新。
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    /** 本次手势已判定为横向滑动 */
    private boolean mIsHorizontalDrag;

    public MySwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the density-scaled system slop as the minimum sideways travel before a move counts
        // as a horizontal drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mIsHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once flagged, the gesture stays horizontal until the next ACTION_DOWN. For
                // example, with an 8px slop a move of dx 20 and dy 5 sets the flag, and later
                // moves skip the check.
                if (mIsHorizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                if (dx > mTouchSlop && dx > dy) {
                    mIsHorizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsHorizontalDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

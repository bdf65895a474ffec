/*
 * A RecyclerView that reports taps landing on empty space, where no child item is under the
 * finger. A GestureDetector decides whether the event sequence is a single tap. onTouchEvent then
 * checks findChildViewUnder at the tap point: if nothing is there, it calls BlankListener and
 * consumes the event. Any other event goes to normal RecyclerView handling.
 */
package com.torlanex.ibaby.view.myView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 功能描述： 可以响应空白处点击的RecyclerView <br>
 * 点在没有子项的空白区域时回调 BlankListener（例如图片不满一行时点到右边空白，当作点了整条）。
 */
public class BlankRecyclerView extends RecyclerView {

    private BlankListener blankListener;
    private final GestureDetector mGestureDetector;

    public BlankRecyclerView(Context context) {
        this(context, null);
    }

    public BlankRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlankRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only onSingleTapUp returns true, so the detector's onTouchEvent returns true only on the
        // UP event of a tap.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    public void setBlankListener(BlankListener blankListener) {
        this.blankListener = blankListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The detector sees events only while a listener is set, and the child lookup runs only
        // once a tap is recognised. Taps on a child fall through to super.
        if (blankListener != null && mGestureDetector.onTouchEvent(e)
                && findChildViewUnder(e.getX(), e.getY()) == null) {
            blankListener.onBlankClick();
            return true;
        }
        return super.onTouchEvent(e);
    }

    public interface BlankListener {
        /** 点击了空白处 */
        void onBlankClick();
    }
}

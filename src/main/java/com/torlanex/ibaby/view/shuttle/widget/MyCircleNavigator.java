/*
 * Draws a row of dots centred in the view and paints the selected dot over them at mIndicatorX.
 * The pager reports page events through the IPagerNavigator methods, which move mIndicatorX, and
 * onDraw paints every dot and then the selected one. No dot appears until setCircleCount gives a
 * page count, since every loop and the measured width depend on mCircleCount.
 */
package com.torlanex.ibaby.view.shuttle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * 圆点指示器：每页一个圆点，未选中的用默认颜色，选中的用选中颜色，点圆点可以跳页。
 * followTouch 为 true 时选中的圆点随手指拖动在两点之间移动，否则只在翻页完成时跳过去。
 */
public class MyCircleNavigator extends View implements IPagerNavigator {

    private int mRadius;                // 圆点半径
    private int mCircleSpacing;         // 圆点间距
    private int mCircleCount;
    private int mCurrentIndex;
    private float mIndicatorX;          // 选中圆点的圆心 x
    private int mDefaultCircleColor = 0xFFCCCCCC;
    private int mSelectCircleColor = 0xFF333333;
    private boolean mFollowTouch = true;
    private OnCircleClickListener mCircleClickListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float mDownX;
    private float mDownY;
    private int mTouchSlop;

    /**
     * Converts the dp sizes to pixels with rounding. At density 2 the radius is (int)(4*2 + 0.5) =
     * 8 px, the spacing 16 px and the touch slop 16 px.
     */
    public MyCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mRadius = (int) (4 * density + 0.5f);
        mCircleSpacing = (int) (8 * density + 0.5f);
        mTouchSlop = (int) (8 * density + 0.5f);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        }
        // Wraps the row plus horizontal padding. With 5 dots, radius 8 and spacing 16 that is 5*16
        // + 4*16 = 144 px plus padding. With no dots it is 0, padding included.
        int need = mCircleCount <= 0 ? 0
                : mCircleCount * mRadius * 2 + (mCircleCount - 1) * mCircleSpacing + getPaddingLeft() + getPaddingRight();
        return mode == MeasureSpec.AT_MOST ? Math.min(need, size) : need;
    }

    private int measureHeight(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        }
        int need = mRadius * 2 + getPaddingTop() + getPaddingBottom();
        return mode == MeasureSpec.AT_MOST ? Math.min(need, size) : need;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // circleX depends on the width, so the stored x has to be recomputed whenever the size
        // changes.
        mIndicatorX = circleX(mCurrentIndex);
    }

    /**
     * 第 index 个圆点的圆心 x，整排圆点在控件中水平居中。
     */
    private float circleX(int index) {
        // Padding is ignored here: the row is centred in the whole width. For width 200 and the
        // numbers above, rowWidth is 144 and start is 28. That puts dot 0 at x 36 and each next
        // dot 32 px further, so dot 4 sits at 164.
        int rowWidth = mCircleCount * mRadius * 2 + Math.max(0, mCircleCount - 1) * mCircleSpacing;
        float start = (getWidth() - rowWidth) / 2f;
        return start + mRadius + index * (mRadius * 2 + mCircleSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        mPaint.setColor(mDefaultCircleColor);
        for (int i = 0; i < mCircleCount; i++) {
            canvas.drawCircle(circleX(i), y, mRadius, mPaint);
        }
        if (mCircleCount > 0) {
            // This is drawn after the loop so the selected dot covers the default dot beneath it.
            mPaint.setColor(mSelectCircleColor);
            canvas.drawCircle(mIndicatorX, y, mRadius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCircleClickListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Returning true on down is what makes the later up event arrive here.
                return true;
            case MotionEvent.ACTION_UP:
                // 只有没怎么移动的按下-抬起才算点击，点到离得最近的圆点
                if (Math.abs(event.getX() - mDownX) <= mTouchSlop && Math.abs(event.getY() - mDownY) <= mTouchSlop) {
                    int index = 0;
                    float min = Float.MAX_VALUE;
                    for (int i = 0; i < mCircleCount; i++) {
                        float d = Math.abs(circleX(i) - event.getX());
                        // Only horizontal distance counts, and the strict less-than keeps the
                        // lower index on a tie. With the dots above, an up at x 70 is 34 from dot
                        // 0 and 2 from dot 1, so dot 1 is chosen.
                        if (d < min) {
                            min = d;
                            index = i;
                        }
                    }
                    if (mCircleCount > 0) {
                        mCircleClickListener.onClick(index);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    // ============================== IPagerNavigator ==============================

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mFollowTouch && mCircleCount > 0) {
            // Clamping keeps both indices on real dots, and on the last page next equals current,
            // so the dot stays put. With the same numbers, position 1 at offset 0.5 puts the dot
            // halfway between 68 and 100, at 84.
            int current = Math.min(position, mCircleCount - 1);
            int next = Math.min(position + 1, mCircleCount - 1);
            float x = circleX(current);
            mIndicatorX = x + (circleX(next) - x) * positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        // While following touch, onPageScrolled has already placed the dot, so only the index is
        // stored.
        if (!mFollowTouch) {
            mIndicatorX = circleX(mCurrentIndex);
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        mIndicatorX = circleX(mCurrentIndex);
        // The width measured outside EXACTLY mode depends on the count, so this asks for a new
        // layout as well as a redraw.
        requestLayout();
        invalidate();
    }

    // ============================== 设置 ==============================

    public int getCircleCount() {
        return mCircleCount;
    }

    public void setCircleCount(int circleCount) {
        mCircleCount = circleCount;
        // Keeps the current index on a real dot: count 3 with index 5 gives 2, and count 0 gives
        // 0.
        if (mCurrentIndex >= circleCount) {
            mCurrentIndex = Math.max(0, circleCount - 1);
        }
        notifyDataSetChanged();
    }

    public void setDefaultCircleColor(int defaultCircleColor) {
        mDefaultCircleColor = defaultCircleColor;
        invalidate();
    }

    public void setSelectCircleColor(int selectCircleColor) {
        mSelectCircleColor = selectCircleColor;
        invalidate();
    }

    public void setFollowTouch(boolean followTouch) {
        // Nothing is redrawn here; the new mode takes effect with the next page event.
        mFollowTouch = followTouch;
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        mCircleClickListener = circleClickListener;
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}

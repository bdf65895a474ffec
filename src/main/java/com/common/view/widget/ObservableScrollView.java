package com.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动的 ScrollView：每次滚动（拖动、惯性滑动）都把位置和是否碰到边界回调出去，
 * 用于详情页随滚动渐变标题栏。
 */
public class ObservableScrollView extends ScrollView {

    private ScrollViewListener onScrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(ScrollViewListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (onScrollListener != null) {
            onScrollListener.onScroll(scrollX, scrollY, clampedY);
        }
    }

    /**
     * 滚动监听
     */
    public interface ScrollViewListener {
        /**
         * @param scrollX 横向滚动位置
         * @param scrollY 纵向滚动位置
         * @param clamped 纵向是否已到边界（顶部或底部）
         */
        void onScroll(int scrollX, int scrollY, boolean clamped);
    }
}

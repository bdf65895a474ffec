/*
 * A LinearLayoutManager that rescales its children after every layout and scroll pass. The child
 * at the centre of the padded area stays full size, and the others shrink linearly to 0.8 once
 * they are half the view's size away. It also exposes the position of the child nearest the centre
 * and the offset still needed to centre it, measured along the current orientation. The page
 * listener is kept in a public field for other code to call.
 */
package com.torlanex.ibaby.view.myView.banner.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * banner用的布局管理器：横向（或竖向）排列，离中间越远的item缩得越小，
 * 配合 CenterScrollListener 停下时把最近的item滚到正中间。
 */
public class OverFlyingLayoutManager extends LinearLayoutManager {

    /** 两边item的最小缩放比例 */
    private static final float MIN_SCALE = 0.8f;

    /** 页面切换的监听，由 CenterScrollListener 回调 */
    public OnPageChangeListener onPageChangeListener;

    public OverFlyingLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scaling runs after super has placed the children, because it reads their decorated
        // bounds.
        super.onLayoutChildren(recycler, state);
        scaleChildren();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // super returns the distance actually scrolled, which can be less than dx at either end,
        // and that value is passed back unchanged.
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        scaleChildren();
        return scrolled;
    }

    /**
     * 离中间最近的item的位置
     */
    public int getCurrentPosition() {
        View child = findCenterChild();
        // With no children the result is 0, the same value as a real first position.
        return child == null ? 0 : getPosition(child);
    }

    /**
     * 离中间最近的item要滚到正中间还需滚动的距离
     */
    public int getOffsetToCenter() {
        View child = findCenterChild();
        // The result is positive when the nearest child lies after the centre (to the right or
        // below), so scrolling by this amount brings it to the middle.
        return child == null ? 0 : childCenter(child) - parentCenter();
    }

    private View findCenterChild() {
        View closest = null;
        int minDistance = Integer.MAX_VALUE;
        int center = parentCenter();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(childCenter(child) - center);
            // Strict less-than keeps the earlier child in index order when two children are
            // equally far from the centre.
            if (distance < minDistance) {
                minDistance = distance;
                closest = child;
            }
        }
        return closest;
    }

    private int parentCenter() {
        if (getOrientation() == VERTICAL) {
            // This is the centre of the content area inside the padding; in BannerLayout's
            // horizontal use it falls midway between the side paddings.
            return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        }
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
    }

    private int childCenter(View child) {
        if (getOrientation() == VERTICAL) {
            return (getDecoratedTop(child) + getDecoratedBottom(child)) / 2;
        }
        return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2;
    }

    private void scaleChildren() {
        int center = parentCenter();
        // The full width or height, padding included, is the distance scale. A size of 0 before
        // the first layout skips scaling so nothing is divided by zero.
        int total = getOrientation() == VERTICAL ? getHeight() : getWidth();
        if (total <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example: with a total of 1080 and a child centre 270px from the middle, fraction is
            // 270/540 = 0.5 and scale is 1 - 0.2*0.5 = 0.9. At 540px or more the scale stays at
            // 0.8.
            float fraction = Math.min(1f, Math.abs(childCenter(child) - center) / (total / 2f));
            float scale = 1f - (1f - MIN_SCALE) * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    /**
     * 页面切换监听
     */
    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}

/*
 * Snaps a RecyclerView laid out by OverFlyingLayoutManager to the centred item when scrolling
 * stops, and reports page changes to that manager's OnPageChangeListener. Every scroll-state
 * change is forwarded to the listener. On idle, an item that is not centred triggers a smooth
 * scroll by the offset, and a centred one reports the current position as selected.
 */
package com.torlanex.ibaby.view.myView.banner.layoutmanager;

import android.support.v7.widget.RecyclerView;

/**
 * 居中滚动的监听类，根据滚动状态自动滚定到中间的Item（类似ViewPager）
 *
 */
public class CenterScrollListener extends RecyclerView.OnScrollListener{

    /**是否展示到格子中间*/
    private boolean mAutoSet = false;

    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The cast means this listener works only with OverFlyingLayoutManager; any other layout
        // manager throws ClassCastException here.
        OverFlyingLayoutManager overFlyingLayoutManager = (OverFlyingLayoutManager)recyclerView.getLayoutManager();
        //通知ＯｎＰａｇｅＣｈａｎｇｅＬｉｓｔｅｎｅｒ滚动状态已经改变
        OverFlyingLayoutManager.OnPageChangeListener onPageChangeListener = overFlyingLayoutManager.onPageChangeListener;
        if (onPageChangeListener!=null){
            onPageChangeListener.onPageScrollStateChanged(newState);
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE){
            // Set when this listener started a snap scroll, so the idle that ends the snap reports
            // the page instead of measuring the offset again.
            if (mAutoSet){
                //自动居中滚动结束后，回调当前选中的位置
                if (onPageChangeListener!=null){
                    onPageChangeListener.onPageSelected(overFlyingLayoutManager.getCurrentPosition());
                }
                mAutoSet = false;
            }else{
                int dx = overFlyingLayoutManager.getOffsetToCenter();
                if (dx!=0){
                    // 1 为竖直方向
                    if (overFlyingLayoutManager.getOrientation()== 1){
                        recyclerView.smoothScrollBy(0, dx);
                    }else{
                        recyclerView.smoothScrollBy(dx, 0);
                    }
                    mAutoSet = true;
                }else{
                    if (onPageChangeListener!=null){
                        onPageChangeListener.onPageSelected(overFlyingLayoutManager.getCurrentPosition());
                    }
                    mAutoSet = false;
                }
            }
        }else if (newState== RecyclerView.SCROLL_STATE_DRAGGING||newState== RecyclerView.SCROLL_STATE_SETTLING){
            // Any new drag or fling clears the flag, so its next idle measures the offset afresh.
            mAutoSet = false;
        }
    }
}

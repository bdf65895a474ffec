/*
 * Wraps a horizontal RecyclerView that uses OverFlyingLayoutManager and CenterScrollListener to
 * form a card carousel. Side padding of half the leftover width lets the first and last cards
 * reach the centre. The layout manager's page callback is filtered through mCurrentPosition, so
 * the outer listener hears only about a change of the centred position, never a repeat of it.
 */
package com.torlanex.ibaby.view.myView.banner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.torlanex.ibaby.view.myView.banner.layoutmanager.CenterScrollListener;
import com.torlanex.ibaby.view.myView.banner.layoutmanager.OverFlyingLayoutManager;

/**
 * 自定义banner：横向滑动的卡片，停下时当前卡片居中，
 * 居中的卡片变化时回调 OnBannerScrollListener（位置即对应的分类）。
 */
public class BannerLayout extends FrameLayout {

    /** 卡片宽度占屏幕宽度的比例，与 BannerLocalAdapter 一致 */
    private static final float ITEM_WIDTH_PERCENT = 47.2f / 100;

    private RecyclerView mRecyclerView;
    private OverFlyingLayoutManager mLayoutManager;
    private OnBannerScrollListener onBannerScrollListener;
    /**
     * The value -1 means no card is centred yet, so the next reported position, even 0, counts as
     * a change.
     */
    private int mCurrentPosition = -1;

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new OverFlyingLayoutManager(context, OverFlyingLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // With clipToPadding off, cards are drawn inside the padding area, so neighbours stay
        // visible at both sides while the padding still offsets scrolling.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        mRecyclerView.addOnScrollListener(new CenterScrollListener());
        mLayoutManager.setOnPageChangeListener(new OverFlyingLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != mCurrentPosition) {
                    mCurrentPosition = position;
                    if (onBannerScrollListener != null) {
                        onBannerScrollListener.onScrollPosition(position);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 两边留出空白，第一张和最后一张也能滚到中间
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The card width comes from the display width, not from w. With a 1080px screen and a
        // 1080px view the card is 509px, and each side gets (1080 - 509) / 2 = 285px. The padding
        // is clamped to 0 when the view is narrower than one card.
        int padding = Math.max(0, (w - (int) (screenWidth * ITEM_WIDTH_PERCENT)) / 2);
        mRecyclerView.setPadding(padding, 0, padding, 0);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Resetting before the swap leaves -1 when the new adapter is null or empty.
        mCurrentPosition = -1;
        mRecyclerView.setAdapter(adapter);
        if (adapter != null && adapter.getItemCount() > 0) {
            // With items present the first card counts as current, so a later onPageSelected(0) is
            // treated as no change and the listener is not called for it.
            mCurrentPosition = 0;
        }
    }

    public void setOnBannerScrollListener(OnBannerScrollListener onBannerScrollListener) {
        this.onBannerScrollListener = onBannerScrollListener;
    }

    /**
     * 居中卡片变化的监听
     */
    public interface OnBannerScrollListener {
        void onScrollPosition(int position);
    }
}

/*
 * Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, not served): a vertical
 * LinearLayout around a refreshable view. Dragging down while that view is at its top, or up while
 * it is at its end, far enough and letting go shows a "refreshing" line and calls the
 * OnRefreshListener2 (onPullDownToRefresh / onPullUpToRefresh); onRefreshComplete hides the line.
 * Child views given in XML go into the refreshable view.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener2<V extends View> {
        /** The view was pulled down from its top. */
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        /** The view was pulled up from its end. */
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;

    private final T mRefreshableView;
    private final TextView mHeader;
    private final TextView mFooter;
    private final boolean mBuilt;
    private OnRefreshListener2<T> mOnRefreshListener;
    private int mState = STATE_IDLE;
    private float mDownY;
    private final int mTouchSlop;
    private final int mRefreshDistance;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeader = stateLine(context);
        mFooter = stateLine(context);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mBuilt = true;
    }

    private static TextView stateLine(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setVisibility(GONE);
        return tv;
    }

    /** Makes the view that scrolls and is refreshed. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its top. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its end. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return mState == STATE_REFRESHING;
    }

    /** The refresh asked for is done: the refreshing line goes away. */
    public final void onRefreshComplete() {
        mState = STATE_IDLE;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A child added after construction goes into the refreshable view only when that view is a
        // ViewGroup; if it is not, this stub adds the child to this layout instead, while the
        // library's PullToRefreshBase throws UnsupportedOperationException.
        if (mBuilt && mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A pull in either direction is caught whenever a listener is set, with no Mode check. The
        // library follows its Mode, whose default allows only the pull from the top, so a pull up
        // does nothing there unless the mode allows it.
        if (mState == STATE_REFRESHING || mOnRefreshListener == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mState = STATE_IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                if (dy > mTouchSlop && isReadyForPullStart()) {
                    mState = STATE_PULL_DOWN;
                    return true;
                }
                if (dy < -mTouchSlop && isReadyForPullEnd()) {
                    mState = STATE_PULL_UP;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mState != STATE_PULL_DOWN && mState != STATE_PULL_UP) {
            return super.onTouchEvent(event);
        }
        float distance = Math.abs(event.getY() - mDownY);
        TextView line = mState == STATE_PULL_DOWN ? mHeader : mFooter;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                line.setVisibility(VISIBLE);
                if (mState == STATE_PULL_DOWN) {
                    line.setText(distance >= mRefreshDistance ? "松开刷新" : "下拉刷新");
                } else {
                    line.setText(distance >= mRefreshDistance ? "松开加载更多" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (distance >= mRefreshDistance) {
                    boolean down = mState == STATE_PULL_DOWN;
                    mState = STATE_REFRESHING;
                    line.setText(down ? "正在刷新..." : "正在加载...");
                    if (down) {
                        mOnRefreshListener.onPullDownToRefresh(this);
                    } else {
                        mOnRefreshListener.onPullUpToRefresh(this);
                    }
                } else {
                    onRefreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                return true;
            default:
                return true;
        }
    }
}

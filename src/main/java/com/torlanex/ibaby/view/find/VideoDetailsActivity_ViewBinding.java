/*
 * Connects VideoDetailsActivity's fields to the views of its layout and forwards clicks from nine
 * of them, such as the comment, share and back views, to the activity's single onViewClicked
 * method. The constructor looks up each view by id in the given root and casts it to the field's
 * type. It also keeps each clickable view in its own field. unbind may run only once; it nulls
 * every bound field and detaches each click listener so the views no longer refer back to the
 * activity.
 */
package com.torlanex.ibaby.view.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.view.widget.NoConflictNestedScrollView;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.baidu.bar.SimpleMediaController;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class VideoDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private VideoDetailsActivity target;

    /**
     * Each of these nine fields keeps one clickable view so unbind can remove its listener after
     * the activity's own fields have been cleared.
     */
    private View view2131296601;
    private View view2131297566;
    private View view2131297733;
    private View view2131297655;
    private View view2131297615;
    private View view2131297175;
    private View view2131297172;
    private View view2131297129;
    private View view2131296491;

    /**
     * Uses the window's decor view as the search root, so every id below must be present somewhere
     * in the activity's current content.
     */
    @UiThread
    public VideoDetailsActivity_ViewBinding(VideoDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each clickable view is stored and given its listener right after lookup; a missing id or a
     * view of the wrong class makes Utils throw, and the rest of the binding does not run.
     */
    @UiThread
    public VideoDetailsActivity_ViewBinding(final VideoDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType both finds and casts; the quoted field description appears in the
        // exception message when the id is absent or the view is not of the requested class.
        target.mViewPlayer = Utils.findRequiredViewAsType(source, R.id.view_player, "field 'mViewPlayer'", FrameLayout.class);
        target.mMediaControllerBar = Utils.findRequiredViewAsType(source, R.id.media_controller_bar, "field 'mMediaControllerBar'", SimpleMediaController.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mFlIndicator = Utils.findRequiredViewAsType(source, R.id.fl_indicator, "field 'mFlIndicator'", FrameLayout.class);
        // PersonalViewpager has no import, so it must be a type in this same package.
        target.mVpAudioDetails = Utils.findRequiredViewAsType(source, R.id.vp_audio_details, "field 'mVpAudioDetails'", PersonalViewpager.class);
        target.mCommentNumTv = Utils.findRequiredViewAsType(source, R.id.commentNum_tv, "field 'mCommentNumTv'", TextView.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mLayoutInsideScroll = Utils.findRequiredViewAsType(source, R.id.layout_inside_scroll, "field 'mLayoutInsideScroll'", LinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NoConflictNestedScrollView.class);
        // findRequiredView returns the plain View so that the same reference can be cast for the
        // field and also stored for unbind.
        view = Utils.findRequiredView(source, R.id.comment_tv, "field 'mCommentTv' and method 'onViewClicked'");
        target.mCommentTv = Utils.castView(view, R.id.comment_tv, "field 'mCommentTv'", TextView.class);
        view2131296601 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession; the view passed
        // on lets the activity tell the nine click sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reviewTv, "field 'mReviewTv' and method 'onViewClicked'");
        target.mReviewTv = Utils.castView(view, R.id.reviewTv, "field 'mReviewTv'", TextView.class);
        view2131297566 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.shareTv, "field 'mShareTv' and method 'onViewClicked'");
        target.mShareTv = Utils.castView(view, R.id.shareTv, "field 'mShareTv'", TextView.class);
        view2131297733 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.scanTv, "field 'mScanTv' and method 'onViewClicked'");
        target.mScanTv = Utils.castView(view, R.id.scanTv, "field 'mScanTv'", TextView.class);
        view2131297655 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Layout fields without a listener are only looked up and cast; they need no stored view
        // because unbind just nulls them.
        target.mMoreOpreBody = Utils.findRequiredViewAsType(source, R.id.more_opre_body, "field 'mMoreOpreBody'", LinearLayout.class);
        target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
        target.mViewCommnetBar = Utils.findRequiredViewAsType(source, R.id.view_commnet_bar, "field 'mViewCommnetBar'", LinearLayout.class);
        target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mTvSummary'", TextView.class);
        target.mLlSummary = Utils.findRequiredViewAsType(source, R.id.ll_summary, "field 'mLlSummary'", LinearLayout.class);
        target.mClViewpage = Utils.findRequiredViewAsType(source, R.id.cl_viewpage, "field 'mClViewpage'", CoordinatorLayout.class);
        target.mCommentSumTv = Utils.findRequiredViewAsType(source, R.id.comment_sum_tv, "field 'mCommentSumTv'", TextView.class);
        // rl_review, ll_share and ll_scan get the same handler as reviewTv, shareTv and scanTv, so
        // onViewClicked receives clicks from all six ids.
        view = Utils.findRequiredView(source, R.id.rl_review, "field 'mRlReview' and method 'onViewClicked'");
        target.mRlReview = Utils.castView(view, R.id.rl_review, "field 'mRlReview'", RelativeLayout.class);
        view2131297615 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'onViewClicked'");
        target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
        view2131297175 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_scan, "field 'mLlScan' and method 'onViewClicked'");
        target.mLlScan = Utils.castView(view, R.id.ll_scan, "field 'mLlScan'", LinearLayout.class);
        view2131297172 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The type check is a class cast, so a view of any subclass of the requested class also
        // passes, as for the support SwipeRefreshLayout here.
        target.mTvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'mTvView'", TextView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        // mCommentLine is bound with findRequiredView and no cast, so any View class in the layout
        // satisfies it.
        target.mCommentLine = Utils.findRequiredView(source, R.id.comment_line, "field 'mCommentLine'");
        target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onViewClicked'");
        target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
        view2131297129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRlFailure = Utils.findRequiredViewAsType(source, R.id.rl_failure, "field 'mRlFailure'", RelativeLayout.class);
        // btn_send is looked up in the same source root as the other views, so the activity layout
        // itself must contain it.
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
        target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
        view2131296491 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last two fields are plain containers with no listener.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
        target.mLlFailHint = Utils.findRequiredViewAsType(source, R.id.ll_fail_hint, "field 'mLlFailHint'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDetailsActivity target = this.target;
        // Throws on a second call because target is cleared on the first; CallSuper requires any
        // override to call this version.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to its views; the 32 fields nulled here match the ones
        // set in the constructor, in the same order.
        target.mViewPlayer = null;
        target.mMediaControllerBar = null;
        target.mMagicIndicator = null;
        target.mFlIndicator = null;
        target.mVpAudioDetails = null;
        target.mCommentNumTv = null;
        target.mRecyclerview = null;
        target.mLayoutInsideScroll = null;
        target.mScrollView = null;
        target.mCommentTv = null;
        target.mReviewTv = null;
        target.mShareTv = null;
        target.mScanTv = null;
        target.mMoreOpreBody = null;
        target.mRlPlay = null;
        target.mViewCommnetBar = null;
        target.mTvSummary = null;
        target.mLlSummary = null;
        target.mClViewpage = null;
        target.mCommentSumTv = null;
        target.mRlReview = null;
        target.mLlShare = null;
        target.mLlScan = null;
        target.mTvView = null;
        target.mSwipeLayout = null;
        target.mCommentLine = null;
        target.mRlContent = null;
        target.mLlBack = null;
        target.mRlFailure = null;
        target.mBtnSend = null;
        target.mContainer = null;
        target.mLlFailHint = null;

        // Removing each listener breaks the view's link to its anonymous listener, which holds the
        // target captured in the constructor.
        view2131296601.setOnClickListener(null);
        view2131296601 = null;
        view2131297566.setOnClickListener(null);
        view2131297566 = null;
        view2131297733.setOnClickListener(null);
        view2131297733 = null;
        view2131297655.setOnClickListener(null);
        view2131297655 = null;
        view2131297615.setOnClickListener(null);
        view2131297615 = null;
        view2131297175.setOnClickListener(null);
        view2131297175 = null;
        view2131297172.setOnClickListener(null);
        view2131297172 = null;
        view2131297129.setOnClickListener(null);
        view2131297129 = null;
        view2131296491.setOnClickListener(null);
        view2131296491 = null;
    }
}

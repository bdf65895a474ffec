/*
 * Connects AudioDetailsActivity's view fields to views found by id, and sends clicks on nine of
 * them to the activity's single onViewClicked method, which must tell them apart by the view it
 * receives. The nine clickable views are also kept in fields of this object, so unbind can remove
 * their listeners after clearing the activity's fields. Every binding is required: a missing id or
 * a view of the wrong type makes the constructor throw.
 */
package com.torlanex.ibaby.view.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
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
import com.torlanex.ibaby.common.baidu.bar.AdvancedMediaController;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AudioDetailsActivity_ViewBinding implements Unbinder {
  private AudioDetailsActivity target;

  /**
   * Kept only so unbind can detach the listener; the activity's own field for the same view is
   * cleared first and cannot be used for that.
   */
  private View commentTvView;
  private View reviewTvView;
  private View shareTvView;
  private View scanTvView;
  private View rlReviewView;
  private View llShareView;
  private View llScanView;
  private View llBackView;
  private View btnSendView;

  @UiThread
  public AudioDetailsActivity_ViewBinding(AudioDetailsActivity target) {
    // Looks views up from the window's decor view, so the activity's content must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioDetailsActivity_ViewBinding(final AudioDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view just long enough to cast it, store
    // it and attach the listener.
    View view;
    target.mCoverLayout = Utils.findRequiredViewAsType(source, R.id.cover_layout, "field 'mCoverLayout'", RelativeLayout.class);
    target.mMediaControllerBar = Utils.findRequiredViewAsType(source, R.id.media_controller_bar, "field 'mMediaControllerBar'", AdvancedMediaController.class);
    target.mRlNormalscreenController = Utils.findRequiredViewAsType(source, R.id.rl_normalscreen_controller, "field 'mRlNormalscreenController'", RelativeLayout.class);
    target.mViewFeedContent = Utils.findRequiredViewAsType(source, R.id.view_feed_content, "field 'mViewFeedContent'", LinearLayout.class);
    target.mViewHeader = Utils.findRequiredViewAsType(source, R.id.view_header, "field 'mViewHeader'", FrameLayout.class);
    target.mLayoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mLayoutHeader'", RelativeLayout.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mFlIndicator = Utils.findRequiredViewAsType(source, R.id.fl_indicator, "field 'mFlIndicator'", FrameLayout.class);
    // Bound as a plain View with no type check, so any view type under this id is accepted.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mVpAudioDetails = Utils.findRequiredViewAsType(source, R.id.vp_audio_details, "field 'mVpAudioDetails'", ViewPager.class);
    target.mLayoutInsideScroll = Utils.findRequiredViewAsType(source, R.id.layout_inside_scroll, "field 'mLayoutInsideScroll'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NoConflictNestedScrollView.class);
    target.mCommentNumTv = Utils.findRequiredViewAsType(source, R.id.commentNum_tv, "field 'mCommentNumTv'", TextView.class);
    target.mMusicCover = Utils.findRequiredViewAsType(source, R.id.music_cover, "field 'mMusicCover'", CircleImageView.class);
    // The message names both the field and the method so a failed lookup reports both bindings
    // that depend on this id.
    view = Utils.findRequiredView(source, R.id.comment_tv, "field 'mCommentTv' and method 'onViewClicked'");
    // The cast happens only after the lookup succeeds; a view of another type throws here instead
    // of failing at first use.
    target.mCommentTv = Utils.castView(view, R.id.comment_tv, "field 'mCommentTv'", TextView.class);
    commentTvView = view;
    // The debouncing listener drops clicks that follow another click too closely, then calls
    // doClick, which forwards the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern as above: look up, cast into the activity field, keep the view for unbind,
    // attach the forwarding listener.
    view = Utils.findRequiredView(source, R.id.reviewTv, "field 'mReviewTv' and method 'onViewClicked'");
    target.mReviewTv = Utils.castView(view, R.id.reviewTv, "field 'mReviewTv'", TextView.class);
    reviewTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTv, "field 'mShareTv' and method 'onViewClicked'");
    target.mShareTv = Utils.castView(view, R.id.shareTv, "field 'mShareTv'", TextView.class);
    shareTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scanTv, "field 'mScanTv' and method 'onViewClicked'");
    target.mScanTv = Utils.castView(view, R.id.scanTv, "field 'mScanTv'", TextView.class);
    scanTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mTvSummary'", TextView.class);
    target.mLlSummary = Utils.findRequiredViewAsType(source, R.id.ll_summary, "field 'mLlSummary'", LinearLayout.class);
    target.mClViewpage = Utils.findRequiredViewAsType(source, R.id.cl_viewpage, "field 'mClViewpage'", CoordinatorLayout.class);
    target.mCommentSumTv = Utils.findRequiredViewAsType(source, R.id.comment_sum_tv, "field 'mCommentSumTv'", TextView.class);
    // A layout used as a click target; clicks on it reach onViewClicked like those on the text
    // views.
    view = Utils.findRequiredView(source, R.id.rl_review, "field 'mRlReview' and method 'onViewClicked'");
    target.mRlReview = Utils.castView(view, R.id.rl_review, "field 'mRlReview'", RelativeLayout.class);
    rlReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'onViewClicked'");
    target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan, "field 'mLlScan' and method 'onViewClicked'");
    target.mLlScan = Utils.castView(view, R.id.ll_scan, "field 'mLlScan'", LinearLayout.class);
    llScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'mTvView'", TextView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    // Another plain View binding, accepted whatever its type.
    target.mCommentLine = Utils.findRequiredView(source, R.id.comment_line, "field 'mCommentLine'");
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.mRlFailure = Utils.findRequiredViewAsType(source, R.id.rl_failure, "field 'mRlFailure'", RelativeLayout.class);
    // The back control is handled by the same onViewClicked method, so it must recognise this view
    // too.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onViewClicked'");
    target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlFailHint = Utils.findRequiredViewAsType(source, R.id.ll_fail_hint, "field 'mLlFailHint'", LinearLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    target.mViewCommnetBar = Utils.findRequiredViewAsType(source, R.id.view_commnet_bar, "field 'mViewCommnetBar'", LinearLayout.class);
    // Last of the nine click bindings; onViewClicked receives this button as its argument.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioDetailsActivity target = this.target;
    // The target is cleared on the first unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled on the saved local copy because this.target is already null at this point.
    target.mCoverLayout = null;
    target.mMediaControllerBar = null;
    target.mRlNormalscreenController = null;
    target.mViewFeedContent = null;
    target.mViewHeader = null;
    target.mLayoutHeader = null;
    target.mMagicIndicator = null;
    target.mFlIndicator = null;
    target.mViewLine = null;
    target.mVpAudioDetails = null;
    target.mLayoutInsideScroll = null;
    target.mScrollView = null;
    target.mCommentNumTv = null;
    target.mMusicCover = null;
    target.mCommentTv = null;
    target.mReviewTv = null;
    target.mShareTv = null;
    target.mScanTv = null;
    target.mRecyclerview = null;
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
    target.mRlFailure = null;
    target.mLlBack = null;
    target.mLlFailHint = null;
    target.mContainer = null;
    target.mViewCommnetBar = null;
    target.mBtnSend = null;

    // Listeners are removed through the views saved in this object, since the activity fields were
    // nulled just above.
    commentTvView.setOnClickListener(null);
    commentTvView = null;
    reviewTvView.setOnClickListener(null);
    reviewTvView = null;
    shareTvView.setOnClickListener(null);
    shareTvView = null;
    scanTvView.setOnClickListener(null);
    scanTvView = null;
    rlReviewView.setOnClickListener(null);
    rlReviewView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    llScanView.setOnClickListener(null);
    llScanView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
  }
}

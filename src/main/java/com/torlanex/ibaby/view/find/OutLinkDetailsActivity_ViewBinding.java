/*
 * Connects OutLinkDetailsActivity to its layout. The constructor looks up each required view by
 * id, casts it and stores it in the activity's field. For nine views it also installs a debouncing
 * click listener that forwards to onViewClicked. Clickable views are kept in this object as well,
 * so unbind can detach their listeners after clearing the activity's fields. The binding is used
 * once: one constructor call, at most one unbind.
 */
package com.torlanex.ibaby.view.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;
import com.common.view.widget.NoConflictNestedScrollView;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds OutLinkDetailsActivity's views by id and sends clicks on btn_send, comment_tv, ll_back, ll_scan, ll_share, reviewTv, rl_review, scanTv, shareTv to onViewClicked.
 * unbind undoes both.
 */
public class OutLinkDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  private OutLinkDetailsActivity target;

  /**
   * These fields are held only so unbind can remove the click listeners; the activity's own fields
   * for the same views are cleared separately.
   */
  private View viewLlBack;
  private View viewScanTv;
  private View viewShareTv;
  private View viewLlScan;
  private View viewLlShare;
  private View viewRlReview;
  private View viewBtnSend;
  private View viewCommentTv;
  private View viewReviewTv;

  @UiThread
  public OutLinkDetailsActivity_ViewBinding(OutLinkDetailsActivity target) {
    // Searches the whole window through the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view that contains all these ids; each lookup below fails if one is missing.
   */
  @UiThread
  public OutLinkDetailsActivity_ViewBinding(final OutLinkDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into its field, remembered here
    // and given a listener.
    View view;
    // The description text appears in the exception thrown when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onViewClicked'");
    target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    viewLlBack = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view; since all nine sources call the same method, onViewClicked
        // tells them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are only found, type-checked and stored.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mTvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'mTvView'", TextView.class);
    target.mFlIndicator = Utils.findRequiredViewAsType(source, R.id.fl_indicator, "field 'mFlIndicator'", FrameLayout.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    // Typed as PersonalViewpager, so this pager takes the height of its tallest attached page.
    target.mVpAudioDetails = Utils.findRequiredViewAsType(source, R.id.vp_audio_details, "field 'mVpAudioDetails'", PersonalViewpager.class);
    target.mTvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'mTvSummary'", TextView.class);
    target.mLlSummary = Utils.findRequiredViewAsType(source, R.id.ll_summary, "field 'mLlSummary'", LinearLayout.class);
    target.mLayoutInsideScroll = Utils.findRequiredViewAsType(source, R.id.layout_inside_scroll, "field 'mLayoutInsideScroll'", LinearLayout.class);
    target.mRlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'mRlPlay'", RelativeLayout.class);
    // Same pattern as ll_back: field, remembered view and a forwarding listener.
    view = Utils.findRequiredView(source, R.id.ll_scan, "field 'mLlScan' and method 'onViewClicked'");
    target.mLlScan = Utils.castView(view, R.id.ll_scan, "field 'mLlScan'", LinearLayout.class);
    viewLlScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If the layout's view under this id is not a RelativeLayout, the type check throws here.
    target.mRlFailure = Utils.findRequiredViewAsType(source, R.id.rl_failure, "field 'mRlFailure'", RelativeLayout.class);
    target.mLlFailHint = Utils.findRequiredViewAsType(source, R.id.ll_fail_hint, "field 'mLlFailHint'", LinearLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'mLlShare' and method 'onViewClicked'");
    target.mLlShare = Utils.castView(view, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
    viewLlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view under scroll_view must be a NoConflictNestedScrollView; any other type fails the
    // check.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NoConflictNestedScrollView.class);
    target.mViewCommnetBar = Utils.findRequiredViewAsType(source, R.id.view_commnet_bar, "field 'mViewCommnetBar'", LinearLayout.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mMoreOpreBody = Utils.findRequiredViewAsType(source, R.id.more_opre_body, "field 'mMoreOpreBody'", LinearLayout.class);
    // comment_tv gets both a field and a click forward, so the activity can change its text and
    // still receive its taps.
    view = Utils.findRequiredView(source, R.id.comment_tv, "field 'mCommentTv' and method 'onViewClicked'");
    target.mCommentTv = Utils.castView(view, R.id.comment_tv, "field 'mCommentTv'", TextView.class);
    viewCommentTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a plain View, so any view type under comment_line passes the check.
    target.mCommentLine = Utils.findRequiredViewAsType(source, R.id.comment_line, "field 'mCommentLine'", View.class);
    target.mCommentNumTv = Utils.findRequiredViewAsType(source, R.id.commentNum_tv, "field 'mCommentNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scanTv, "field 'mScanTv' and method 'onViewClicked'");
    target.mScanTv = Utils.castView(view, R.id.scanTv, "field 'mScanTv'", TextView.class);
    viewScanTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // shareTv and ll_share both forward to the same method with different views.
    view = Utils.findRequiredView(source, R.id.shareTv, "field 'mShareTv' and method 'onViewClicked'");
    target.mShareTv = Utils.castView(view, R.id.shareTv, "field 'mShareTv'", TextView.class);
    viewShareTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCommentSumTv = Utils.findRequiredViewAsType(source, R.id.comment_sum_tv, "field 'mCommentSumTv'", TextView.class);
    target.mClViewpage = Utils.findRequiredViewAsType(source, R.id.cl_viewpage, "field 'mClViewpage'", CoordinatorLayout.class);
    // rl_review and reviewTv are bound separately; each tap reports the view that received it.
    view = Utils.findRequiredView(source, R.id.rl_review, "field 'mRlReview' and method 'onViewClicked'");
    target.mRlReview = Utils.castView(view, R.id.rl_review, "field 'mRlReview'", RelativeLayout.class);
    viewRlReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reviewTv, "field 'mReviewTv' and method 'onViewClicked'");
    target.mReviewTv = Utils.castView(view, R.id.reviewTv, "field 'mReviewTv'", TextView.class);
    viewReviewTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for its click only: btn_send has no activity field, so unbind removes just its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    viewBtnSend = view;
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
    OutLinkDetailsActivity target = this.target;
    // Throws on a second unbind instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as released even if a later step throws.
    this.target = null;

    // Drops the activity's references to its views; code that reads these fields after unbind sees
    // null.
    target.mLlBack = null;
    target.mWebView = null;
    target.mTvView = null;
    target.mFlIndicator = null;
    target.mMagicIndicator = null;
    target.mVpAudioDetails = null;
    target.mTvSummary = null;
    target.mLlSummary = null;
    target.mLayoutInsideScroll = null;
    target.mRlPlay = null;
    target.mLlScan = null;
    target.mRlFailure = null;
    target.mLlFailHint = null;
    target.mContainer = null;
    target.mRlContent = null;
    target.mLlShare = null;
    target.mScrollView = null;
    target.mViewCommnetBar = null;
    target.mSwipeLayout = null;
    target.mRecyclerview = null;
    target.mMoreOpreBody = null;
    target.mCommentTv = null;
    target.mCommentLine = null;
    target.mCommentNumTv = null;
    target.mScanTv = null;
    target.mShareTv = null;
    target.mCommentSumTv = null;
    target.mClViewpage = null;
    target.mRlReview = null;
    target.mReviewTv = null;

    // Listeners are removed too, because each one holds the activity through the captured target.
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewScanTv.setOnClickListener(null);
    viewScanTv = null;
    viewShareTv.setOnClickListener(null);
    viewShareTv = null;
    viewLlScan.setOnClickListener(null);
    viewLlScan = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
    viewRlReview.setOnClickListener(null);
    viewRlReview = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewCommentTv.setOnClickListener(null);
    viewCommentTv = null;
    viewReviewTv.setOnClickListener(null);
    viewReviewTv = null;
  }
}

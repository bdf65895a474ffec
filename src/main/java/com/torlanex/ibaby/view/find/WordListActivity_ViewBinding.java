/*
 * Connects WordListActivity to its layout with ButterKnife. It fills 21 view fields on the
 * activity and attaches debounced click listeners to ten views, all of which call the same
 * onViewClicked. Six of those clickable views are also stored as fields, while comment_tv,
 * ll_back, btn_send and iv_back are found only to receive clicks. The constructor does all lookups
 * at once, and unbind clears the fields and then the listeners, and may be called only once.
 */
package com.torlanex.ibaby.view.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.view.widget.NoConflictNestedScrollView;
import com.torlanex.ibaby.R;

public class WordListActivity_ViewBinding implements Unbinder {
  private WordListActivity target;

  /**
   * One reference is kept per clickable view so that unbind can remove its listener; the activity
   * has no field for some of these views.
   */
  private View reviewTvView;
  private View shareTvView;
  private View scanTvView;
  private View rlReviewView;
  private View llShareView;
  private View llScanView;
  private View commentTvView;
  private View llBackView;
  private View btnSendView;
  private View ivBackView;

  @UiThread
  public WordListActivity_ViewBinding(WordListActivity target) {
    // With no root view given, every lookup searches the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordListActivity_ViewBinding(final WordListActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType both finds the view by id and checks its type; a missing view
    // fails the binding, with the quoted field name in the error.
    target.word_recyclerView = Utils.findRequiredViewAsType(source, R.id.word_recyclerView, "field 'word_recyclerView'", RecyclerView.class);
    // The field name and the id differ here: comment_recyclerView is bound to R.id.recyclerview.
    target.comment_recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'comment_recyclerView'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.iv_wordbackground = Utils.findRequiredViewAsType(source, R.id.iv_wordbackground, "field 'iv_wordbackground'", ImageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NoConflictNestedScrollView.class);
    target.mCommentNumTv = Utils.findRequiredViewAsType(source, R.id.commentNum_tv, "field 'mCommentNumTv'", TextView.class);
    // Views that are both fields and click targets follow a fixed pattern: find the view, cast it
    // into the field, keep it for unbind, then attach the listener.
    view = Utils.findRequiredView(source, R.id.reviewTv, "field 'mReviewTv' and method 'onViewClicked'");
    target.mReviewTv = Utils.castView(view, R.id.reviewTv, "field 'mReviewTv'", TextView.class);
    reviewTvView = view;
    // DebouncingOnClickListener passes the clicked view to doClick, so onViewClicked receives the
    // actual view that was tapped.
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
    target.mCommentSumTv = Utils.findRequiredViewAsType(source, R.id.comment_sum_tv, "field 'mCommentSumTv'", TextView.class);
    // The rl_review container is a click target in its own right, separate from the reviewTv text
    // inside it.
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
    // mCommentLine is stored as a plain View, so this line uses the untyped lookup without a cast.
    target.mCommentLine = Utils.findRequiredView(source, R.id.comment_line, "field 'mCommentLine'");
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.mRlFailure = Utils.findRequiredViewAsType(source, R.id.rl_failure, "field 'mRlFailure'", RelativeLayout.class);
    target.mViewCommnetBar = Utils.findRequiredViewAsType(source, R.id.view_commnet_bar, "field 'mViewCommnetBar'", LinearLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    target.mLlFailHint = Utils.findRequiredViewAsType(source, R.id.ll_fail_hint, "field 'mLlFailHint'", LinearLayout.class);
    target.iv_setting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    // comment_tv is only a click target, so it is stored solely in commentTvView and never
    // assigned to a field on the activity.
    view = Utils.findRequiredView(source, R.id.comment_tv, "method 'onViewClicked'");
    commentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_back and iv_back both route to the same handler, so the activity gets two separate views
    // it can treat as back controls.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the last of the ten listeners; each one captures the final target, which is why each
    // has a matching removal in unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    // The target is read into a local variable and the field is nulled first, so that any later
    // call hits the check on the next line.
    WordListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 21 fields are nulled so that the activity no longer holds views from the layout.
    target.word_recyclerView = null;
    target.comment_recyclerView = null;
    target.mSwipeLayout = null;
    target.iv_wordbackground = null;
    target.mScrollView = null;
    target.mCommentNumTv = null;
    target.mReviewTv = null;
    target.mShareTv = null;
    target.mScanTv = null;
    target.mCommentSumTv = null;
    target.mRlReview = null;
    target.mLlShare = null;
    target.mLlScan = null;
    target.mTvView = null;
    target.mCommentLine = null;
    target.mRlContent = null;
    target.mRlFailure = null;
    target.mViewCommnetBar = null;
    target.mContainer = null;
    target.mLlFailHint = null;
    target.iv_setting = null;

    // Clearing each listener breaks the reference from the view back to the activity held by the
    // anonymous listener.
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
    commentTvView.setOnClickListener(null);
    commentTvView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}

/*
 * Connects FindChildcareKnowledgeDetailActivity's view fields to its layout and routes nine
 * clickable views to one onViewClicked method. That method receives the tapped view, so it must
 * tell the nine apart by the view it gets. The one-argument constructor searches the activity
 * window's decor view, and the two-argument one searches any root view. Every lookup is required,
 * so a missing id fails during binding. unbind clears every field, detaches all nine listeners,
 * and may be called only once.
 */
package com.torlanex.ibaby.view.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.view.widget.NoConflictNestedScrollView;
import com.torlanex.ibaby.R;

public class FindChildcareKnowledgeDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a second call.
   */
  private FindChildcareKnowledgeDetailActivity target;

  /**
   * Each of these nine fields holds one clickable view so that unbind can detach its listener. In
   * declaration order they are back, the send button, the comment text, the review, share and scan
   * texts, and the review, share and scan rows.
   */
  private View view2131296403;

  private View view2131296491;

  private View view2131296601;

  private View view2131297566;

  private View view2131297733;

  private View view2131297655;

  private View view2131297615;

  private View view2131297175;

  private View view2131297172;

  @UiThread
  public FindChildcareKnowledgeDetailActivity_ViewBinding(
      FindChildcareKnowledgeDetailActivity target) {
    // Uses the decor view so that any id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindChildcareKnowledgeDetailActivity_ViewBinding(
      final FindChildcareKnowledgeDetailActivity target, View source) {
    this.target = target;

    View view;
    // Views the activity only reads or changes are looked up and cast in one step. Views that take
    // clicks go through findRequiredView and then castView, so the same view object can also get a
    // listener.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131296403 = view;
    // Each click listener here forwards the tapped view to the single onViewClicked, and the
    // debouncing wrapper drops a tap that comes right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The send button goes to the same handler as the back button; only the view passed in
    // differs.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
    view2131296491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The comment, review, share and scan texts each get their own listener instance, but all of
    // them call the same target method.
    view = Utils.findRequiredView(source, R.id.comment_tv, "field 'mCommentTv' and method 'onViewClicked'");
    target.mCommentTv = Utils.castView(view, R.id.comment_tv, "field 'mCommentTv'", TextView.class);
    view2131296601 = view;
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
    // mTopView and mCommentLine are kept as plain View, so no type check is made for them.
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    target.mMoreOpreBody = Utils.findRequiredViewAsType(source, R.id.more_opre_body, "field 'mMoreOpreBody'", LinearLayout.class);
    target.mCommentNumTv = Utils.findRequiredViewAsType(source, R.id.commentNum_tv, "field 'mCommentNumTv'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    target.mCommentSumTv = Utils.findRequiredViewAsType(source, R.id.comment_sum_tv, "field 'mCommentSumTv'", TextView.class);
    // The review, share and scan rows are clickable too, alongside reviewTv, shareTv and scanTv
    // bound above; each one calls onViewClicked with its own view.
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
    target.mLayoutInsideScroll = Utils.findRequiredViewAsType(source, R.id.layout_inside_scroll, "field 'mLayoutInsideScroll'", LinearLayout.class);
    // The view with this id must be a NoConflictNestedScrollView; a view of any other type fails
    // binding here.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NoConflictNestedScrollView.class);
    target.mTvView = Utils.findRequiredViewAsType(source, R.id.tv_view, "field 'mTvView'", TextView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    target.mCommentLine = Utils.findRequiredView(source, R.id.comment_line, "field 'mCommentLine'");
    target.mFl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'mFl'", RelativeLayout.class);
    target.mRlFailure = Utils.findRequiredViewAsType(source, R.id.rl_failure, "field 'mRlFailure'", RelativeLayout.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    // Binding ends with the last required lookup; no listener is attached to these container and
    // state views.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindChildcareKnowledgeDetailActivity target = this.target;
    // A second unbind throws rather than silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset so the activity no longer holds the views after unbinding.
    target.mWebView = null;
    target.back = null;
    target.mTvTitle = null;
    target.mBtnSend = null;
    target.mCommentTv = null;
    target.mReviewTv = null;
    target.mShareTv = null;
    target.mScanTv = null;
    target.mTopView = null;
    target.mIvBack = null;
    target.mLlContainer = null;
    target.mMoreOpreBody = null;
    target.mCommentNumTv = null;
    target.mRecyclerview = null;
    target.mCommentSumTv = null;
    target.mRlReview = null;
    target.mLlShare = null;
    target.mLlScan = null;
    target.mLayoutInsideScroll = null;
    target.mScrollView = null;
    target.mTvView = null;
    target.mSwipeLayout = null;
    target.mLlComment = null;
    target.mCommentLine = null;
    target.mFl = null;
    target.mRlFailure = null;
    target.mLlBottom = null;
    target.mContainer = null;

    // Each stored clickable view loses its listener and is then forgotten, so no listener keeps a
    // reference to the activity through target.
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131296491.setOnClickListener(null);
    view2131296491 = null;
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
  }
}

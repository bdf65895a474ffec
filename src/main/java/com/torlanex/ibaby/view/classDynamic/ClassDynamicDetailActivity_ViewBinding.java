/*
 * Connects a ClassDynamicDetailActivity to its layout. The constructor looks up each required view
 * under source by id and stores it in the activity's fields. Seven of those views get a debouncing
 * click listener that forwards to the activity's single onViewClicked(View) handler. The seven
 * clicked views are also kept in this object so that unbind can remove their listeners. unbind may
 * run only once, after the constructor, and clears both the activity's view fields and the
 * listeners.
 */
package com.torlanex.ibaby.view.classDynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.view.myView.PraiseListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * Binds ClassDynamicDetailActivity's views by id and sends clicks on back, collectTv, comment_tv, head_iv, loveTv, more_opre_iv, shareTv to onViewClicked.
 * unbind undoes both.
 */
public class ClassDynamicDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ClassDynamicDetailActivity target;

  /**
   * Clickable views kept only so unbind can detach their listeners. back and shareTv have no field
   * on the activity, so these fields are the only references to them.
   */
  private View viewBack;
  private View viewCollectTv;
  private View viewLoveTv;
  private View viewCommentTv;
  private View viewShareTv;
  private View viewMoreOpreIv;
  private View viewHeadIv;

  @UiThread
  public ClassDynamicDetailActivity_ViewBinding(ClassDynamicDetailActivity target) {
    // Uses the window's decor view as the search root, so every id must already be in the content
    // view hierarchy. Call this only after setContentView, otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassDynamicDetailActivity_ViewBinding(final ClassDynamicDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // absent or the view has another type. A layout change that drops one of these ids therefore
    // crashes at bind time rather than later.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", PullToRefreshScrollView.class);
    // Views that are both fields and click targets are found once as a plain View and then cast.
    // That same reference gets the listener and is saved for unbind.
    view = Utils.findRequiredView(source, R.id.head_iv, "field 'mHeadIv' and method 'onViewClicked'");
    target.mHeadIv = Utils.castView(view, R.id.head_iv, "field 'mHeadIv'", ImageView.class);
    viewHeadIv = view;
    // Every listener calls the same onViewClicked, so the activity must tell the source apart by
    // the passed view's id. The debouncing base drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mClassNameTv = Utils.findRequiredViewAsType(source, R.id.classname_tv, "field 'mClassNameTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'mContentTv'", TextView.class);
    target.mImgLayout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'mImgLayout'", LinearLayout.class);
    target.mLoveBodyll = Utils.findRequiredViewAsType(source, R.id.loveBody_ll, "field 'mLoveBodyll'", LinearLayout.class);
    target.mCommentNumTv = Utils.findRequiredViewAsType(source, R.id.commentNum_tv, "field 'mCommentNumTv'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.loveTv, "field 'mLoveTv' and method 'onViewClicked'");
    target.mLoveTv = Utils.castView(view, R.id.loveTv, "field 'mLoveTv'", TextView.class);
    viewLoveTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_tv, "field 'mCommentTv' and method 'onViewClicked'");
    target.mCommentTv = Utils.castView(view, R.id.comment_tv, "field 'mCommentTv'", TextView.class);
    viewCommentTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoveNumTv = Utils.findRequiredViewAsType(source, R.id.loveNum_tv, "field 'mLoveNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.collectTv, "field 'mCollectTv' and method 'onViewClicked'");
    target.mCollectTv = Utils.castView(view, R.id.collectTv, "field 'mCollectTv'", TextView.class);
    viewCollectTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_opre_iv, "field 'mOpreIv' and method 'onViewClicked'");
    target.mOpreIv = Utils.castView(view, R.id.more_opre_iv, "field 'mOpreIv'", ImageView.class);
    viewMoreOpreIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPraiseListView = Utils.findRequiredViewAsType(source, R.id.praiseListView, "field 'mPraiseListView'", PraiseListView.class);
    // back and shareTv are click-only, so only a listener is attached to them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareTv, "method 'onViewClicked'");
    viewShareTv = view;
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
    // Copies target to a local and nulls the field first, so a repeated unbind hits the exception
    // instead of clearing twice.
    ClassDynamicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity code that runs after unbind sees null in these fields.
    target.mScrollView = null;
    target.mHeadIv = null;
    target.mNameTv = null;
    target.mTimeTv = null;
    target.mClassNameTv = null;
    target.mContentTv = null;
    target.mImgLayout = null;
    target.mLoveBodyll = null;
    target.mCommentNumTv = null;
    target.mRecyclerview = null;
    target.mLoveTv = null;
    target.mCommentTv = null;
    target.mLoveNumTv = null;
    target.mCollectTv = null;
    target.mOpreIv = null;
    target.mPraiseListView = null;

    // Each anonymous listener holds the activity, so leaving the listeners attached would keep the
    // activity reachable from the views.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCollectTv.setOnClickListener(null);
    viewCollectTv = null;
    viewLoveTv.setOnClickListener(null);
    viewLoveTv = null;
    viewCommentTv.setOnClickListener(null);
    viewCommentTv = null;
    viewShareTv.setOnClickListener(null);
    viewShareTv = null;
    viewMoreOpreIv.setOnClickListener(null);
    viewMoreOpreIv = null;
    viewHeadIv.setOnClickListener(null);
    viewHeadIv = null;
  }
}

/*
 * Connects NoticeCenterDetailsActivity's annotated fields to views found under a root view, and
 * routes clicks on the back icon to onViewClicked. The one-argument constructor uses the activity
 * window's decor view as that root. unbind sets every bound field to null and removes the click
 * listener, and it can succeed only once.
 */
package com.torlanex.ibaby.view.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

/**
 * Holds the target until unbind; a non-null target means the bindings are still live.
 */
public class NoticeCenterDetailsActivity_ViewBinding implements Unbinder {
  private NoticeCenterDetailsActivity target;

  /**
   * Keeps the back view so unbind can still remove its listener after mBack on the target has been
   * cleared.
   */
  private View view2131296403;

  @UiThread
  public NoticeCenterDetailsActivity_ViewBinding(NoticeCenterDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeCenterDetailsActivity_ViewBinding(final NoticeCenterDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    view2131296403 = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // burst of taps on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // findRequiredViewAsType also checks the view's class and throws on a mismatch, for example if
    // title_bar were not a RelativeLayout.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvTeacherName'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_schoolName, "field 'mTvSchoolName'", TextView.class);
    target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_className, "field 'mTvClassName'", TextView.class);
    target.mMyScrollvie = Utils.findRequiredViewAsType(source, R.id.my_scrollvie, "field 'mMyScrollvie'", NestedScrollView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mLlConent = Utils.findRequiredViewAsType(source, R.id.ll_conent, "field 'mLlConent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeCenterDetailsActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitleBar = null;
    target.mViewLine = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvTeacherName = null;
    target.mTvContent = null;
    target.mRecyclerView = null;
    target.mTvSchoolName = null;
    target.mTvClassName = null;
    target.mMyScrollvie = null;
    target.mTvStatus = null;
    target.mLlConent = null;

    // Removing the listener drops the back view's reference to this binding's click handler, and
    // through it to the target.
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
  }
}

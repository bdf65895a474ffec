/*
 * Connects ChildRecipeActivity to its layout: it looks up each required view by id, stores it in
 * the activity's fields, and attaches click listeners that all call onViewClicked. It keeps its
 * own references to the five clickable views so unbind can remove their listeners. After unbind
 * clears the activity's fields and those references, a second unbind throws.
 */
package com.torlanex.ibaby.view.recipe;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.torlanex.ibaby.R;

public class ChildRecipeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null marks the bindings as already released.
   */
  private ChildRecipeActivity target;

  private View viewRecipeIv;

  private View viewTitlebarLeftBtn;

  private View viewPreWeekTv;

  private View viewNextWeekTv;

  private View viewBtnSend;

  @UiThread
  public ChildRecipeActivity_ViewBinding(ChildRecipeActivity target) {
    // Without an explicit source view, lookups are done in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildRecipeActivity_ViewBinding(final ChildRecipeActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitleTv'", TextView.class);
    target.mYearMonthTv = Utils.findRequiredViewAsType(source, R.id.year_month_tv, "field 'mYearMonthTv'", TextView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mTagRv = Utils.findRequiredViewAsType(source, R.id.tag_rv, "field 'mTagRv'", RecyclerView.class);
    // recipe_iv serves both as a field and as a click source, so it is looked up once, cast, and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.recipe_iv, "field 'mRecipeIv' and method 'onViewClicked'");
    target.mRecipeIv = Utils.castView(view, R.id.recipe_iv, "field 'mRecipeIv'", ImageView.class);
    viewRecipeIv = view;
    // Each listener forwards the clicked view, and onViewClicked chooses the action by that view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRecipeRv = Utils.findRequiredViewAsType(source, R.id.recipe_rv, "field 'mRecipeRv'", RecyclerView.class);
    target.mImgContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'mImgContainer'", FrameLayout.class);
    target.mTxtContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mTxtContainer'", FrameLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'mEmptyView'", LinearLayout.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mErrorView'", LinearLayout.class);
    // These ids are click targets only; no field receives them, so only the local reference is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    viewTitlebarLeftBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pre_week_tv, "method 'onViewClicked'");
    viewPreWeekTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_week_tv, "method 'onViewClicked'");
    viewNextWeekTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    ChildRecipeActivity target = this.target;
    // Guards against a second call, since the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mYearMonthTv = null;
    target.mCalendarView = null;
    target.mTagRv = null;
    target.mRecipeIv = null;
    target.mRecipeRv = null;
    target.mImgContainer = null;
    target.mTxtContainer = null;
    target.mEmptyView = null;
    target.mErrorView = null;

    // Removes each listener before the reference is dropped, so the views no longer call into the
    // activity.
    viewRecipeIv.setOnClickListener(null);
    viewRecipeIv = null;
    viewTitlebarLeftBtn.setOnClickListener(null);
    viewTitlebarLeftBtn = null;
    viewPreWeekTv.setOnClickListener(null);
    viewPreWeekTv = null;
    viewNextWeekTv.setOnClickListener(null);
    viewNextWeekTv = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}

/*
 * Connects the fragment's four view fields to views in the inflated dialog layout and sends taps
 * on both arrow images to onViewClicked through debouncing click listeners. Every lookup is
 * required, so a layout missing one of these ids fails in the constructor. unbind clears the
 * fields and click listeners, and a second call throws IllegalStateException.
 */
package com.torlanex.ibaby.view.babyattendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.torlanex.ibaby.R;

public class CalenderMonthAtteBabyDialogFragment_ViewBinding implements Unbinder {
  private CalenderMonthAtteBabyDialogFragment target;

  /**
   * The arrow views are kept so unbind can remove their click listeners.
   */
  private View viewLastMonth;
  private View viewNextMonth;

  @UiThread
  public CalenderMonthAtteBabyDialogFragment_ViewBinding(
      final CalenderMonthAtteBabyDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_last_month, "field 'ivLastMonth' and method 'onViewClicked'");
    target.ivLastMonth = Utils.castView(view, R.id.iv_last_month, "field 'ivLastMonth'", ImageView.class);
    viewLastMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_next_month, "field 'ivNextMonth' and method 'onViewClicked'");
    target.ivNextMonth = Utils.castView(view, R.id.iv_next_month, "field 'ivNextMonth'", ImageView.class);
    viewNextMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalenderMonthAtteBabyDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first marks the binding as cleared, which the check above detects on
    // a repeat call.
    this.target = null;

    target.ivLastMonth = null;
    target.tvDate = null;
    target.ivNextMonth = null;
    target.mCalendarView = null;

    viewLastMonth.setOnClickListener(null);
    viewLastMonth = null;
    viewNextMonth.setOnClickListener(null);
    viewNextMonth = null;
  }
}

/*
 * Connects CalenderMonthFragment's annotated fields to views found by id in the inflated layout.
 * It fails with a descriptive error when a required view is missing or of the wrong type. Both
 * year arrows forward clicks to onViewClicked through a listener that ignores rapid repeat taps.
 * unbind nulls the fields and detaches the click listeners.
 */
package com.torlanex.ibaby.view.morningcheck;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class CalenderMonthFragment_ViewBinding implements Unbinder {
  private CalenderMonthFragment target;

  /**
   * Kept so unbind can detach the listener from the previous-year arrow. The field below does the
   * same for the next-year arrow.
   */
  private View view2131297034;

  private View view2131297043;

  @UiThread
  public CalenderMonthFragment_ViewBinding(final CalenderMonthFragment target, View source) {
    this.target = target;

    View view;
    // The untyped lookup is used here because the same view also gets a click listener after being
    // cast into the field.
    view = Utils.findRequiredView(source, R.id.iv_last_year, "field 'ivLastYear' and method 'onViewClicked'");
    target.ivLastYear = Utils.castView(view, R.id.iv_last_year, "field 'ivLastYear'", ImageView.class);
    view2131297034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_next_year, "field 'ivNextYear' and method 'onViewClicked'");
    target.ivNextYear = Utils.castView(view, R.id.iv_next_year, "field 'ivNextYear'", ImageView.class);
    view2131297043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalenderMonthFragment target = this.target;
    // Calling unbind a second time throws, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLastYear = null;
    target.tvYear = null;
    target.ivNextYear = null;
    target.recyclerView = null;

    view2131297034.setOnClickListener(null);
    view2131297034 = null;
    view2131297043.setOnClickListener(null);
    view2131297043 = null;
  }
}

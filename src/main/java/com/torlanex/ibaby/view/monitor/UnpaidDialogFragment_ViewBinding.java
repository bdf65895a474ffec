/*
 * Binds UnpaidDialogFragment's order text field and routes taps on the go-pay and cancel buttons
 * to its onViewClicked. The source is the root view the fragment inflates in onCreateView, and
 * unbind undoes the bindings once.
 */
package com.torlanex.ibaby.view.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class UnpaidDialogFragment_ViewBinding implements Unbinder {
  private UnpaidDialogFragment target;

  /**
   * Kept so unbind can remove the go-pay listener.
   */
  private View view2131296809;

  private View view2131296521;

  @UiThread
  public UnpaidDialogFragment_ViewBinding(final UnpaidDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mOrderInfoTv = Utils.findRequiredViewAsType(source, R.id.order_info_tv, "field 'mOrderInfoTv'", TextView.class);
    // Both buttons are click-only, so they get no fragment field, just a debounced listener each.
    view = Utils.findRequiredView(source, R.id.go_pay_tv, "method 'onViewClicked'");
    view2131296809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onViewClicked'");
    view2131296521 = view;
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
    UnpaidDialogFragment target = this.target;
    // Clearing target first makes a repeated unbind throw; the fragment calls it once from
    // onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderInfoTv = null;

    view2131296809.setOnClickListener(null);
    view2131296809 = null;
    view2131296521.setOnClickListener(null);
    view2131296521 = null;
  }
}

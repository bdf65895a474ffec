/*
 * Binds PayFailDialogFragment's two reason TextViews and routes clicks on the pay-again view to
 * its onViewClicked through a DebouncingOnClickListener. unbind clears those references and the
 * listener, and a second call throws.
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

public class PayFailDialogFragment_ViewBinding implements Unbinder {
  private PayFailDialogFragment target;

  /**
   * Pay-again view kept so unbind can remove its click listener.
   */
  private View view2131297403;

  @UiThread
  public PayFailDialogFragment_ViewBinding(final PayFailDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description when the id is missing from
    // the layout or has another view type.
    target.mReasonOneTv = Utils.findRequiredViewAsType(source, R.id.reason_one_tv, "field 'mReasonOneTv'", TextView.class);
    target.mReasonTwoTv = Utils.findRequiredViewAsType(source, R.id.reason_two_tv, "field 'mReasonTwoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_again_tv, "method 'onViewClicked'");
    view2131297403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFailDialogFragment target = this.target;
    // target is nulled on the first unbind, so any later call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReasonOneTv = null;
    target.mReasonTwoTv = null;

    view2131297403.setOnClickListener(null);
    view2131297403 = null;
  }
}

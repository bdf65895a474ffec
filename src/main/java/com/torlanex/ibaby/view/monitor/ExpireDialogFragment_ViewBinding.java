/*
 * Writes the dialog's image view into the fragment and sends taps on the close and renewal views
 * to the fragment's onViewClicked. Only the two-argument constructor exists, so the caller must
 * supply the root to search. unbind reverses both steps and throws if it is called twice.
 */
package com.torlanex.ibaby.view.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

/**
 * Binds ExpireDialogFragment's views and click handlers to its inflated root (ButterKnife.bind in
 * onCreateView).
 */
public class ExpireDialogFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeated unbind is detected.
   */
  private ExpireDialogFragment target;

  private View viewCloseBtn;

  private View viewRenewalTv;

  @UiThread
  public ExpireDialogFragment_ViewBinding(final ExpireDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if expire_iv is missing from source or is not an ImageView.
    target.mExpireIv = Utils.findRequiredViewAsType(source, R.id.expire_iv, "field 'mExpireIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onViewClicked'");
    viewCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Uses the same handler as the close view, so the fragment tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.renewal_tv, "method 'onViewClicked'");
    viewRenewalTv = view;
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
    ExpireDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpireIv = null;

    // Detaching the listeners releases the fragment that the anonymous listeners captured.
    viewCloseBtn.setOnClickListener(null);
    viewCloseBtn = null;
    viewRenewalTv.setOnClickListener(null);
    viewRenewalTv = null;
  }
}

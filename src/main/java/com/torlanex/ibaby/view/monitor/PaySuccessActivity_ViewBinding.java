/*
 * Looks up eight text views by id and stores them in PaySuccessActivity's fields. It also sends
 * taps on tv_back and titlebar_left_btn to one onViewClicked method. The one-argument constructor
 * searches the window's decor view, so the content view must be set first. unbind nulls every
 * field, detaches both listeners, and fails if run twice.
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

/**
 * Binds PaySuccessActivity's receipt views and its two back buttons.
 */
public class PaySuccessActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; checked there to reject a repeated call.
   */
  private PaySuccessActivity target;

  /**
   * Held only so unbind can detach its listener.
   */
  private View viewTvBack;

  private View viewTitlebarLeftBtn;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    // Looks in the whole window, so this must run after the activity's layout is set or the
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // Ids and field names differ in form, for example pay_mount is stored in mPayMountTv. The
    // string argument names the field in the exception when an id is missing.
    target.mTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitlebarTitle'", TextView.class);
    target.mOrderNameTv = Utils.findRequiredViewAsType(source, R.id.order_name, "field 'mOrderNameTv'", TextView.class);
    target.mPayMethodTv = Utils.findRequiredViewAsType(source, R.id.pay_method, "field 'mPayMethodTv'", TextView.class);
    target.mSetupTimeTv = Utils.findRequiredViewAsType(source, R.id.setup_time, "field 'mSetupTimeTv'", TextView.class);
    target.mPayTimeTv = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'mPayTimeTv'", TextView.class);
    target.mPayIdentifierTv = Utils.findRequiredViewAsType(source, R.id.pay_identifier, "field 'mPayIdentifierTv'", TextView.class);
    target.mPayMountTv = Utils.findRequiredViewAsType(source, R.id.pay_mount, "field 'mPayMountTv'", TextView.class);
    target.mBabyNameTv = Utils.findRequiredViewAsType(source, R.id.baby_name, "field 'mBabyNameTv'", TextView.class);
    // tv_back and titlebar_left_btn call the same method; which one was tapped is known only from
    // the view passed in.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    viewTitlebarLeftBtn = view;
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
    // Copied to a local so this.target can be cleared before the activity's fields are reset.
    PaySuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebarTitle = null;
    target.mOrderNameTv = null;
    target.mPayMethodTv = null;
    target.mSetupTimeTv = null;
    target.mPayTimeTv = null;
    target.mPayIdentifierTv = null;
    target.mPayMountTv = null;
    target.mBabyNameTv = null;

    // Clearing the listeners drops the anonymous listeners' hold on the activity.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTitlebarLeftBtn.setOnClickListener(null);
    viewTitlebarLeftBtn = null;
  }
}

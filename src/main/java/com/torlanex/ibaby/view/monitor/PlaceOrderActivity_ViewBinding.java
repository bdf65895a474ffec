/*
 * Wires PlaceOrderActivity to its layout with ButterKnife helpers. The constructor looks up each
 * required view by id, stores it in an activity field and attaches click listeners, and unbind
 * reverses all of this. Taps on the pay text and on the title bar's left button both go to the
 * activity's single onViewClicked, which must tell them apart by view id. The binding holds the
 * activity in target until unbind, so unbind can run only once per instance.
 */
package com.torlanex.ibaby.view.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class PlaceOrderActivity_ViewBinding implements Unbinder {
  private PlaceOrderActivity target;

  /**
   * Kept so unbind can detach the pay view's listener; the binding holds on to this view until
   * then.
   */
  private View view2131297416;

  private View view2131297915;

  @UiThread
  public PlaceOrderActivity_ViewBinding(PlaceOrderActivity target) {
    // The window's decor view is the search root, so every bound id must be somewhere in the
    // activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceOrderActivity_ViewBinding(final PlaceOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text only names the field in that error message.
    target.mOrderNameTv = Utils.findRequiredViewAsType(source, R.id.order_name_tv, "field 'mOrderNameTv'", TextView.class);
    target.mServiceLengthTv = Utils.findRequiredViewAsType(source, R.id.service_length_tv, "field 'mServiceLengthTv'", TextView.class);
    target.mExpiryTimeTv = Utils.findRequiredViewAsType(source, R.id.expiry_time_tv, "field 'mExpiryTimeTv'", TextView.class);
    target.mBabyNameTv = Utils.findRequiredViewAsType(source, R.id.baby_name_tv, "field 'mBabyNameTv'", TextView.class);
    target.mPackageRv = Utils.findRequiredViewAsType(source, R.id.package_rv, "field 'mPackageRv'", RecyclerView.class);
    target.mPaywayRv = Utils.findRequiredViewAsType(source, R.id.payway_rv, "field 'mPaywayRv'", RecyclerView.class);
    target.mAgreementCb = Utils.findRequiredViewAsType(source, R.id.agreement_cb, "field 'mAgreementCb'", CheckBox.class);
    target.mAgreementTv = Utils.findRequiredViewAsType(source, R.id.agreement_tv, "field 'mAgreementTv'", TextView.class);
    target.mPayAmountTv = Utils.findRequiredViewAsType(source, R.id.pay_amount_tv, "field 'mPayAmountTv'", TextView.class);
    // The pay view is both a field and a click target, so it is found once untyped and then cast,
    // and the listener goes on that same instance.
    view = Utils.findRequiredView(source, R.id.pay_tv, "field 'mPayTv' and method 'onViewClicked'");
    target.mPayTv = Utils.castView(view, R.id.pay_tv, "field 'mPayTv'", TextView.class);
    view2131297416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitlebarTitle'", TextView.class);
    // The left title-bar button is needed only for its click, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
    view2131297915 = view;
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
    PlaceOrderActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail at once instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderNameTv = null;
    target.mServiceLengthTv = null;
    target.mExpiryTimeTv = null;
    target.mBabyNameTv = null;
    target.mPackageRv = null;
    target.mPaywayRv = null;
    target.mAgreementCb = null;
    target.mAgreementTv = null;
    target.mPayAmountTv = null;
    target.mPayTv = null;
    target.mTitlebarTitle = null;

    // The listeners capture the activity, so removing them stops the views from keeping it
    // reachable.
    view2131297416.setOnClickListener(null);
    view2131297416 = null;
    view2131297915.setOnClickListener(null);
    view2131297915 = null;
  }
}

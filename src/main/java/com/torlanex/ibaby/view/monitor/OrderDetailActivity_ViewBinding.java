/*
 * Connects OrderDetailActivity's @BindView fields and its click handler to views in its layout,
 * looking each one up by resource id. The one-argument constructor searches the window's decor
 * view; the two-argument one fills every field and attaches a DebouncingOnClickListener that
 * forwards to onViewClicked on each of the three clickable views. unbind clears those fields and
 * listeners and can succeed only once per instance.
 */
package com.torlanex.ibaby.view.monitor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; unbind uses null to mark that the bindings are already cleared.
     */
    private OrderDetailActivity target;

    /**
     * The clickable views are kept only so unbind can detach their listeners.
     */
    private View titlebarLeftBtnView;
    private View cancelOrderTvView;
    private View payOrderTvView;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        // Using the decor view as the root lets the lookups search the whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an error naming the field if the id is absent from the
        // layout or the view is not the requested type.
        target.mRemainTimeTv = Utils.findRequiredViewAsType(source, R.id.remainning_time_tv, "field 'mRemainTimeTv'", TextView.class);
        target.mStayPayLl = Utils.findRequiredViewAsType(source, R.id.stay_pay_ll, "field 'mStayPayLl'", LinearLayout.class);
        target.mCompletePayLl = Utils.findRequiredViewAsType(source, R.id.complete_pay_ll, "field 'mCompletePayLl'", LinearLayout.class);
        target.mCancelPayLl = Utils.findRequiredViewAsType(source, R.id.cancel_pay_ll, "field 'mCancelPayLl'", LinearLayout.class);
        target.mOrderNameTv = Utils.findRequiredViewAsType(source, R.id.order_name_tv, "field 'mOrderNameTv'", TextView.class);
        target.mPayMethodLl = Utils.findRequiredViewAsType(source, R.id.pay_method_ll, "field 'mPayMethodLl'", LinearLayout.class);
        target.mPayMethodTv = Utils.findRequiredViewAsType(source, R.id.pay_method_tv, "field 'mPayMethodTv'", TextView.class);
        target.mSetupTimeTv = Utils.findRequiredViewAsType(source, R.id.setup_time_tv, "field 'mSetupTimeTv'", TextView.class);
        target.mPayTimeLl = Utils.findRequiredViewAsType(source, R.id.pay_time_ll, "field 'mPayTimeLl'", LinearLayout.class);
        target.mPayTimeTv = Utils.findRequiredViewAsType(source, R.id.pay_time_tv, "field 'mPayTimeTv'", TextView.class);
        target.mPayIdentifierTv = Utils.findRequiredViewAsType(source, R.id.pay_identifier_tv, "field 'mPayIdentifierTv'", TextView.class);
        target.mOperateOrderLl = Utils.findRequiredViewAsType(source, R.id.operate_order_ll, "field 'mOperateOrderLl'", LinearLayout.class);
        target.mMountTv = Utils.findRequiredViewAsType(source, R.id.mount_tv, "field 'mMountTv'", TextView.class);
        target.mPayMountTv = Utils.findRequiredViewAsType(source, R.id.pay_mount_tv, "field 'mPayMountTv'", TextView.class);
        target.mBabyNameTv = Utils.findRequiredViewAsType(source, R.id.baby_name_tv, "field 'mBabyNameTv'", TextView.class);
        target.mTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'mTitlebarTitle'", TextView.class);
        View view;
        // These views are not stored on the activity; they are only looked up so a click listener
        // can be attached, and all three share onViewClicked, which switches on the id.
        view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "method 'onViewClicked'");
        titlebarLeftBtnView = view;
        // DebouncingOnClickListener ignores clicks that come in quick succession before passing
        // the rest to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_order_tv, "method 'onViewClicked'");
        cancelOrderTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_order_tv, "method 'onViewClicked'");
        payOrderTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is needed because the field is nulled next, while the bound fields are
        // still to be cleared.
        OrderDetailActivity target = this.target;
        // A second unbind throws here instead of clearing anything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRemainTimeTv = null;
        target.mStayPayLl = null;
        target.mCompletePayLl = null;
        target.mCancelPayLl = null;
        target.mOrderNameTv = null;
        target.mPayMethodLl = null;
        target.mPayMethodTv = null;
        target.mSetupTimeTv = null;
        target.mPayTimeLl = null;
        target.mPayTimeTv = null;
        target.mPayIdentifierTv = null;
        target.mOperateOrderLl = null;
        target.mMountTv = null;
        target.mPayMountTv = null;
        target.mBabyNameTv = null;
        target.mTitlebarTitle = null;

        // Removing the listeners drops the anonymous listeners' references to the activity along
        // with the view references.
        titlebarLeftBtnView.setOnClickListener(null);
        titlebarLeftBtnView = null;
        cancelOrderTvView.setOnClickListener(null);
        cancelOrderTvView = null;
        payOrderTvView.setOnClickListener(null);
        payOrderTvView = null;
    }
}

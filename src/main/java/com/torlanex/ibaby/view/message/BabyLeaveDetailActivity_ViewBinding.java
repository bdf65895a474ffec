/*
 * Butter Knife style binder for BabyLeaveDetailActivity: it looks up each annotated view in the
 * source view and writes it into the activity's field. It also attaches debouncing listeners that
 * forward clicks on back, btn_send, btn_revoke and btn_modify to onViewClicked. Only back is both
 * a field and a click target; the three buttons are bound for clicks only and are kept in this
 * binder's own fields. unbind nulls the activity fields, detaches the four listeners and throws if
 * called a second time.
 */
package com.torlanex.ibaby.view.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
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
 * Binds the views of BabyLeaveDetailActivity; back, reload, revoke and modify report to
 * onViewClicked.
 */
public class BabyLeaveDetailActivity_ViewBinding implements Unbinder {
    private BabyLeaveDetailActivity target;

    /**
     * Click targets kept so unbind can remove their listeners; the three buttons have no field in
     * the activity.
     */
    private View viewBack;
    private View viewBtnSend;
    private View viewBtnRevoke;
    private View viewBtnModify;

    @UiThread
    public BabyLeaveDetailActivity_ViewBinding(BabyLeaveDetailActivity target) {
        // Searches from the decor view, so the content view must be set first, as onCreate does
        // before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BabyLeaveDetailActivity_ViewBinding(final BabyLeaveDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the given description if the id is not in the layout,
        // so a layout missing any of these views fails at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
        viewBack = view;
        // The debouncing listener ignores taps that arrive before its re-enable runs on the main
        // thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.tvLeaveType = Utils.findRequiredViewAsType(source, R.id.tv_leave_type, "field 'tvLeaveType'", TextView.class);
        target.tvLeaveTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_time, "field 'tvLeaveTime'", TextView.class);
        target.tvLeaveDays = Utils.findRequiredViewAsType(source, R.id.tv_leave_days, "field 'tvLeaveDays'", TextView.class);
        target.tvLeaveCause = Utils.findRequiredViewAsType(source, R.id.tv_leave_cause, "field 'tvLeaveCause'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
        // btn_send, btn_revoke and btn_modify have only click bindings, so their descriptions name
        // just the method.
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
        viewBtnSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_revoke, "method 'onViewClicked'");
        viewBtnRevoke = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_modify, "method 'onViewClicked'");
        viewBtnModify = view;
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
        BabyLeaveDetailActivity target = this.target;
        // target is cleared first and doubles as the bound flag, so a repeat call fails here
        // instead of on a null view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.title = null;
        target.tvName = null;
        target.ivStatus = null;
        target.tvLeaveType = null;
        target.tvLeaveTime = null;
        target.tvLeaveDays = null;
        target.tvLeaveCause = null;
        target.scrollView = null;
        target.rlContainer = null;
        target.layoutBottom = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewBtnSend.setOnClickListener(null);
        viewBtnSend = null;
        viewBtnRevoke.setOnClickListener(null);
        viewBtnRevoke = null;
        viewBtnModify.setOnClickListener(null);
        viewBtnModify = null;
    }
}

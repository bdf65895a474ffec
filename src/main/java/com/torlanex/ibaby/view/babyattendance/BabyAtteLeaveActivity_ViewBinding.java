/*
 * Binds the leave form's views into BabyAtteLeaveActivity fields and sends five of them to one
 * click handler. Each clickable view is found once, cast to its field type, kept in a private
 * field of this binder and given a debouncing listener that passes the clicked view to
 * onViewClicked. The remaining views are only looked up and typed. unbind() nulls every target
 * field, then removes each listener through the kept views, and it may run only once.
 */
package com.torlanex.ibaby.view.babyattendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

/**
 * Wires the leave form. The five clickable views all go to onViewClicked; unbind() clears fields
 * and listeners.
 */
public class BabyAtteLeaveActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind() so the binder can tell whether it was already cleared.
     */
    private BabyAtteLeaveActivity target;

    /**
     * These keep the clickable views apart from the target's fields, so unbind() can still detach
     * listeners after those fields are nulled.
     */
    private View titlebarLeftBtnView;
    private View titlebarRightTvView;
    private View tvTypeIllnessView;
    private View tvTypeLeaveView;
    private View btnSubmitView;

    @UiThread
    public BabyAtteLeaveActivity_ViewBinding(BabyAtteLeaveActivity target) {
        // Binds against the decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BabyAtteLeaveActivity_ViewBinding(final BabyAtteLeaveActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent; the message names both the field and the
        // method so the failing binding can be traced.
        view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "field 'titlebarLeftBtn' and method 'onViewClicked'");
        // castView throws if the found view is not a RelativeLayout, for example after the layout
        // changes its type.
        target.titlebarLeftBtn = Utils.castView(view, R.id.titlebar_left_btn, "field 'titlebarLeftBtn'", RelativeLayout.class);
        titlebarLeftBtnView = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // first, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final in the constructor so the listener can capture it; each listener
                // keeps the activity reachable until unbind() removes it.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.titlebar_right_tv, "field 'titlebarRightTv' and method 'onViewClicked'");
        target.titlebarRightTv = Utils.castView(view, R.id.titlebar_right_tv, "field 'titlebarRightTv'", TextView.class);
        titlebarRightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are only looked up and typed; unbind() just nulls them.
        target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
        // Four rows use the custom TimeSettingLinearLayout; the lookup throws if the layout gives
        // any of them another type.
        target.llBaby = Utils.findRequiredViewAsType(source, R.id.ll_baby, "field 'llBaby'", TimeSettingLinearLayout.class);
        target.llTimeStart = Utils.findRequiredViewAsType(source, R.id.ll_time_start, "field 'llTimeStart'", TimeSettingLinearLayout.class);
        target.llTimeEnd = Utils.findRequiredViewAsType(source, R.id.ll_time_end, "field 'llTimeEnd'", TimeSettingLinearLayout.class);
        target.llTimeLong = Utils.findRequiredViewAsType(source, R.id.ll_time_long, "field 'llTimeLong'", TimeSettingLinearLayout.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_type_illness, "field 'tvTypeIllness' and method 'onViewClicked'");
        target.tvTypeIllness = Utils.castView(view, R.id.tv_type_illness, "field 'tvTypeIllness'", TextView.class);
        tvTypeIllnessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_leave, "field 'tvTypeLeave' and method 'onViewClicked'");
        target.tvTypeLeave = Utils.castView(view, R.id.tv_type_leave, "field 'tvTypeLeave'", TextView.class);
        tvTypeLeaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
        target.tvEtCount = Utils.findRequiredViewAsType(source, R.id.tv_et_count, "field 'tvEtCount'", TextView.class);
        // Submitting goes through the same onViewClicked as the other four clickable views.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        btnSubmitView = view;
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
        BabyAtteLeaveActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind() throw above instead of running again.
        this.target = null;

        target.titlebarLeftBtn = null;
        target.titlebarRightTv = null;
        target.titlebarTitle = null;
        target.llBaby = null;
        target.llTimeStart = null;
        target.llTimeEnd = null;
        target.llTimeLong = null;
        target.llContainer = null;
        target.tvTypeIllness = null;
        target.tvTypeLeave = null;
        target.etReason = null;
        target.tvEtCount = null;
        target.btnSubmit = null;

        // Listeners are removed through the kept views because the target fields were nulled just
        // above; removing them drops the listeners' hold on the activity.
        titlebarLeftBtnView.setOnClickListener(null);
        titlebarLeftBtnView = null;
        titlebarRightTvView.setOnClickListener(null);
        titlebarRightTvView = null;
        tvTypeIllnessView.setOnClickListener(null);
        tvTypeIllnessView = null;
        tvTypeLeaveView.setOnClickListener(null);
        tvTypeLeaveView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}

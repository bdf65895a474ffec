/*
 * Looks up the activity's title, time, content, scroll and container views by id and writes them
 * into the activity's fields. It also routes taps on the back and send buttons to the activity's
 * single onViewClicked method. The one-argument constructor searches the window's decor view, so
 * it needs the content view to be set first. unbind clears every field and listener this class
 * set, and it can succeed only once.
 */
package com.torlanex.ibaby.view.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

/**
 * Binds the texts and containers of SystemMessageActivity; back and reload report to
 * onViewClicked.
 */
public class SystemMessageActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is how a second unbind is detected.
     */
    private SystemMessageActivity target;

    /**
     * Kept only so unbind can later remove this view's click listener.
     */
    private View viewBack;
    private View viewBtnSend;

    @UiThread
    public SystemMessageActivity_ViewBinding(SystemMessageActivity target) {
        // Searches the whole window, so the layout must already be inflated or the required-view
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SystemMessageActivity_ViewBinding(final SystemMessageActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from source or the view is of another type, and
        // names the field in the message.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", ScrollView.class);
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        viewBack = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both buttons share one handler, so onViewClicked must tell them apart by the id of the
        // view it receives.
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
        viewBtnSend = view;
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
        SystemMessageActivity target = this.target;
        // A repeated unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.tvContent = null;
        target.sv = null;
        target.rlContainer = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewBtnSend.setOnClickListener(null);
        viewBtnSend = null;
    }
}

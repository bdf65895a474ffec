/*
 * Looks up the month-statistics screen's views inside a root view and stores them into the
 * activity's fields. Taps on the back button, head image and time text are routed to the
 * activity's single onViewClicked handler. The one-argument constructor uses the window's decor
 * view as that root. unbind reverses this once: it nulls the activity's fields and detaches the
 * three click listeners, and a second call throws.
 */
package com.torlanex.ibaby.view.babyattendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlanex.ibaby.R;

public class BabyAttePersonageMonthStatisticsActivity_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can clear the activity's fields. It becomes null after unbind, which is
     * how a repeated unbind is detected.
     */
    private BabyAttePersonageMonthStatisticsActivity target;

    /**
     * These clickable views are kept only so that unbind can remove their listeners; views without
     * listeners need no reference here.
     */
    private View titlebarLeftBtnView;
    private View ivHeadView;
    private View tvTimeView;

    @UiThread
    public BabyAttePersonageMonthStatisticsActivity_ViewBinding(BabyAttePersonageMonthStatisticsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BabyAttePersonageMonthStatisticsActivity_ViewBinding(final BabyAttePersonageMonthStatisticsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the root view, and this description
        // string goes into that error message.
        view = Utils.findRequiredView(source, R.id.titlebar_left_btn, "field 'titlebarLeftBtn' and method 'onViewClicked'");
        target.titlebarLeftBtn = Utils.castView(view, R.id.titlebar_left_btn, "field 'titlebarLeftBtn'", RelativeLayout.class);
        titlebarLeftBtnView = view;
        // All three clickable views share onViewClicked, so that handler must tell them apart by
        // view id. DebouncingOnClickListener drops clicks that arrive while an earlier one is
        // still pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
        ivHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
        target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        tvTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAttendance = Utils.findRequiredViewAsType(source, R.id.tv_attendance, "field 'tvAttendance'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
        // The field is named line, but it is bound to the title bar's divider id and kept as a
        // plain View with no cast.
        target.line = Utils.findRequiredView(source, R.id.titlebar_line, "field 'line'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BabyAttePersonageMonthStatisticsActivity target = this.target;
        // Checked first so that a second unbind fails fast instead of nulling fields that are
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebarLeftBtn = null;
        target.titlebarTitle = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvTime = null;
        target.tvAttendance = null;
        target.recyclerView = null;
        target.swipeLayout = null;
        target.line = null;

        // Listeners are detached so that these views stop holding anonymous listeners that
        // reference the activity.
        titlebarLeftBtnView.setOnClickListener(null);
        titlebarLeftBtnView = null;
        ivHeadView.setOnClickListener(null);
        ivHeadView = null;
        tvTimeView.setOnClickListener(null);
        tvTimeView = null;
    }
}

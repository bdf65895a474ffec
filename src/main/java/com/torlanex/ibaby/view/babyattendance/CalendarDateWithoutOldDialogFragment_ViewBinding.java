/*
 * Finds the calendar dialog's two arrows, title text and calendar view in the given root and
 * stores them into the fragment. Taps on both arrows are sent to the fragment's onViewClicked.
 * unbind clears those fields and both listeners once; a second call throws.
 */
package com.torlanex.ibaby.view.babyattendance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarView;
import com.torlanex.ibaby.R;

public class CalendarDateWithoutOldDialogFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which marks this binding as cleared.
     */
    private CalendarDateWithoutOldDialogFragment target;

    /**
     * Arrow views are kept only so that unbind can detach their listeners.
     */
    private View lastMonthView;
    private View nextMonthView;

    @UiThread
    public CalendarDateWithoutOldDialogFragment_ViewBinding(CalendarDateWithoutOldDialogFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the root view, naming the field and method in the
        // message.
        view = Utils.findRequiredView(source, R.id.iv_last_month, "field 'ivLastMonth' and method 'onViewClicked'");
        target.ivLastMonth = Utils.castView(view, R.id.iv_last_month, "field 'ivLastMonth'", ImageView.class);
        lastMonthView = view;
        // Both arrows share onViewClicked, which tells them apart by view id. The debouncing
        // listener drops clicks that arrive while one is still pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_next_month, "field 'ivNextMonth' and method 'onViewClicked'");
        target.ivNextMonth = Utils.castView(view, R.id.iv_next_month, "field 'ivNextMonth'", ImageView.class);
        nextMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The calendar is cast to CalendarView here, so the layout's view with this id must be of
        // that type.
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarDateWithoutOldDialogFragment target = this.target;
        // A repeated unbind fails here instead of touching fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLastMonth = null;
        target.tvDate = null;
        target.ivNextMonth = null;
        target.mCalendarView = null;

        // Detaching the listeners stops the arrow views from holding listeners that reference the
        // fragment.
        lastMonthView.setOnClickListener(null);
        lastMonthView = null;
        nextMonthView.setOnClickListener(null);
        nextMonthView = null;
    }
}

/*
 * Shows a bottom-anchored, full-width calendar dialog that opens on a date from its arguments, or
 * on today, and reports a clicked day to an OnMonthCheckListener. The arrow buttons page the
 * calendar a month back or forward and rewrite the year-month title. isFirst consumes the first
 * selection callback after opening or after an arrow tap, so only later ones can be reported. When
 * the before-check argument is false, days earlier than today are ignored.
 */
package com.torlanex.ibaby.view.babyattendance;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;

public class CalendarDateWithoutOldDialogFragment extends DialogFragment {

    /**
     * Argument keys shared by getIntance and initView.
     */
    private static String Select_date = "select_date";
    private static String Select_Check = "isBeforeCheck";
    private OnMonthCheckListener listener;
    private boolean isBeforeCheck = true;
    /**
     * True while the next onDateSelected call should only record the date without notifying. That
     * call clears it, and each arrow tap sets it again.
     */
    private boolean isFirst = true;

    public OnMonthCheckListener getListener() {
        return listener;
    }

    public void setListener(OnMonthCheckListener listener) {
        this.listener = listener;
    }

    /**
     * data may be empty, which makes initView open on today; check becomes isBeforeCheck.
     */
    public static CalendarDateWithoutOldDialogFragment getIntance(String data, boolean check) {
        CalendarDateWithoutOldDialogFragment fragment = new CalendarDateWithoutOldDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(Select_date, data);
        bundle.putBoolean(Select_Check, check);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mView = getActivity().getLayoutInflater().inflate(R.layout.dialog_calendar_date_without_old, null);
        ButterKnife.bind(this, mView);
        mDialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        mDialog.setContentView(mView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        initParam();
        initView();
        return mDialog;
    }

    @BindView(R.id.iv_last_month)
    ImageView ivLastMonth;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_next_month)
    ImageView ivNextMonth;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;

    private String mSelectData;
    private int mYear, mMonth, mDay;
    private View mView;
    private Dialog mDialog;

    private void initParam() {
        Window win = mDialog.getWindow();
        // The window sits at the bottom with no decor padding, spans the full width, and wraps the
        // calendar's height.
        win.setGravity(Gravity.BOTTOM);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    private void initView() {
        isBeforeCheck = getArguments().getBoolean(Select_Check);
        if (!TextUtils.isEmpty(getArguments().getString(Select_date))) {
            mSelectData = getArguments().getString(Select_date);
            // The fifth character is taken as the incoming separator, for example "/" in text
            // shaped yyyy/MM/dd, and getData6 is given "-" to use instead. Text shorter than five
            // characters makes substring throw.
            String ss = mSelectData.substring(4, 5);
            mSelectData = MyDateUtils.getData6(mSelectData, ss, "-", true);
            // Year, month and day are split at the first and last "-". Without a "-", substring(0,
            // -1) throws, and non-numeric parts make valueOf throw.
            int firstindex = mSelectData.indexOf("-");
            int lastindex = mSelectData.lastIndexOf("-");
            mYear = Integer.valueOf(mSelectData.substring(0, firstindex));
            mMonth = Integer.valueOf(mSelectData.substring(firstindex + 1, lastindex));
            mDay = Integer.valueOf(mSelectData.substring(lastindex + 1, mSelectData.length()));
        } else {
            mSelectData = MyDateUtils.getCurrentTimeYMD();
            mYear = mCalendarView.getCurYear();
            mMonth = mCalendarView.getCurMonth();
            mDay = mCalendarView.getCurDay();
        }
        // The title reads year年month月; the arrow handler rewrites it when paging.
        tvDate.setText(mYear + "年" + mMonth + "月");
        mCalendarView.scrollToCalendar(mYear, mMonth, mDay, true);
        mCalendarView.setOnDateSelectedListener(new CalendarView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar, boolean isClick) {
                mDay = calendar.getDay();
                mMonth = calendar.getMonth();
                mYear = calendar.getYear();
                // The first callback after opening or after an arrow tap only updates the fields
                // above and is not reported.
                if (isFirst) {
                    isFirst = false;
                } else {
                    // With before-check off, a day earlier than today returns without notifying.
                    // Today itself gives a difference of 0 and passes. The year, month and day
                    // fields are already updated either way.
                    if (!isBeforeCheck) {
                        long selectTime = MyDateUtils.stringToLong(MyDateUtils.getData6(calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay(), "-", "-", true), "yyyy-MM-dd");
                        long nowTime = MyDateUtils.stringToLong(MyDateUtils.getCurrentTimeYMD(), "yyyy-MM-dd");
                        long time = selectTime - nowTime;
                        if (time < 0) return;
                    }
                    // Only selections flagged as clicks reach the listener.
                    if (isClick) {
                        if (listener != null) listener.onMonthChackListener(mYear, mMonth, mDay);
                    }
                }
            }
        });
    }


    @OnClick({R.id.iv_last_month, R.id.iv_next_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_last_month:
                // Re-armed so that the next selection callback is consumed instead of reported.
                isFirst = true;
                Calendar calendar = mCalendarView.getSelectedCalendar();
                mCalendarView.clearSchemeDate();
                mCalendarView.scrollToPre();
                // The title is worked out from the selection read before scrolling: month 1 of
                // year Y shows Y-1年12月, and any other month m shows m-1.
                if (calendar.getMonth() == 1) {
                    tvDate.setText(calendar.getYear() - 1 + "年" + 12 + "月");
                } else {
                    tvDate.setText(calendar.getYear() + "年" + (calendar.getMonth() - 1) + "月");
                }
                break;
            case R.id.iv_next_month:
                isFirst = true;
                mCalendarView.clearSchemeDate();
                mCalendarView.scrollToNext();
                // Here the selection is read after scrolling, so the title shows its year and
                // month directly.
                Calendar mCalendar = mCalendarView.getSelectedCalendar();
                tvDate.setText(mCalendar.getYear() + "年" + mCalendar.getMonth() + "月");
                break;
        }
    }
}

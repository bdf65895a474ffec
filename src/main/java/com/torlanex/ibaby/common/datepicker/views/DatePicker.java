/*
 * Stacks a fixed row of seven weekday labels, Sunday first, above a MonthView and forwards nearly
 * every setting to it. It relays the month view's callbacks outward. A month change becomes
 * OnDateChange with the year (type 0), sent only when the year differs, followed by the month
 * (type 1). A date tap in single mode becomes onDatePicked. The festival, holiday and deferred
 * flags are only stored here.
 */
package com.torlanex.ibaby.common.datepicker.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanex.ibaby.common.datepicker.bizs.decors.DPDecor;
import com.torlanex.ibaby.common.datepicker.cons.DPMode;

/**
 * 日历控件：星期标题 + 月视图。
 * 日期回调格式 yyyy-M-d（不补零）；年月变化时回调 OnDateChange(值, 0=年 / 1=月)。
 */
public class DatePicker extends LinearLayout {

    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * A public field, so MonthView's public members such as getDateSelected and isClick are
     * reached through it.
     */
    public final MonthView monthView;

    private OnDateChangeListener onDateChangeListener;
    private OnDatePickedListener onDatePickedListener;
    /** 农历节日、节假日、补休的显示开关（本应用没有这些数据，各界面都关闭） */
    private boolean festivalDisplay, holidayDisplay, deferredDisplay;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout week = new LinearLayout(context);
        week.setOrientation(HORIZONTAL);
        // 8 dp in pixels, used as the top and bottom padding of the weekday row.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        week.setPadding(0, pad, 0, pad);
        for (String w : WEEKS) {
            TextView tv = new TextView(context);
            tv.setText(w);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(0xFF999999);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            // Equal weights give each label a seventh of the width, matching MonthView's seven
            // columns.
            week.addView(tv, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(week, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        monthView = new MonthView(context);
        monthView.setOnMonthChangedListener(new MonthView.OnMonthChangedListener() {
            @Override
            public void onMonthChanged(int oldYear, int year, int month) {
                if (onDateChangeListener != null) {
                    // Going from month 12 to month 1 of the next year reports the new year first,
                    // then "1"; within one year only the month is sent.
                    if (oldYear != year) {
                        onDateChangeListener.OnDateChange(String.valueOf(year), 0);
                    }
                    // The month is sent as 1 to 12, without padding.
                    onDateChangeListener.OnDateChange(String.valueOf(month), 1);
                }
            }
        });
        monthView.setOnDateClickListener(new MonthView.OnDateClickListener() {
            @Override
            public void onDateClick(String date) {
                if (onDatePickedListener != null) {
                    // Reached only in SINGLE mode; MonthView returns before this listener for
                    // MULTIPLE toggles.
                    onDatePickedListener.onDatePicked(date);
                }
            }
        });
        addView(monthView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 显示某年某月（month 1-12）
     */
    public void setDate(int year, int month) {
        monthView.setDate(year, month);
    }

    public void setMode(DPMode mode) {
        monthView.setMode(mode);
    }

    public void setFestivalDisplay(boolean festivalDisplay) {
        this.festivalDisplay = festivalDisplay;
    }

    public void setHolidayDisplay(boolean holidayDisplay) {
        this.holidayDisplay = holidayDisplay;
    }

    public void setDeferredDisplay(boolean deferredDisplay) {
        this.deferredDisplay = deferredDisplay;
    }

    /**
     * false：不能滑动到本月之后的月份
     */
    public void setMonthMoveRightEable(boolean monthMoveRightEable) {
        monthView.setMonthMoveRightEable(monthMoveRightEable);
    }

    /**
     * 单选时选中的日期是否变色
     */
    public void setIsColorChange(boolean isColorChange) {
        monthView.setColorChange(isColorChange);
    }

    /**
     * 没有装饰（没有数据）的日期是否可以点击
     */
    public void setAbsenceClick(boolean absenceClick) {
        monthView.setAbsenceClick(absenceClick);
    }

    /**
     * 是否可以左右滑动切换月份
     */
    public void setMoveEable(boolean moveEable) {
        monthView.setMoveEable(moveEable);
    }

    public void setCallBack(MonthView.MonthViewCallBack<Boolean> callBack) {
        monthView.setCallBack(callBack);
    }

    public void setDPDecor(DPDecor decor) {
        monthView.setDPDecor(decor);
    }

    public void setOnDateChangeListener(OnDateChangeListener onDateChangeListener) {
        this.onDateChangeListener = onDateChangeListener;
    }

    public void setOnDatePickedListener(OnDatePickedListener onDatePickedListener) {
        this.onDatePickedListener = onDatePickedListener;
    }

    /**
     * 切换月份：true 下一月，false 上一月
     */
    public void monthChange(boolean isNext) {
        // Unlike a swipe, this is not limited by setMonthMoveRightEable and does not fire
        // MonthViewCallBack, but it still reaches OnDateChangeListener.
        monthView.changeMonth(isNext);
    }

    /**
     * 取消已选的日期
     */
    public void setCancleSelectTime() {
        monthView.setCancleSelect();
    }

    /**
     * 提交成功返回后清除已选的日期
     */
    public void setCancleSuccessBack() {
        monthView.setCancleSelect();
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // monthView is still null if this runs before the constructor assigns it.
        if (monthView != null) {
            monthView.invalidate();
        }
    }

    /**
     * 年月变化监听：type 0 年，1 月
     */
    public interface OnDateChangeListener {
        /**
         * For type 0 the string is the year; for type 1 it is the month, 1 to 12.
         */
        void OnDateChange(String date, int type);
    }

    /**
     * 单选日期监听，date 为 yyyy-M-d
     */
    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }
}

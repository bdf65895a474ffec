/*
 * Stand-in for CalendarView (com.haibin.calendarview, a modified fork; not served): a weekday bar over either a month grid or a single week row. The layout names the
 * drawing class with app:month_view or app:week_view (a MonthView or WeekView subclass with a
 * (Context) constructor); with only week_view it pages by week, otherwise by month. A day is
 * selected by a tap (onDateSelected(day, true)), by scrollToCalendar, or when paging (the first day
 * of the new month or week, or today if it is in it) (onDateSelected(day, false)); setting the
 * listener reports the current selection at once. Marked days (setSchemeDate) carry their colour.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CalendarView extends FrameLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    private static final String[] WEEK_LABELS = {"日", "一", "二", "三", "四", "五", "六"};

    private final BaseView mDayView;
    private final boolean mWeekMode;
    private final List<Calendar> mSchemes = new ArrayList<>();
    private OnDateSelectedListener mOnDateSelectedListener;

    private int mCurYear;
    private int mCurMonth;
    private int mCurDay;
    /** The month shown, or the month of the first day of the week shown. */
    private final java.util.Calendar mShown = java.util.Calendar.getInstance();
    private Calendar mSelectedCalendar;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String monthViewClass = attribute(attrs, "month_view");
        String weekViewClass = attribute(attrs, "week_view");
        mWeekMode = monthViewClass == null && weekViewClass != null;
        if (mWeekMode) {
            mDayView = weekViewClass.isEmpty() ? new DefaultWeekView(context)
                    : (BaseView) instantiate(context, weekViewClass);
        } else {
            mDayView = monthViewClass == null || monthViewClass.isEmpty() ? new DefaultMonthView(context)
                    : (BaseView) instantiate(context, monthViewClass);
        }
        mDayView.mParent = this;

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(weekBar(context), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (32 * context.getResources().getDisplayMetrics().density)));
        column.addView(mDayView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        java.util.Calendar now = java.util.Calendar.getInstance();
        setCurrent(now);
        mSelectedCalendar = day(mCurYear, mCurMonth, mCurDay);
        showDate(mCurYear, mCurMonth, mCurDay);
    }

    private static String attribute(AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    private static Object instantiate(Context context, String className) {
        try {
            return Class.forName(className, true, context.getClassLoader())
                    .getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create calendar view " + className, e);
        }
    }

    private static LinearLayout weekBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        for (String label : WEEK_LABELS) {
            TextView tv = new TextView(context);
            tv.setText(label);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(0xff999999);
            bar.addView(tv, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        return bar;
    }

    // ---------------------------------------------------------------- days

    private void setCurrent(java.util.Calendar c) {
        mCurYear = c.get(java.util.Calendar.YEAR);
        mCurMonth = c.get(java.util.Calendar.MONTH) + 1;
        mCurDay = c.get(java.util.Calendar.DAY_OF_MONTH);
    }

    private Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setCurrentDay(calendar.isSameDay(mCurYear, mCurMonth, mCurDay));
        return calendar;
    }

    private Calendar day(java.util.Calendar c) {
        return day(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /** Shows the month (or week) holding this date and makes its cells. */
    private void showDate(int year, int month, int dayOfMonth) {
        mShown.clear();
        mShown.set(year, month - 1, dayOfMonth);
        List<Calendar> items = new ArrayList<>();
        if (mWeekMode) {
            java.util.Calendar c = (java.util.Calendar) mShown.clone();
            c.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - c.get(java.util.Calendar.DAY_OF_WEEK));
            mShown.setTimeInMillis(c.getTimeInMillis());
            for (int i = 0; i < 7; i++) {
                items.add(day(c));
                c.add(java.util.Calendar.DAY_OF_MONTH, 1);
            }
        } else {
            mShown.set(java.util.Calendar.DAY_OF_MONTH, 1);
            int blanks = mShown.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
            for (int i = 0; i < blanks; i++) {
                items.add(null);
            }
            int days = mShown.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= days; d++) {
                items.add(day(year, month, d));
            }
        }
        mDayView.mItems = items;
        mDayView.requestLayout();
        mDayView.invalidate();
    }

    /** The shown cell for a date, or a new day. */
    private Calendar cellFor(int year, int month, int dayOfMonth) {
        for (Calendar c : mDayView.mItems) {
            if (c != null && c.isSameDay(year, month, dayOfMonth)) {
                return c;
            }
        }
        return day(year, month, dayOfMonth);
    }

    private void select(Calendar calendar, boolean isClick) {
        mSelectedCalendar = calendar;
        Calendar scheme = findScheme(calendar);
        calendar.setSchemeColor(scheme == null ? 0 : scheme.getSchemeColor());
        mDayView.invalidate();
        if (mOnDateSelectedListener != null) {
            mOnDateSelectedListener.onDateSelected(calendar, isClick);
        }
    }

    void onCellClicked(Calendar calendar) {
        select(calendar, true);
    }

    Calendar findScheme(Calendar calendar) {
        for (Calendar scheme : mSchemes) {
            if (scheme.isSameDay(calendar)) {
                return scheme;
            }
        }
        return null;
    }

    boolean isBeforeCurrentDate(Calendar calendar) {
        return calendar.toKey() < mCurYear * 10000 + mCurMonth * 100 + mCurDay;
    }

    /** After paging: the first shown day, or today if it is shown. */
    private void selectAfterPaging() {
        Calendar target = null;
        for (Calendar c : mDayView.mItems) {
            if (c == null) {
                continue;
            }
            if (target == null) {
                target = c;
            }
            if (c.isCurrentDay()) {
                target = c;
                break;
            }
        }
        if (target != null) {
            select(target, false);
        }
    }

    // ---------------------------------------------------------------- API

    public int getCurYear() {
        return mCurYear;
    }

    public int getCurMonth() {
        return mCurMonth;
    }

    public int getCurDay() {
        return mCurDay;
    }

    /** Makes this date the current date (today). */
    public void updateCurrentDate(Date date) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(date);
        setCurrent(c);
        for (Calendar item : mDayView.mItems) {
            if (item != null) {
                item.setCurrentDay(item.isSameDay(mCurYear, mCurMonth, mCurDay));
            }
        }
        if (mSelectedCalendar != null) {
            mSelectedCalendar.setCurrentDay(mSelectedCalendar.isSameDay(mCurYear, mCurMonth, mCurDay));
        }
        mDayView.invalidate();
    }

    public Calendar getSelectedCalendar() {
        return mSelectedCalendar;
    }

    public void scrollToCalendar(int year, int month, int day) {
        scrollToCalendar(year, month, day, false);
    }

    /** Shows and selects this date (month from 1). */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        showDate(year, month, day);
        select(cellFor(year, month, day), false);
    }

    /** The month (or week) before. */
    public void scrollToPre() {
        page(-1);
    }

    /** The month (or week) after. */
    public void scrollToNext() {
        page(1);
    }

    /**
     * Paging in this stub swaps the cells at once with no page animation. It also has no limit, so
     * it never stops at the library's minimum or maximum date range.
     */
    private void page(int step) {
        java.util.Calendar c = (java.util.Calendar) mShown.clone();
        if (mWeekMode) {
            c.add(java.util.Calendar.DAY_OF_MONTH, 7 * step);
        } else {
            c.add(java.util.Calendar.MONTH, step);
        }
        showDate(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH));
        selectAfterPaging();
    }

    public void setSchemeDate(List<Calendar> schemes) {
        mSchemes.clear();
        if (schemes != null) {
            mSchemes.addAll(schemes);
        }
        mDayView.invalidate();
    }

    public void clearSchemeDate() {
        mSchemes.clear();
        mDayView.invalidate();
    }

    /** Reports the current selection at once (isClick false), then every later one. */
    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mOnDateSelectedListener = listener;
        if (listener != null && mSelectedCalendar != null) {
            listener.onDateSelected(mSelectedCalendar, false);
        }
    }
}

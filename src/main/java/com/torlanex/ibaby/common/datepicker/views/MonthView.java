/*
 * Draws one month as a 6 by 7 grid sized from the width, Sunday first; a day's cell index is the
 * weekday of the 1st plus the day minus 1. For each day, onDraw paints a filled circle if the day
 * is selected, the DPDecor top-right decoration clipped to the cell if DPCManager lists the date,
 * and the day number. onTouchEvent decides on release. A mostly horizontal move of more than three
 * touch slops changes month through swipe. A move within one slop is a tap, mapped back to a day
 * and passed to performDateClick. Changing month resets isClick but keeps dateSelected.
 */
package com.torlanex.ibaby.common.datepicker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.torlanex.ibaby.common.datepicker.bizs.calendars.DPCManager;
import com.torlanex.ibaby.common.datepicker.bizs.decors.DPDecor;
import com.torlanex.ibaby.common.datepicker.cons.DPMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月视图：6 行 7 列（周日在前）的日期格子。点击选日期，左右滑动切换月份。
 * 日期字符串格式为 yyyy-M-d（不补零）。
 */
public class MonthView extends View {

    /**
     * 回调：滑动切换月份后返回 true(下一月) / false(上一月)
     */
    public interface MonthViewCallBack<T> {
        void onCallBack(T t);
    }

    /** 月份变化（滑动或 monthChange）通知 DatePicker */
    interface OnMonthChangedListener {
        void onMonthChanged(int oldYear, int year, int month);
    }

    /** 单选时点击日期通知 DatePicker */
    interface OnDateClickListener {
        void onDateClick(String date);
    }

    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_TODAY = 0xFF4CD489;
    private static final int COLOR_SELECTED_BG = 0xFF4CD489;
    private static final int COLOR_MULTI_BG = 0xFFFFB21D;

    /** 是否点击过日期（切换月份或取消选择后复位） */
    public boolean isClick = false;

    /**
     * month is 1 to 12; it is turned into Calendar's zero-based month only when a Calendar is
     * built.
     */
    private int year, month;
    private DPMode mode = DPMode.SINGLE;
    /**
     * In SINGLE mode, false hides the circle although the date is still recorded and reported;
     * MULTIPLE always shows it.
     */
    private boolean isColorChange = true;
    /**
     * False lets only dates listed in DPCManager be picked.
     */
    private boolean absenceClick = true;
    private boolean moveEable = true;
    /**
     * False blocks swiping past the current month; changeMonth called directly is not checked.
     */
    private boolean monthMoveRightEable = true;
    private DPDecor dpDecor;
    private MonthViewCallBack<Boolean> callBack;
    private OnMonthChangedListener onMonthChangedListener;
    private OnDateClickListener onDateClickListener;

    /**
     * Kept in click order; a SINGLE-mode click leaves exactly one entry.
     */
    private final List<String> dateSelected = new ArrayList<String>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect cell = new Rect();
    /**
     * Scaled slop in pixels: a tap must stay within it, a swipe must move more than three times
     * it.
     */
    private final int touchSlop;
    private float downX, downY;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                context.getResources().getDisplayMetrics()));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        invalidate();
    }

    int getYear() {
        return year;
    }

    int getMonth() {
        return month;
    }

    void setMode(DPMode mode) {
        // Null falls back to SINGLE, so onDraw and performDateClick always see a real mode.
        this.mode = mode == null ? DPMode.SINGLE : mode;
        invalidate();
    }

    void setColorChange(boolean isColorChange) {
        this.isColorChange = isColorChange;
        invalidate();
    }

    void setAbsenceClick(boolean absenceClick) {
        this.absenceClick = absenceClick;
    }

    void setMoveEable(boolean moveEable) {
        this.moveEable = moveEable;
    }

    void setMonthMoveRightEable(boolean monthMoveRightEable) {
        this.monthMoveRightEable = monthMoveRightEable;
    }

    void setDPDecor(DPDecor dpDecor) {
        this.dpDecor = dpDecor;
        invalidate();
    }

    void setCallBack(MonthViewCallBack<Boolean> callBack) {
        this.callBack = callBack;
    }

    void setOnMonthChangedListener(OnMonthChangedListener listener) {
        this.onMonthChangedListener = listener;
    }

    void setOnDateClickListener(OnDateClickListener listener) {
        this.onDateClickListener = listener;
    }

    /**
     * 取消所有已选日期
     */
    public void setCancleSelect() {
        dateSelected.clear();
        isClick = false;
        invalidate();
    }

    /**
     * 已选日期（按选择顺序）
     */
    public List<String> getDateSelected() {
        // A copy, so changes by the caller do not alter the selection.
        return new ArrayList<String>(dateSelected);
    }

    /**
     * 切换到上一月或下一月
     */
    void changeMonth(boolean isNext) {
        int oldYear = year;
        // Wraps across years: 12 plus 1 gives 13, which becomes 1 of the next year; 1 minus 1
        // becomes 12 of the year before.
        month += isNext ? 1 : -1;
        if (month == 13) {
            month = 1;
            year++;
        } else if (month == 0) {
            month = 12;
            year--;
        }
        // Selected dates are kept; only the click flag resets.
        isClick = false;
        invalidate();
        if (onMonthChangedListener != null) {
            onMonthChangedListener.onMonthChanged(oldYear, year, month);
        }
    }

    private static String dateOf(int year, int month, int day) {
        // No zero padding, matching DPCManager's keys: month 3 and day 5 end in "-3-5".
        return year + "-" + month + "-" + day;
    }

    /** 本月 1 号是星期几（0 = 周日） */
    private int firstWeekday() {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time, so only the given year, month and day 1 count.
        c.clear();
        c.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives the Sunday-first column
        // 0 to 6.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // Between 28 and 31, with leap years taken from Calendar.
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Six rows of one seventh of the width each: width 700 gives height 600, so cells are
        // square.
        setMeasuredDimension(width, width * 6 / 7);
    }

    /**
     * Cell size uses integer division; width 703 gives cells 100 wide and leaves 3 px unused.
     * click divides the same way.
     */
    private void cellRect(int index, Rect out) {
        int w = getWidth() / 7;
        int h = getHeight() / 6;
        int col = index % 7;
        int row = index / 7;
        // index runs 0 to 41; index 10 is row 1, column 3.
        out.set(col * w, row * h, (col + 1) * w, (row + 1) * h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Today is read again on each draw, so the highlight moves after midnight.
        Calendar today = Calendar.getInstance();
        String todayStr = dateOf(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        int first = firstWeekday();
        int days = daysInMonth();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int day = 1; day <= days; day++) {
            String date = dateOf(year, month, day);
            cellRect(first + day - 1, cell);
            // A date selected in SINGLE mode with colour change off is drawn as unselected.
            boolean selected = dateSelected.contains(date)
                    && (mode == DPMode.MULTIPLE || isColorChange);
            if (selected) {
                paint.setColor(mode == DPMode.MULTIPLE ? COLOR_MULTI_BG : COLOR_SELECTED_BG);
                float radius = Math.min(cell.width(), cell.height()) * 0.4f;
                canvas.drawCircle(cell.centerX(), cell.centerY(), radius, paint);
            }
            if (dpDecor != null && DPCManager.getInstance().isDecorTR(date)) {
                // Saving and clipping keep the decoration inside its cell. The decor gets a copy
                // of the Rect, so it cannot alter the shared cell.
                int save = canvas.save();
                canvas.clipRect(cell);
                dpDecor.drawDecorTR(canvas, new Rect(cell), paint, date);
                canvas.restoreToCount(save);
            }
            // White on the selection circle; otherwise today's colour applies only to the real
            // current date.
            paint.setColor(selected ? Color.WHITE : (date.equals(todayStr) ? COLOR_TODAY : COLOR_TEXT));
            paint.setStyle(Paint.Style.FILL);
            // Shifting by half of ascent plus descent centres the glyphs vertically on the cell
            // centre.
            canvas.drawText(String.valueOf(day), cell.centerX(), cell.centerY() - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Claiming the down event is what makes the matching up event arrive.
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                // With a slop of 8 px, dx of -30 is a swipe, dx 5 with dy 3 is a tap, and dx 15
                // does nothing.
                if (Math.abs(dx) > touchSlop * 3 && Math.abs(dx) > Math.abs(dy)) {
                    if (moveEable) {
                        // A leftward move (dx below 0) goes to the next month.
                        swipe(dx < 0);
                    }
                } else if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                    click(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * 滑动切换月份；不允许向右滑到下一月时，本月之后的月份不可进入
     */
    private void swipe(boolean isNext) {
        // Only forward moves are limited, and only from the current month or a later one.
        if (isNext && !monthMoveRightEable) {
            Calendar c = Calendar.getInstance();
            int nowYear = c.get(Calendar.YEAR);
            int nowMonth = c.get(Calendar.MONTH) + 1;
            // Showing the current month, a forward swipe is ignored; showing the month before it,
            // the swipe moves to the current month.
            if (year > nowYear || (year == nowYear && month >= nowMonth)) {
                return;
            }
        }
        changeMonth(isNext);
        // Fires only for swipes, after the month-change listener.
        if (callBack != null) {
            callBack.onCallBack(isNext);
        }
    }

    private void click(float x, float y) {
        int w = getWidth() / 7;
        int h = getHeight() / 6;
        // Before layout the sizes are 0; returning here avoids dividing by zero.
        if (w == 0 || h == 0) {
            return;
        }
        // Row times 7 plus column: with 100 px cells, a tap at x 250, y 120 is index 9; if the 1st
        // falls on weekday 3, that is day 7.
        int index = (int) (y / h) * 7 + (int) (x / w);
        int day = index - firstWeekday() + 1;
        // Empty cells before the 1st or after the last day give a day outside 1 to days and are
        // ignored.
        if (day < 1 || day > daysInMonth()) {
            return;
        }
        performDateClick(dateOf(year, month, day));
    }

    /**
     * 选中一个日期（单选替换，多选切换）
     */
    void performDateClick(String date) {
        // With absence clicks off, an undecorated date is ignored entirely and isClick is left as
        // it was.
        if (!absenceClick && !DPCManager.getInstance().isDecorTR(date)) {
            return;
        }
        isClick = true;
        if (mode == DPMode.MULTIPLE) {
            // remove returns false when the date is absent, so one call toggles: a second tap
            // deselects.
            if (!dateSelected.remove(date)) {
                dateSelected.add(date);
            }
            invalidate();
            return;
        }
        // Single mode replaces the pick; tapping the same date again keeps it and reports it
        // again.
        dateSelected.clear();
        dateSelected.add(date);
        invalidate();
        if (onDateClickListener != null) {
            onDateClickListener.onDateClick(date);
        }
    }
}

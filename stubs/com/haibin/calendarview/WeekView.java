/*
 * Stand-in for CalendarView (com.haibin.calendarview, a modified fork; not served): one week row (Sunday first). Per day cell the hooks are called in this order:
 * - the selected day: onDrawSelected, then (if it returned false and the day is marked) onDrawScheme;
 * - a day before the current date: onDrawBefore, onDrawBeforeText (and nothing else);
 * - today, not selected: onDrawCrruentDefault, then onDrawScheme if marked;
 * - any other day: onDrawScheme if marked;
 * then onDrawText for all but the days before. The two flags handed to the hooks are
 * isSelectPreMonth (the selected day is in this week) and isSelectPreDay (this cell is the selected day).
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class WeekView extends BaseView {

    protected Paint mBeforeTextPaint = new Paint();
    protected Paint mTodayPaint = new Paint();
    protected Paint mTodayTextPaint = new Paint();

    public WeekView(Context context) {
        super(context);
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        textPaint(mBeforeTextPaint, 0xffbbbbbb, sp);
        textPaint(mTodayTextPaint, 0xff4cd489, sp);
        fillPaint(mTodayPaint, 0xffeaeaea);
    }

    @Override
    void drawCell(Canvas canvas, Calendar calendar, int x, int y) {
        boolean hasScheme = applyScheme(calendar);
        boolean isSelectPreDay = isSelected(calendar);
        boolean isSelectPreMonth = false;
        for (Calendar c : mItems) {
            if (c != null && isSelected(c)) {
                isSelectPreMonth = true;
                break;
            }
        }
        if (isSelectPreDay) {
            boolean selectionDone = onDrawSelected(canvas, calendar, x, hasScheme, isSelectPreMonth);
            if (hasScheme && !selectionDone) {
                onDrawScheme(canvas, calendar, x);
            }
        } else if (mParent != null && mParent.isBeforeCurrentDate(calendar)) {
            onDrawBefore(canvas, calendar, x);
            onDrawBeforeText(canvas, calendar, x, hasScheme, isSelectPreMonth, false);
            return;
        } else {
            if (calendar.isCurrentDay()) {
                onDrawCrruentDefault(canvas, calendar, x, hasScheme, isSelectPreMonth, false);
            }
            if (hasScheme) {
                onDrawScheme(canvas, calendar, x);
            }
        }
        onDrawText(canvas, calendar, x, hasScheme, isSelectPreMonth, isSelectPreDay);
    }

    /** Draws the selected day's background; true if the mark is not to be drawn as well. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                                              boolean isSelectPreMonth);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    /** Background of today's cell when it is not selected. */
    protected abstract void onDrawCrruentDefault(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                                                 boolean isSelectPreMonth, boolean isSelectPreDay);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                                       boolean isSelectPreMonth, boolean isSelectPreDay);

    /** Background of a day before the current date. */
    protected abstract void onDrawBefore(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawBeforeText(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                                             boolean isSelectPreMonth, boolean isSelectPreDay);
}

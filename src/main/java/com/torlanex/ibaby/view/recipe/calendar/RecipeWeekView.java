/*
 * Draws the cells of a calendar library's week row: a filled circle behind selected, scheme-marked
 * or current days, then the day number in a paint picked from the selection and scheme flags.
 * onPreviewHook must run before the draw hooks, because it computes mRadius, which every circle
 * uses, and switches the scheme paint to fill. Circle centres sit at the middle of each cell: x is
 * the cell's left edge, so the centre is x + mItemWidth / 2, mItemHeight / 2.
 */
package com.torlanex.ibaby.view.recipe.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class RecipeWeekView extends WeekView {

    private int mRadius;

    public RecipeWeekView(Context context) {
        super(context);
    }

    @Override
    protected void onPreviewHook() {
        // Two fifths of the smaller cell side, with the integer division done first: a 100 by 80
        // cell gives 80 / 5 * 2 = 32.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        // Fill style makes scheme circles solid discs instead of outlines.
        mSchemePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x,
                                     boolean hasScheme, boolean isSelectPreMonth) {
        // The selection circle is drawn only when isSelectPreMonth is set, yet true is returned in
        // both cases.
        if (isSelectPreMonth) {
            canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSelectedPaint);
        }
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawCrruentDefault(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelectPreMonth, boolean isSelectPreDay) {
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mTodayPaint);
    }


    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelectPreMonth, boolean isSelectPreDay) {
        // The library's text baseline is the vertical position for every day number, and cx is the
        // cell's horizontal centre.
        float mPaddingTop = this.mTextBaseLine;
        int cx = x + mItemWidth / 2;

        // With isSelectPreMonth set, a selected day uses the select paint, a scheme day uses the
        // current-day paint if it is today or else the scheme paint, and a plain day uses the
        // today paint when isTodayCalendar matches the device date. Without it, scheme days follow
        // the same rule and plain days use the today paint only for the current day, else the
        // current-month paint.
        if (isSelectPreMonth) {
            if (isSelectPreDay) {
                canvas.drawText(String.valueOf(calendar.getDay()), cx,
                        mPaddingTop, mSelectTextPaint);
            } else {
                if (hasScheme)
                    canvas.drawText(String.valueOf(calendar.getDay()),
                            cx, mPaddingTop,
                            calendar.isCurrentDay() ? mCurDayTextPaint : mSchemeTextPaint);
                else
                    canvas.drawText(String.valueOf(calendar.getDay()), cx, mPaddingTop,
                            isTodayCalendar(calendar) ? mTodayTextPaint :
                                    mCurDayTextPaint);

            }
        } else {
            if (hasScheme)
                canvas.drawText(String.valueOf(calendar.getDay()), cx, mPaddingTop,
                        calendar.isCurrentDay() ? mCurDayTextPaint : mSchemeTextPaint);
            else
                canvas.drawText(String.valueOf(calendar.getDay()), cx, mPaddingTop,
                        calendar.isCurrentDay() ? mTodayTextPaint : mCurMonthTextPaint);
        }
    }

    @Override
    protected void onDrawBefore(Canvas canvas, Calendar calendar, int x) {
    }

    /**
     * Days drawn through this hook use mBeforeTextPaint whatever their scheme or selection state.
     */
    @Override
    protected void onDrawBeforeText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelectPreMonth, boolean isSelectPreDay) {
        float mPaddingTop = this.mTextBaseLine;
        int cx = x + mItemWidth / 2;
        canvas.drawText(String.valueOf(calendar.getDay()), cx, mPaddingTop, mBeforeTextPaint);
    }


    /**
     * Compares the library date with the device clock field by field; the library month is 1-based
     * while java.util.Calendar.MONTH is 0-based, hence the + 1, so library month 3 matches when
     * MONTH is 2.
     */
    private boolean isTodayCalendar(Calendar calendar) {
        java.util.Calendar calendarS = java.util.Calendar.getInstance();
        calendarS.set(java.util.Calendar.YEAR, calendar.getYear());
        calendarS.set(java.util.Calendar.MONTH, calendar.getMonth() - 1);
        calendarS.set(java.util.Calendar.DAY_OF_MONTH, calendar.getDay());
        calendarS.set(java.util.Calendar.HOUR_OF_DAY, 0);

        java.util.Calendar calendarCurrent = java.util.Calendar.getInstance();

        Log.e("", "calendar = " + calendar.getMonth() +
                ", calendarCurrent = " + calendarCurrent.get(java.util.Calendar.MONTH));
        return calendar.getYear() == calendarCurrent.get(java.util.Calendar.YEAR)
                && calendar.getMonth() == calendarCurrent.get(java.util.Calendar.MONTH) + 1
                && calendar.getDay() == calendarCurrent.get(java.util.Calendar.DAY_OF_MONTH);
    }
}

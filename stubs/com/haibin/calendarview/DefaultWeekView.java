/*
 * Stand-in for CalendarView (com.haibin.calendarview, a modified fork; not served): the week row used when the layout names none: a filled circle for the selected day, a
 * grey one for today, grey numbers for the days before it.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

final class DefaultWeekView extends WeekView {

    DefaultWeekView(Context context) {
        super(context);
    }

    private float radius() {
        return Math.min(mItemWidth, mItemHeight) * 0.4f;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                                     boolean isSelectPreMonth) {
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, radius(), mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight - mItemHeight / 8f, mItemHeight / 16f, mSchemePaint);
    }

    @Override
    protected void onDrawCrruentDefault(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                                        boolean isSelectPreMonth, boolean isSelectPreDay) {
        canvas.drawCircle(x + mItemWidth / 2f, mItemHeight / 2f, radius(), mTodayPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelectPreMonth,
                              boolean isSelectPreDay) {
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine,
                isSelectPreDay ? mSelectTextPaint : calendar.isCurrentDay() ? mTodayTextPaint : mCurMonthTextPaint);
    }

    @Override
    protected void onDrawBefore(Canvas canvas, Calendar calendar, int x) {
    }

    @Override
    protected void onDrawBeforeText(Canvas canvas, Calendar calendar, int x, boolean hasScheme,
                                    boolean isSelectPreMonth, boolean isSelectPreDay) {
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, mTextBaseLine, mBeforeTextPaint);
    }
}

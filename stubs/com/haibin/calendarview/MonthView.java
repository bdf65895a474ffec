/*
 * Stand-in for CalendarView (com.haibin.calendarview, a modified fork; not served): the grid of one month, a row per week (Sunday first). Each day cell is drawn by the
 * hooks: onDrawSelected for the selected day (returning false lets the mark be drawn over it as
 * well), onDrawScheme for a marked day, then onDrawText.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {

    public MonthView(Context context) {
        super(context);
    }

    @Override
    void drawCell(Canvas canvas, Calendar calendar, int x, int y) {
        boolean hasScheme = applyScheme(calendar);
        boolean isSelected = isSelected(calendar);
        boolean selectionDone = false;
        if (isSelected) {
            selectionDone = onDrawSelected(canvas, calendar, x, y, hasScheme);
        }
        if (hasScheme && !(isSelected && selectionDone)) {
            onDrawScheme(canvas, calendar, x, y);
        }
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }

    /** Draws the selected day's background; true if nothing more is to be drawn under the text. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                       boolean isSelected);
}

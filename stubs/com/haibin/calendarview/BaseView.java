/*
 * Stand-in for CalendarView (com.haibin.calendarview, a modified fork; not served): what MonthView and WeekView share: the day cells they show, the paints the app's
 * subclasses draw with, the cell size and the text baseline, and the tap that selects a day.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {

    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected Paint mSelectedPaint = new Paint();

    protected int mItemWidth;
    protected int mItemHeight;
    /** The y of the text baseline inside a cell (from the cell's top). */
    protected float mTextBaseLine;

    /** The cells row by row, 7 a row; null for an empty cell. */
    List<Calendar> mItems = new ArrayList<>();
    CalendarView mParent;

    public BaseView(Context context) {
        super(context);
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        textPaint(mCurMonthTextPaint, 0xff333333, sp);
        textPaint(mCurDayTextPaint, 0xff333333, sp);
        textPaint(mSchemeTextPaint, 0xff333333, sp);
        textPaint(mSelectTextPaint, 0xffffffff, sp);
        fillPaint(mSchemePaint, 0xff4cd489);
        fillPaint(mSelectedPaint, 0xff4cd489);
        mItemHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    static void textPaint(Paint paint, int color, float sp) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(15 * sp);
    }

    static void fillPaint(Paint paint, int color) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    /** Called before the cells are drawn, once the cell size is known. */
    protected void onPreviewHook() {
    }

    int rowCount() {
        return (mItems.size() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, Math.max(1, rowCount()) * mItemHeight);
    }

    void prepare() {
        mItemWidth = getWidth() / 7;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2f;
        onPreviewHook();
    }

    /** Whether the cell has a mark; its mark colour is copied onto it. */
    boolean applyScheme(Calendar calendar) {
        Calendar scheme = mParent == null ? null : mParent.findScheme(calendar);
        calendar.setSchemeColor(scheme == null ? 0 : scheme.getSchemeColor());
        if (scheme != null && scheme.getSchemeColor() != 0) {
            mSchemePaint.setColor(scheme.getSchemeColor());
        }
        return scheme != null;
    }

    boolean isSelected(Calendar calendar) {
        return mParent != null && calendar.isSameDay(mParent.getSelectedCalendar());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty()) {
            return;
        }
        prepare();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            if (calendar != null) {
                drawCell(canvas, calendar, (i % 7) * mItemWidth, (i / 7) * mItemHeight);
            }
        }
    }

    abstract void drawCell(Canvas canvas, Calendar calendar, int x, int y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                int itemWidth = Math.max(1, getWidth() / 7);
                int col = Math.min(6, (int) (event.getX() / itemWidth));
                int row = (int) (event.getY() / mItemHeight);
                int index = row * 7 + col;
                if (index >= 0 && index < mItems.size() && mItems.get(index) != null && mParent != null) {
                    mParent.onCellClicked(mItems.get(index));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

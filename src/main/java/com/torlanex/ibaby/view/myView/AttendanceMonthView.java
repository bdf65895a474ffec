/*
 * Draws each day cell of a com.haibin.calendarview month: a filled circle behind the selected day,
 * and behind today when it is not selected, then the day number and a small dot in the day's
 * scheme color. A scheme color of exactly 1 acts as a marker: the day text turns grey and no dot
 * is drawn. onPreviewHook sets the circle radius from the cell size, and the dp sizes are
 * converted to pixels once in the constructor.
 */
package com.torlanex.ibaby.view.myView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class AttendanceMonthView extends MonthView {
    /**
     * Light grey fill for today's circle when today is not selected.
     */
    private Paint mCurrentDayPaint = new Paint();
    private Paint mWeekDayPaint = new Paint();
    private int mRadius;
    /**
     * Its color is reset to each day's scheme color before a dot is drawn.
     */
    private Paint mPointPaint=new Paint();
    /**
     * Gap in pixels between a dot and the cell's bottom edge.
     */
    private int mPadding;
    private float mPointRadius;

    public AttendanceMonthView(Context context) {
        super(context);
        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setTextAlign(Paint.Align.CENTER);
        mPointPaint.setColor(Color.GREEN);
        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setStyle(Paint.Style.FILL);
        mCurrentDayPaint.setColor(0xffeaeaea);
        mWeekDayPaint.setAntiAlias(true);
        mWeekDayPaint.setStyle(Paint.Style.FILL);
        mWeekDayPaint.setColor(0xff999999);
        // 3 dp at a density of 2.0 gives (int)(6 + 0.5) = 6 px.
        mPadding = dipToPx(getContext(), 3);
        mPointRadius = dipToPx(context,2);
    }

    @Override
    protected void onPreviewHook() {
        super.onPreviewHook();
        // Integer division runs first: a 100×80 cell gives 80 / 5 = 16, times 2 = 32 px.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    /**
     * 选中日期的样式
     *
     * @param canvas     画布
     * @param calendar   日历项目
     * @param x          相对于 mMonthView X轴位置
     * @param y          相对于 mMonthView Y轴位置
     * @param isSelected 该日期是否被选中
     * @return 始终返回false
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected) {
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSelectedPaint);
        // Returning false means the library skips onDrawScheme for a selected day, which is why
        // onDrawText draws the dot itself in that case.
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        int top = mItemHeight / 2;
        mPointPaint.setColor(calendar.getSchemeColor());
        // A color of 1 suppresses the dot; any other value draws it mPadding above the cell's
        // bottom edge.
        if (calendar.getSchemeColor()!=1){
            mPointPaint.setColor(calendar.getSchemeColor());
            canvas.drawCircle(cx, y + mItemHeight - mPadding, mPointRadius, mPointPaint);
        }
    }

    /**
     * 绘制文本
     *
     * @param canvas       画布
     * @param calendar     日历项目
     * @param x            相对于 mMonthView X轴位置
     * @param y            相对于 mMonthView Y轴位置
     * @param hasScheme    是否有标记
     * @param isSelected   选中状态
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        int cy = y + mItemHeight / 2;
        int cx = x + mItemWidth / 2;
        // mTextBaseLine is the baseline within one cell, and adding y moves it into this cell.
        float baselineY = mTextBaseLine + y;
        int h=mItemHeight / 6;

        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, cy, mRadius, mCurrentDayPaint);
        }

        // The text paints are shared by all cells, so they are set for every cell; otherwise one
        // day's grey would carry over to the next.
        if (calendar.getSchemeColor()==1){
            mCurMonthTextPaint.setColor(0xff999999);
            mSchemeTextPaint.setColor(0xff999999);
        }else{
            mCurMonthTextPaint.setColor(0xff333333);
            mSchemeTextPaint.setColor(0xff333333);
        }

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mSelectTextPaint);
            if (calendar.getSchemeColor()==1){

            }else {
                mPointPaint.setColor(calendar.getSchemeColor());
                // Here the dot sits mPadding below the cell's bottom edge, whereas the scheme
                // branch places it mPadding above.
                canvas.drawCircle(cx, y+mItemHeight+mPadding, mPointRadius, mPointPaint);
            }
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mSchemeTextPaint);
            if (calendar.getSchemeColor()==1){
            }else {
                mPointPaint.setColor(calendar.getSchemeColor());
                canvas.drawCircle(cx, y+mItemHeight-mPadding, mPointRadius, mPointPaint);
            }

        } else {
            // Days without a scheme also use mSchemeTextPaint, so they take the grey or dark color
            // chosen above.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mSchemeTextPaint);
        }
    }

    private static int dipToPx(Context context, float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 2 dp at a density of 1.5 gives
        // 3.0 + 0.5, which truncates to 3.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

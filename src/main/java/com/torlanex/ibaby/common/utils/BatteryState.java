/*
 * Custom view that draws a battery icon and fills it in proportion to a 0-100 power level.
 * setPower stores the level and invalidates the view, and onDraw redraws the outline bitmap and
 * the fill from that level. The level starts at 30 until setPower is called.
 */
package com.torlanex.ibaby.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.torlanex.ibaby.R;

public class BatteryState extends View {


    private int mPower=30;

    public BatteryState(Context context) {
        super(context);
    }
    public BatteryState(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float f=mPower/100f;
        Bitmap bmp=null;
        // At 20% or less, the red outline bitmap is drawn here, and further down the fill turns
        // red as well.
        if(f<=0.2f){
            bmp= BitmapFactory.decodeResource(getContext().getResources(),R.mipmap.battery_red_2x);
        }else {
            bmp= BitmapFactory.decodeResource(getContext().getResources(),R.mipmap.battery_empty_2x);
        }
        int batteryWidth = bmp.getWidth();
        int batteryHeight = bmp.getHeight();
        //画边框图
        Paint mPaint=new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawBitmap(bmp, 0, 0, mPaint);
        //画内容图
        Paint rectPaint=new Paint(mPaint);
        rectPaint.setColor(getResources().getColor(R.color.green));
        rectPaint.setStyle(Paint.Style.FILL);
        if(f!=0){
            int r;
            // Below 20%, the fill keeps a fixed right edge of 6 px so a sliver stays visible.
            // Otherwise it spans f of the width minus 8; for example, a width of 48 at 50% gives a
            // right edge of 20.
            if(f<0.2f){
                r=6;
            }else {
                r=(int)(f*(batteryWidth-5-3));
            }
            // Left 4, top 5 and a bottom at the height minus 5 keep the fill inside the outline's
            // border.
            Rect rect=new Rect(4,5,r,batteryHeight+5-10);
            if(f<=0.2f){
                rectPaint.setColor(Color.RED);
            }
            canvas.drawRect(rect,rectPaint);
        }
    }

    /**
     * 设置电量,0--100
     * @param percent
     */
    public void setPower(int percent){
        mPower=percent;
        // Only negative values are clamped; invalidate() schedules onDraw with the new level.
        if(mPower<0){
            mPower = 0;
        }
        invalidate();
    }
}

package com.torlanex.ibaby.common.datepicker.bizs.decors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 日期格子装饰。子类重写需要的绘制方法；默认不画任何东西。
 */
public class DPDecor {

    /**
     * 绘制右上角装饰，只对 DPCManager 中登记的日期调用
     *
     * @param canvas 画布
     * @param rect   日期格子区域
     * @param paint  画笔
     * @param data   日期 yyyy-M-d
     */
    public void drawDecorTR(Canvas canvas, Rect rect, Paint paint, String data) {
    }
}

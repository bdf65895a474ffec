/*
 * Converts dp to pixels and reports the screen width, using the display metrics of the application
 * context captured by the first caller of instance; later calls ignore their context argument.
 */
package com.torlanex.ibaby.common.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具
 */
public class ScreenTools {

    private static ScreenTools mScreenTools;
    private Context context;

    private ScreenTools(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ScreenTools instance(Context context) {
        if (mScreenTools == null) {
            mScreenTools = new ScreenTools(context);
        }
        return mScreenTools;
    }

    /**
     * dp 转 px
     */
    public int dip2px(float dipValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 5 dp gives
        // 7.5 + 0.5 = 8 px.
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽度(px)
     */
    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

package com.common.view.dialog.picker.basepicker.util;

import android.content.Context;

/**
 * 单位转换
 */
public class ConvertUtils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int toPx(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}

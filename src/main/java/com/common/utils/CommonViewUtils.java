/*
 * Returns a view's position on screen together with its measured size, packed into one
 * four-element int array.
 */
package com.common.utils;

import android.view.View;

public class CommonViewUtils {
    /**
     * 获取view的宽高位置信息
     */
    public static int[] getViewWidthAndHeightByScreen(View view) {
        int[] position = new int[4];
        int[] sl = new int[2];
        view.getLocationOnScreen(sl);
        position[0] = sl[0];// start x 坐标
        position[1] = sl[1];// start y 坐标
        // UNSPECIFIED specs measure the size the view wants with no parent limit, which can differ
        // from its laid-out size, and this overwrites its measured size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        position[2] = view.getMeasuredWidth();// 宽度
        position[3] = view.getMeasuredHeight();// 高度
        return position;
    }
}

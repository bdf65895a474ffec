/*
 * Shows a string in a TextView and falls back to a hint when the string is null or empty, so
 * reading the view's text still returns an empty string.
 */
package com.torlanex.ibaby.common.utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * 控件相关的小工具
 */
public class ViewUtils {

    /**
     * 内容为空时清空文字并以提示语（hint）显示，否则显示内容；
     * 提示语不进入 getText()，读取时仍是空串
     */
    public static void setTextByEmptyStr(TextView textView, String text, String emptyStr) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            textView.setHint(emptyStr);
        } else {
            textView.setText(text);
        }
    }
}

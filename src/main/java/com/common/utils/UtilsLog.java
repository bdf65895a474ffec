package com.common.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class UtilsLog {

    /**
     * 打印错误日志（消息为 null 时打印 "null"）
     */
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

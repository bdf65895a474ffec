/*
 * Shows short toasts from any thread. Calls made off the main thread are posted to a main-looper
 * handler. Each new toast cancels the previous one, which is held in a static field, so messages
 * replace each other instead of queuing.
 */
package com.torlanex.ibaby.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.torlanex.ibaby.LoveBabyApplication;

/**
 * 全局 Toast 提示（使用 Application 的 Context，不在主线程时转到主线程显示）
 */
public class ToastUtils {

    private static Toast mToast;
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 显示提示文字
     */
    public static void show(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(msg);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg);
                }
            });
        }
    }

    /**
     * 显示字符串资源
     */
    public static void show(int resId) {
        // The string is resolved on the calling thread, before the empty check and the switch to
        // the main thread.
        show(LoveBabyApplication.appContext.getString(resId));
    }

    private static void showToast(String msg) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(LoveBabyApplication.appContext, msg, Toast.LENGTH_SHORT);
        mToast.show();
    }
}

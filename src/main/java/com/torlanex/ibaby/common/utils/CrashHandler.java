/*
 * Replaces the default uncaught exception handler so that any uncaught exception is logged with
 * its stack trace and the process then exits. Installation happens in the private constructor, so
 * the first getInstance call registers the handler. Later calls return the same instance and
 * ignore their context.
 */
package com.torlanex.ibaby.common.utils;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.common.utils.UtilsLog;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = CrashHandler.class.getSimpleName();

    private static CrashHandler instance;
    private Context context;

    public static synchronized CrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new CrashHandler(context);
        }
        return instance;
    }


    private CrashHandler(Context context) {
        this.context = context;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handleException(ex);
    }

    /**
     * 处理异常：记录堆栈后退出应用
     */
    private void handleException(Throwable ex) {
        UtilsLog.e(TAG, ex.getMessage());
        if (ex == null) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // The trace of ex and then the trace of each cause in its chain are written into one
        // string for a single Log.e call.
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        sb.append(stringWriter.toString());
        Log.e(TAG, sb.toString());
        // A separate thread prepares a Looper, logs through MyUtils and exits. Meanwhile the
        // calling thread sleeps 500 ms and then exits itself, so the process ends even if that
        // thread does not.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                MyUtils.LogTrace("App异常退出");
                System.exit(0);
                Looper.loop();
            }
        }).start();
        // 睡眠一下把应用中kill了，达到退出的效果
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        System.exit(0);
    }
}

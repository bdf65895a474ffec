/*
 * Installs itself as the process-wide default handler for uncaught exceptions. The first
 * getInstance call builds the singleton, and building it is what registers it. On a crash it logs
 * the stack trace of the throwable and of its cause chain to logcat. It then starts a thread that
 * records an exit trace and ends the process, while the crashing thread waits half a second and
 * exits too.
 */
package com.torlanex.ibaby.common.utils.handler;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.torlanex.ibaby.common.utils.MyUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CrashHandler";
    private static CrashHandler instance;
    private Context context;

    private CrashHandler(Context context) {
        this.context = context;
        // Registration happens in the constructor, so the handler is active only once getInstance
        // has been called at least once.
        Thread.setDefaultUncaughtExceptionHandler(this);

    }

    /**
     * Synchronized so that threads racing on first use build only one instance. Later calls ignore
     * their context argument and return the existing handler.
     */
    public static synchronized CrashHandler getInstance(Context context) {
        if (instance == null)
            instance = new CrashHandler(context);
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handleException(ex);
    }

    private void handleException(Throwable ex) {
        // A null throwable returns at once, so nothing is logged and the process is not ended
        // here.
        if (ex == null) {
            return;
        }

        StringBuffer buffer = new StringBuffer();
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);

        //获取异常原因链的堆栈信息
        Throwable cause = ex.getCause();
        // Appends the trace of each nested cause after the top-level trace, walking getCause until
        // it returns null.
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        buffer.append(sw.toString());

        Log.e(TAG, buffer.toString());

        //记录退出日志并结束进程
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                MyUtils.LogTrace("App异常退出");
                System.exit(0);
                Looper.loop();
            }
        }).start();

        //等待0.5秒后退出
        try {
            // Gives the logging thread up to 500 ms. The exit below runs whether or not that
            // thread finished, and an interrupt only shortens the wait.
            Thread.sleep(500);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        System.exit(0);

    }
}

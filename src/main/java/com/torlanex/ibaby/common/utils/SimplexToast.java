/*
 * Shows short text messages in a custom toast layout through one shared Toast instance. Every show
 * overload narrows to the four-argument form, which creates the instance through init on first
 * use, inflates a fresh layout holding the message, swaps it into the shared toast and shows it,
 * so a new message replaces whatever that toast held.
 */
package com.torlanex.ibaby.common.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torlanex.ibaby.LoveBabyApplication;
import com.torlanex.ibaby.R;

public class SimplexToast {

    /**
     * Shared by every call and created once, from the application context held by
     * LoveBabyApplication rather than from the context passed to init.
     */
    private static Toast  mToast;
    private static Toast  toast;

    /**
     * 初始化Toast
     *
     * @param context 上下文对象
     */
    public static Toast init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context should not be null!!!");
        }
        if (mToast == null) {
            mToast = new Toast(LoveBabyApplication.appContext);
        }
        mToast.setDuration(Toast.LENGTH_SHORT);
        return mToast;
    }

    /**
     * 自定义一个toast的样式
     *
     * @param context
     * @param resId
     */
    public static void show(Context context, int resId) {
        show(context, context.getResources().getString(resId));
    }


    /**
     * 自定义一个toast的样式
     *
     * @param context
     * @param msg
     */
    public static void show(Context context, String msg) {

        show(context, msg, Gravity.BOTTOM);
    }

    /**
     * 自定义一个toast的样式
     *
     * @param context
     * @param msg
     * @param gravity
     */
    public static void show(Context context, String msg, int gravity) {
        show(context, msg, gravity, Toast.LENGTH_SHORT);
    }

    /**
     * 自定义一个toast的样式, 始终居中显示
     *
     * @param context
     * @param msg
     * @param gravity
     * @param duration
     */
    public static void show(Context context, String msg, int gravity, int duration) {

        if (mToast == null) {
            init(context.getApplicationContext());
        }
        // The layout is inflated with the caller's context on each call, while the Toast itself
        // stays the shared instance.
        View toastRoot = View.inflate(context, R.layout.toast_layout, null);
        TextView tv_toast = (TextView) toastRoot.findViewById(R.id.tv_toast);
        tv_toast.setText(msg);
        mToast.setView(toastRoot);
        mToast.setDuration(duration);
        // Placement is always centered with zero offsets, whatever gravity the caller passes.
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }
}

/*
 * Process-wide waiting dialog: getInstance hands out one shared MyWaitingDialog, whose dialog,
 * msgTxt and isShowing fields always refer to the latest dialog built. Each createDialog call
 * inflates a new spinner dialog, dismisses any previous one that is still visible, and returns the
 * new one unshown, so the caller calls show(). Each call also starts a 5-second timer that closes
 * that particular dialog and, in the callback variant, then notifies the caller. dismiss,
 * setMessage and isShowing act on the latest dialog only.
 */
package com.torlanex.ibaby.view.myView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;

public class MyWaitingDialog {

    /**
     * Cached result of the last isShowing() check, reset by dismiss().
     */
    private boolean isShowing;// 对话框是否正在显示,默认为false

    /**
     * Read only inside createDialog, so set it before that call; changing it later does not affect
     * a dialog already built.
     */
    public boolean cancelEnable; // 是否支持返回键取消,默认不支持

    public boolean touchOutsideEnable; // 是否支持触摸外部取消,默认不支持

    private Dialog dialog = null;

    /**
     * Created on first getInstance call with no locking.
     */
    private static MyWaitingDialog instance;

    /**
     * Text view of the most recently built dialog; setMessage edits only that one.
     */
    private TextView msgTxt;

    public static MyWaitingDialog getInstance() {
        if (instance == null) {
            instance = new MyWaitingDialog();
        }
        return instance;
    }

    public Dialog createDialog(Context context, String message) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.my_waiting_dialog, null);// 得到加载view

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        msgTxt = (TextView) v.findViewById(R.id.tipTextView);// 提示文字

        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.my_waiting_dialog_animation);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);

        msgTxt.setText(message);// 设置加载信息
        // 如果对话框正在显示，则销毁
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // 创建自定义样式dialog

        dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        dialog.setCanceledOnTouchOutside(touchOutsideEnable);
        dialog.setCancelable(cancelEnable);
        if (cancelEnable) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    MyUtils.LogTrace("取消等待");
                }
            });
        }

        // The 5-second countdown starts here, when the dialog is built, not when the caller shows
        // it.
        timerCounting();// 加载计时器

        return dialog;


    }

    /**
     * 对话框显示的文字提示信息
     */
    public Dialog createDialog(Context context, String message, final MyCallBack callBack) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.my_waiting_dialog, null);// 得到加载view

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        msgTxt = (TextView) v.findViewById(R.id.tipTextView);// 提示文字

        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.my_waiting_dialog_animation);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);

        msgTxt.setText(message);// 设置加载信息
        // 如果对话框正在显示，则销毁
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // 创建自定义样式dialog

        dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        dialog.setCanceledOnTouchOutside(touchOutsideEnable);
        dialog.setCancelable(cancelEnable);
        if (cancelEnable) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    MyUtils.LogTrace("取消等待");
                }
            });
        }

        timerCounting(callBack);// 加载带回调的计时器

        return dialog;
    }



    /** 使总面板消失 */
    public void dismiss() {
        // A dialog that was never shown, or that was already closed, is left alone, and isShowing
        // stays as it was.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            isShowing = false;
        }
    }

    /** 设置读取提示内容 */
    public void setMessage(String message) {
        if (msgTxt != null) {
            msgTxt.setText(message);
        }
    }

    /** 是否在显示 */
    public boolean isShowing() {
        // With no dialog built yet, this returns the cached flag, which starts false; otherwise it
        // reports whether the current dialog is on screen.
        if (dialog != null) {
            isShowing = false;
        }

        if (dialog != null && dialog.isShowing()) {
            isShowing = true;
        }

        return isShowing;
    }

    // load超时5秒后自动退出
    private void timerCounting() {
        final Dialog timedDialog = dialog;
        // new Handler() binds to the calling thread's Looper, so createDialog has to run on a
        // thread that has one, the same thread that builds the Dialog.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // This acts only on the dialog that was held when the timer started.
                if (timedDialog.isShowing()) {
                    timedDialog.dismiss();
                    MyUtils.LogTrace("加载超时，时长5秒");
                }
            }
        }, 5000);
    }

    // 带有回调的超时
    private void timerCounting(final MyCallBack myCallBack) {
        // Captured so that a later createDialog, which replaces the field, does not make this
        // timer close the newer dialog.
        final Dialog timedDialog = dialog;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (timedDialog.isShowing()) {
                    timedDialog.dismiss();
                    MyUtils.LogTrace("加载超时，时长5秒");
                    // The callback fires only when the timeout itself closed the dialog; a dialog
                    // dismissed earlier yields no callback. The raw MyCallBack type lets an empty
                    // string be passed whatever T the caller chose.
                    myCallBack.callBack("");
                }
            }
        }, 5000);
    }

    public interface MyCallBack<T> {
        public void callBack(T t);

    }



}

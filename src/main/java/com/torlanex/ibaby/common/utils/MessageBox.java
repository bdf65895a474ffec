/*
 * Static helpers for custom toasts and a single progress dialog. Centred toasts are rebuilt from a
 * layout on every call. The top toast is built once, then cancelled and shown again so each new
 * message replaces the last one. msgBox and closemsgBox share one static dialog: msgBox does
 * nothing while that dialog exists, and closemsgBox cancels it and clears the field. Every method
 * catches and prints any exception instead of throwing it.
 */
package com.torlanex.ibaby.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.torlanex.ibaby.R;

public class MessageBox {
    /**
     * Set by msgBox and cleared by closemsgBox; while it is not null, msgBox creates no new
     * dialog.
     */
    private static Dialog mDialog;
    static TextView text;
    static TextView text2;
    static Toast toast;
    static Toast toast2;

    public static void paintToast(Activity activity, String str) {
        // 0 is the value of Toast.LENGTH_SHORT.
        show(activity, str, 0);
    }

    public static void paintToastLong(Activity activity, String str) {
        show(activity, str, Toast.LENGTH_LONG);
    }

    public static void paintToastTop(Context context, String str) {
        try {
            // The top toast and its text view are built only on first use, with the context passed
            // at that time; later calls reuse them whatever context they get.
            if (toast2 == null || text2 == null) {
                // The message view is stretched to the full display width so the top toast spans
                // the screen.
                int displayWidth=((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
                View view = View.inflate(context, R.layout.messagebox2, null);
                text2 = (TextView) view.findViewById(R.id.text);
                text2.getLayoutParams().width = displayWidth;
                toast2 = new Toast(context);
                toast2.setGravity(Gravity.TOP, 0, 0);
                toast2.setDuration(0);
                toast2.setView(view);
            }
            // Cancelling first hides any top toast still on screen, so the new text replaces it at
            // once.
            toast2.cancel();
            text2.setText(str);
            // Null, empty or whitespace-only text still sets the view but shows nothing.
            if(str!=null && str.trim().length()>0){
                toast2.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void show(Activity activity, String str, int time) {
        try {
            View view = activity.getLayoutInflater().inflate(R.layout.messagebox, null);
            text = (TextView) view.findViewById(R.id.text);
            toast = new Toast(activity);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(time);
            toast.setView(view);
            text.setText(str);
            if(str!=null && str.trim().length()>0){
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh toast from layoutId on every call and overwrites the shared static toast.
     */
    public static void show(Context context, int layoutId) {
        try {
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            toast = new Toast(context);
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(0);
            toast.setView(view);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void msgBox(Context context) {
        try {
            if (mDialog == null) {
                mDialog = new AlertDialog.Builder(context).create();
                // show is called before setContentView because an AlertDialog sets up its own
                // layout when it is first shown, and that would replace content set earlier.
                mDialog.show();
                mDialog.setContentView(R.layout.messagebox_progressbar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closemsgBox() {
        try {
            if (mDialog != null) {
                // Clearing the field lets the next msgBox build a new dialog.
                mDialog.cancel();
                mDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

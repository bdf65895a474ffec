/*
 * A styled upload progress dialog with an animated icon, a message and a cancel button, built by
 * two static factories: one for image upload, whose count text is highlighted in green, and one
 * for video upload with fixed text. Both make the dialog closable only through the cancel button.
 * That button dismisses the dialog and then calls the optional listener. setMessage updates the
 * count on a dialog that one of the factories has already set up and shown.
 */
package com.torlanex.ibaby.view.growth;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibaby.R;

/**
 * Describe:上传dialog控件
 */

public class UploadDialog extends Dialog {


    /**
     * Notified after the dialog has been dismissed by its cancel button.
     */
    public interface OnClickCancelListener {
        void onCancel();
    }

    public UploadDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
    }

    /**
     * Relies on the dailog_upload layout having been set by a factory, because it looks up msgText
     * in that layout.
     */
    public void setMessage(String size) {
        if (this == null) {
            return;
        }
        String translat = String.format("正在上传图片...(%s)", size);
        SpannableString spannableString = new SpannableString(translat);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#82c50e"));
        // Offset 10 is the length of the fixed prefix up to and including "(", so the span covers
        // exactly the inserted text. Example: size "2/5" is coloured over indices 10 to 13.
        spannableString.setSpan(colorSpan, 10, size.length() + 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        TextView tvMessage = (TextView) this.findViewById(R.id.msgText);
        tvMessage.setText(spannableString);
    }

    /**
     * 显示信息
     */
    public static UploadDialog show(Context context, CharSequence message, final OnClickCancelListener listener) {

        final UploadDialog dialog = new UploadDialog(context);
        dialog.setContentView(R.layout.dailog_upload);

        ImageView imageView = (ImageView) dialog.findViewById(R.id.icon);
        // The icon in dailog_upload must hold an AnimationDrawable for this cast to succeed;
        // starting it makes the icon animate while the dialog is shown.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();

        TextView tvMessage = (TextView) dialog.findViewById(R.id.msgText);
        String translat = String.format("正在上传图片...(%s)", message);

        SpannableString spannableString = new SpannableString(translat);
        //设置前景色为绿色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#82c50e"));
        spannableString.setSpan(colorSpan, 10, message.length() + 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tvMessage.setText(spannableString);

        TextView tvNo = (TextView) dialog.findViewById(R.id.no);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // Neither the back key nor an outside touch closes the dialog, so the cancel button is the
        // only way out and the listener always runs on cancel.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);//点外部不消失
        dialog.show();
        return dialog;
    }

    /**
     * 显示
     */
    public static UploadDialog showVideoUpload(Context context, final OnClickCancelListener listener) {

        final UploadDialog dialog = new UploadDialog(context);
        dialog.setContentView(R.layout.dailog_upload);

        ImageView imageView = (ImageView) dialog.findViewById(R.id.icon);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();

        TextView tvMessage = (TextView) dialog.findViewById(R.id.msgText);
        // Video upload shows fixed text with no count or highlight.
        String translat = "请稍等，正在上传视频...";
        tvMessage.setText(translat);

        TextView tvNo = (TextView) dialog.findViewById(R.id.no);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);//点外部不消失
        dialog.show();
        return dialog;
    }
}

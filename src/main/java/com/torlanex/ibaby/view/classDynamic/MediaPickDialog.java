/*
 * Bottom-anchored choice dialog offering take photo, pick images or pick video, plus cancel.
 * onCreate inflates the layout, fits the window to the screen width at the bottom, looks up the
 * buttons and divider lines and routes their clicks to one handler. That handler forwards the
 * choice to the registered listener and then closes the dialog. setUrlType hides options for a
 * given post type.
 */
package com.torlanex.ibaby.view.classDynamic;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.torlanex.ibaby.R;

/**
 * 图片/视频选择器
 */

public class MediaPickDialog extends Dialog implements View.OnClickListener {
    private View line3;
    private View line2;
    private View line1;


    /**
     * Implemented by the owner; one method is called per tap, before the dialog dismisses.
     */
    public interface OnMediaPickClickListener {
        void takePhoto();//拍照

        void selectImg();//图片选择

        void selectVideo();//视频选择
    }

    private OnMediaPickClickListener mListener;

    public void setOnMediaPickClickListener(OnMediaPickClickListener listener) {
        mListener = listener;
    }

    private Button photograph;
    private Button selectImg;
    private Button camera;
    private Button cancel;

    /**
     * Uses the app's dialog style; no button or line views exist until onCreate runs.
     */
    public MediaPickDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_img_camera);
        initParam();
        initView();
        initListener();
    }

    private void initParam() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //底部显示展开
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Touching outside the dialog closes it without calling any listener method.
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        photograph = (Button) findViewById(R.id.dialog_photograph);
        selectImg = (Button) findViewById(R.id.dialog_select_img);
        camera = (Button) findViewById(R.id.dialog_camera);
        cancel = (Button) findViewById(R.id.dialog_cancel);
        line1 = findViewById(R.id.line_1);
        line2 = findViewById(R.id.line_2);
        line3= findViewById(R.id.line_3);
    }

    private void initListener() {
        photograph.setOnClickListener(this);
        selectImg.setOnClickListener(this);
        camera.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each option except cancel calls mListener directly, so a listener must be registered
        // before the dialog is shown.
        switch (v.getId()) {
            case R.id.dialog_photograph:
                //拍照
                mListener.takePhoto();
                dismiss();
                break;
            case R.id.dialog_select_img:
                //选取照片
                mListener.selectImg();
                dismiss();
                break;
            case R.id.dialog_camera:
                //视频
                mListener.selectVideo();
                dismiss();
                break;
            case R.id.dialog_cancel:
                //取消
                dismiss();
                break;
        }
    }

    /**
     * 根据帖子的类型设置不同的显示效果：5隐藏视频选项，6隐藏拍照和图片选项
     */
    public void setUrlType(int urlType) {
        if(urlType == 5){
            camera.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
        }else if(urlType == 6){
            selectImg.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            photograph.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        }
    }
}

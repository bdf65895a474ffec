/*
 * Bottom-anchored dialog with delete, an optional edit and cancel. The edit flag is taken in the
 * constructor and applied when onCreate builds the views. Each tap closes the dialog first and
 * then calls the matching listener method.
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
 * 类圈动态 编辑 和删除动态
 */

public class MoreOperDialog extends Dialog implements View.OnClickListener {


    /**
     * Callback for the two actions; cancel and outside touches call neither.
     */
    public interface OnMoreOpreClickListener {
        void edit();

        void delete();
    }

    private OnMoreOpreClickListener listener;

    public void setOnMoreOpreClickListener(OnMoreOpreClickListener listener) {
        this.listener = listener;
    }

    private Button cancel;//取消
    private Button delete;//删除
    private Button edit;//编辑
    private View line1;//分割线

    private View line2;//分割线
    /**
     * Set once in the constructor and read only when the views are built in onCreate.
     */
    private boolean showEidt;//编辑按钮是否显示

    public MoreOperDialog(@NonNull Context context, boolean showEdit) {
        super(context, R.style.MyDialogStyle);
        showEidt = showEdit;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_more_opera);
        initParam();
        initView();
    }

    private void initParam() {
        Window window = getWindow();
        // Clears the decor view's padding so the content can span the full window width set below.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        //底部显示展开
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        cancel = (Button) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        line2 = findViewById(R.id.line_2);
        delete = (Button) findViewById(R.id.delete);
        delete.setOnClickListener(this);
        line1 = findViewById(R.id.line_1);
        edit = (Button) findViewById(R.id.edit);
        edit.setOnClickListener(this);

        // Hiding the edit button also hides its divider so no stray line remains.
        if (showEidt) {
            edit.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        } else {
            edit.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {
        // Unlike MediaPickDialog, the dialog is dismissed before the listener runs; delete and
        // edit need a listener registered beforehand.
        switch (v.getId()) {
            case R.id.cancel:
                //取消
                dismiss();
                break;
            case R.id.delete:
                //删除
                dismiss();
                listener.delete();
                break;
            case R.id.edit:
                //编辑
                dismiss();
                listener.edit();
                break;
        }
    }
}

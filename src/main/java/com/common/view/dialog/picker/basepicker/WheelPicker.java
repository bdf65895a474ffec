package com.common.view.dialog.picker.basepicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.view.dialog.picker.basepicker.util.ConvertUtils;
import com.common.view.dialog.picker.basepicker.widget.WheelView;

import java.util.List;

/**
 * 底部滚轮选择框：顶部"取消/确定"，下面一排滚轮。子类提供滚轮并处理确定。
 */
public abstract class WheelPicker {

    protected final Activity activity;
    private Dialog dialog;
    private boolean canceledOnTouchOutside = true;
    private boolean useWeight = false;
    private int topPadding;
    protected boolean resetWhileWheel = true;
    private int offset = 2;
    private int topHeight = 40;
    private int topBackgroundResource;
    private int cancelTextColor = 0xFF333333;
    private int submitTextColor = 0xFF333333;
    private int topLineColor = 0xFFEEEEEE;
    private int dividerColor = 0xFFEEEEEE;
    private int contentLeftRight = 0;
    private int contentTopBottom = 0;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** 子类的滚轮（从左到右） */
    protected abstract List<WheelView> makeWheels();

    /** 点击"确定" */
    protected abstract void onSubmit();

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /** 滚轮是否等分宽度 */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /** 顶部栏左右内边距（px） */
    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    /** 滚动上级滚轮时是否把下级滚轮重置到第一项 */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    /** 选中项上下各显示几项 */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** 顶部栏高度（dp） */
    public void setTopHeight(int topHeight) {
        this.topHeight = topHeight;
    }

    public void setTopBackgroundResource(int topBackgroundResource) {
        this.topBackgroundResource = topBackgroundResource;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    /** 滚轮区内边距（dp）：左右、上下 */
    public void setContentPadding(int leftRight, int topBottom) {
        this.contentLeftRight = leftRight;
        this.contentTopBottom = topBottom;
    }

    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(activity);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setPadding(topPadding, 0, topPadding, 0);
        if (topBackgroundResource != 0) {
            top.setBackgroundResource(topBackgroundResource);
        }
        TextView cancel = makeButton("取消", cancelTextColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView submit = makeButton("确定", submitTextColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit();
            }
        });
        top.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        top.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1f));
        top.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.toPx(activity, topHeight)));

        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        int lr = ConvertUtils.toPx(activity, contentLeftRight);
        int tb = ConvertUtils.toPx(activity, contentTopBottom);
        content.setPadding(lr, tb, lr, tb);
        for (WheelView wheel : makeWheels()) {
            wheel.setOffset(offset);
            wheel.setDividerColor(dividerColor);
            LinearLayout.LayoutParams lp = useWeight
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            content.addView(wheel, lp);
        }
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private TextView makeButton(String text, int color) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        int p = ConvertUtils.toPx(activity, 10);
        tv.setPadding(p, 0, p, 0);
        return tv;
    }
}

/*
 * Horizontal row that inflates a left label, a right label and an arrow image into itself and
 * reports taps on its inner container through OnCheckListener. Texts, sizes, colors, the arrow
 * image and visibility are read from XML attributes when the view is built. The text and arrow
 * setters can change them later.
 */
package com.torlanex.ibaby.view.babyattendance;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanex.ibaby.R;

/**
 * 日期选择左中右布局
 *
 */

public class TimeSettingLinearLayout extends LinearLayout {

    private LinearLayout llContainer;

    private TextView tvLeft;
    private TextView tvRright;
    private ImageView ivArrow;

    /**
     * Current label texts; the click handler reads them at tap time, so text set through the
     * setters is what the listener receives.
     */
    private String tvRightText;
    private String tvLeftText;
    private boolean ivShow;
    private OnCheckListener onCheckListener;
    public OnCheckListener getOnCheckListener() {
        return onCheckListener;
    }
    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    /**
     * The shorter constructors pass down to the three-argument one, which sets horizontal
     * orientation and runs init.
     */
    public TimeSettingLinearLayout(Context context) {
        this(context, null);
    }

    public TimeSettingLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeSettingLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this view as parent attaches the layout and returns this view, which is
        // later passed to the listener.
        final View rootView = LayoutInflater.from(context).inflate(R.layout.layout_time_setting_ll, this);
        llContainer = (LinearLayout) findViewById(R.id.ll_time_seting_layout);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvRright = (TextView) findViewById(R.id.tv_right);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);

        //自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TimeSettingLinearLayoutView, 0, 0);
        // Attributes are read by their position in the TimeSettingLinearLayoutView styleable
        // array, so these indices depend on the order of attributes declared there. Defaults are
        // size 16, which setTextSize treats as sp, color #333333, R.mipmap.arrow, and both
        // visibility flags true.
        tvLeftText = typedArray.getString(2);
        tvRightText = typedArray.getString(5);

        float leftSize = typedArray.getFloat(4, 16);
        float rightSize = typedArray.getFloat(7, 16);
        int leftColor = typedArray.getColor(3, Color.parseColor("#333333"));
        int rightColor = typedArray.getColor(6, Color.parseColor("#333333"));
        int image = typedArray.getResourceId(0, R.mipmap.arrow);
        ivShow = typedArray.getBoolean(1, true);
        boolean tvShow= typedArray.getBoolean(8,true);

        tvLeft.setText(tvLeftText);
        tvLeft.setTextSize(leftSize);
        tvLeft.setTextColor(leftColor);
        tvRright.setText(tvRightText);
        tvRright.setTextColor(rightColor);
        tvRright.setTextSize(rightSize);

        // A hidden right label uses INVISIBLE and keeps its space, while a hidden arrow uses GONE
        // and gives its space up.
        if (tvShow){
            tvRright.setVisibility(View.VISIBLE);
        }else {
            tvRright.setVisibility(View.INVISIBLE);
        }
        if (ivShow) {
            ivArrow.setVisibility(View.VISIBLE);
        } else {
            ivArrow.setVisibility(View.GONE);
        }

        ivArrow.setImageResource(image);

        // Only the inner container listens for clicks; with no listener set, a tap does nothing.
        llContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCheckListener != null) {
                    onCheckListener.onCheckListener(rootView,tvLeftText,tvRightText);
                }
            }
        });

        //回收资源
        typedArray.recycle();
    }

    /**
     * Returns an empty string instead of null when neither the attribute nor the setter supplied
     * text.
     */
    public String getTvRightText() {
        return tvRightText == null ? "" : tvRightText;
    }

    public void setTvRightText(String tvRightText) {
        this.tvRightText = tvRightText;
        tvRright.setText(tvRightText);
        invalidate();
    }

    public String getTvLeftText() {
        return tvLeftText == null ? "" : tvLeftText;
    }

    public void setTvLeftText(String tvLeftText) {
        this.tvLeftText = tvLeftText;
        tvLeft.setText(tvLeftText);
        invalidate();
    }

    public boolean getIvShow() {
        return ivShow;
    }

    public void setIvShow(boolean ivShow) {
        this.ivShow = ivShow;
        if (ivShow) {
            ivArrow.setVisibility(View.VISIBLE);
        } else {
            ivArrow.setVisibility(View.GONE);
        }
        invalidate();
    }
    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface OnCheckListener{
        void onCheckListener(View view,String leftText,String rightText);
    }

}

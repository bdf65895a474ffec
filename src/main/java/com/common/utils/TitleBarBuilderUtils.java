/*
 * Fluent helper that looks up the title bar's child views once from a given root, then sets text,
 * images, visibility and click listeners on them, each setter returning this for chaining. Most
 * content setters also toggle visibility, so an empty string or a non-positive resource id hides
 * the view. The click-listener setters attach to whichever left or right view is visible at call
 * time, so they have to be called after the content setters. A null root leaves every field null,
 * and any setter then throws.
 */
package com.common.utils;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.common_libs.R;

/**
 * 自定义标题
 */
public class TitleBarBuilderUtils {

	private RelativeLayout titlebar;
    private TextView titlebarTv;
    private RelativeLayout titlebarBtnLeft;
    private ImageView titlebarIvLeft;
	private TextView titlebarTvLeft;
    private TextView titlebarBtnRight;
	private TextView titlebarTvRight;

	/**
	 * A view found under one of these ids with a different widget type makes its cast throw here.
	 */
	public TitleBarBuilderUtils(View customView) {
		if (customView != null) {
			titlebar = (RelativeLayout) customView.findViewById(R.id.titlebar);
			titlebarTv = (TextView) customView.findViewById(R.id.titlebar_title);
			titlebarBtnLeft = (RelativeLayout) customView.findViewById(R.id.titlebar_left_btn);
			titlebarIvLeft = (ImageView) customView.findViewById(R.id.titlebar_left_iv);
			titlebarTvLeft = (TextView) customView.findViewById(R.id.titlebar_left_tv);
			titlebarBtnRight = (TextView) customView.findViewById(R.id.titlebar_right_btn);
			titlebarTvRight = (TextView) customView.findViewById(R.id.titlebar_right_tv);
		}
	}
	
	/**-------------------------标题-----------------------------**/

	/**
	 * 设置标题栏资源
	 */
	public TitleBarBuilderUtils setTitleBarBgRes(@ColorRes int titleBarUiColor) {
        titlebar.setBackgroundResource(titleBarUiColor);
		return this;
	}


	/**
	 * 设置标题
	 */
	public TitleBarBuilderUtils setTitleText(String titleText) {
		// Null or empty text hides the title, though the text is still set on the hidden view.
		titlebarTv.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        titlebarTv.setText(titleText);
		return this;
	}

	/**
     * 左侧图片
	 */
	public TitleBarBuilderUtils setLeftImage(@DrawableRes int leftImageRes){
        // A resource id of 0 or less hides the image view.
        titlebarIvLeft.setVisibility(leftImageRes > 0 ? View.VISIBLE : View.GONE);
        titlebarIvLeft.setImageResource(leftImageRes);

		return this;
	}

    /**
     * 左侧按钮内容
     */
    public TitleBarBuilderUtils setLeftTvText(String leftTvText){
        titlebarTvLeft.setVisibility(TextUtils.isEmpty(leftTvText) ? View.GONE : View.VISIBLE);
        titlebarTvLeft.setText(leftTvText);

        // Non-empty left text hides the left button container so the text takes its place; empty
        // text does not show the container again.
        if (!TextUtils.isEmpty(leftTvText)) {
            titlebarBtnLeft.setVisibility(View.GONE);
        }
        return this;
    }

	
	/**
	 * 左侧按钮点击监听
	 */
	public TitleBarBuilderUtils setLeftOnClickListener(View.OnClickListener listener){
        // The container wins when it is visible, and if neither view is visible the listener is
        // dropped; after setLeftTvText("Back") the container is gone, so the listener goes to the
        // text view.
        if (titlebarBtnLeft.getVisibility() == View.VISIBLE) {
            titlebarBtnLeft.setOnClickListener(listener);
        }else if (titlebarTvLeft.getVisibility() == View.VISIBLE){
            titlebarTvLeft.setOnClickListener(listener);
        }
		return this;
	}

	/**
	 * 右侧按钮点击监听
	 */
	public TitleBarBuilderUtils setRightOnClickListener(View.OnClickListener listener) {
        // Same rule on the right: the button wins when visible, and a call made before
        // setRightBtnText or setRightTvText may attach to nothing.
        if (titlebarBtnRight.getVisibility() == View.VISIBLE) {
            titlebarBtnRight.setOnClickListener(listener);
        }else if (titlebarTvRight.getVisibility() == View.VISIBLE){
            titlebarTvRight.setOnClickListener(listener);
        }
		return this;
	}
	

	
	/**
	 * 设置右边text的显示状态.
	 * 
	 * @param is
	 *            View.VISIBLE 或 View.GONE.
	 */
	public TitleBarBuilderUtils setRightTvVisible(int is) {
		// Values other than VISIBLE and GONE, such as INVISIBLE, leave the text view as it is.
		if (is == View.VISIBLE)
			titlebarTvRight.setVisibility(View.VISIBLE);
		else if (is == View.GONE)
			titlebarTvRight.setVisibility(View.GONE);
		return this;
	}

	public TitleBarBuilderUtils setRightTvText(String text) {
		titlebarTvRight.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
		titlebarTvRight.setText(text);
        return this;
	}

    /**
     * 右侧按钮内容
     */
    public TitleBarBuilderUtils setRightBtnText(String rightBtnText){
        titlebarBtnRight.setVisibility(TextUtils.isEmpty(rightBtnText) ? View.GONE : View.VISIBLE);
        titlebarBtnRight.setText(rightBtnText);
        return this;
    }


    /**
     * 右侧按钮图片背景
     */
    public TitleBarBuilderUtils setRightBtnBackground(@DrawableRes int rightBtnRes){
        // Shares the button with setRightBtnText, so whichever runs last decides its visibility;
        // an id of 0 hides it even when it has text.
        titlebarBtnRight.setVisibility(rightBtnRes > 0 ? View.VISIBLE : View.GONE);
        titlebarBtnRight.setBackgroundResource(rightBtnRes);
        return this;
    }

    /**
	 * 设置右边按钮的显示状态.
	 * 
	 * @param is
	 *            View.VISIBLE 或 View.GONE.
	 */
	public TitleBarBuilderUtils setRightIvVisible(int is) {
		// Acts on the right button, not the right text view; values other than VISIBLE and GONE
		// are ignored.
		if (is == View.VISIBLE)
			titlebarBtnRight.setVisibility(View.VISIBLE);
		else if (is == View.GONE)
			titlebarBtnRight.setVisibility(View.GONE);
		return this;
	}
}

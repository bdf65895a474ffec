/*
 * A pager tab title that switches between its normal and selected colour in one step at the
 * halfway point of a swipe, instead of blending between them.
 */
package com.torlanex.ibaby.view.find;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 滑动到一半时切换颜色的标签标题: 离开超过一半变为普通色, 进入超过一半变为选中色
 */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    private static final float CHANGE_PERCENT = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // Leaving tab: at 0.3 it keeps the selected colour; from 0.5 on it shows mNormalColor.
        setTextColor(leavePercent >= CHANGE_PERCENT ? mNormalColor : mSelectedColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Mirrors onLeave, so during one swipe both tabs flip at the same point.
        setTextColor(enterPercent >= CHANGE_PERCENT ? mSelectedColor : mNormalColor);
    }
}

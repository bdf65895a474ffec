/*
 * Base for ViewPager page listeners: all three callbacks are empty, so subclasses override only
 * the ones they need.
 */
package com.torlanex.ibaby.common.utils;

import android.support.v4.view.ViewPager;

public abstract class MyPageChangeListener implements ViewPager.OnPageChangeListener {

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		
	}

}

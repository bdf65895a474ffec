/*
 * Shows a two-page pager, with FragmentBadyPicture as the first page and FragmentBadyVideo as the
 * second, under a row of tabs and a thumb that slides below them. init builds the fragments, the
 * adapter and one TextView tab per adapter page. Each tab joins the tab row only after the
 * container's first layout pass, once its width is known. Page callbacks move the thumb, disable
 * the current tab so it can't be clicked again, and color the selected tab green and the rest
 * grey.
 */
package com.torlanex.ibaby.view.schoolIntrudution;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.controller.adapter.MyViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class BadyProductionActivity extends FragmentActivity implements View.OnClickListener {
	private ViewPager viewpager = null;
	private MyViewPagerAdapter adapter = null;
	private List<TextView> texts = new ArrayList<TextView>();
	/**
	 * Set from tabName.length in init and used as the divisor for the thumb step, so it has to
	 * match the number of tabs.
	 */
	private int mTabsNum = 0;
	private String[] tabName = new String[] { "图片", "视频" };
	private FragmentBadyPicture fragmentPicture = null;
	private FragmentBadyVideo fragmentVideo = null;
	/**
	 * Written by the layout listeners, which give each tab item half of this width.
	 */
	private int tabContainer_width = 0;
	// 顶部返回
	private ImageView mBack = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bady_production_old);
		init();
	}

	@SuppressLint("ResourceAsColor")
	private void init() {
		mBack = (ImageView) findViewById(R.id.back);
		mBack.setOnClickListener(this);
	
		mTabsNum = tabName.length;
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		List<Fragment> fragments = new ArrayList<Fragment>();

		fragmentPicture = new FragmentBadyPicture();
		fragmentVideo = new FragmentBadyVideo();
		fragments.add(fragmentPicture);
		fragments.add(fragmentVideo);
		final ImageView thumb = (ImageView) findViewById(R.id.thumb);
		final RelativeLayout tabContainer = (RelativeLayout) findViewById(R.id.tabContainer);
		final LinearLayout tabs_LinearLayout = (LinearLayout) findViewById(R.id.tabs);
		adapter = new MyViewPagerAdapter(this.getSupportFragmentManager(),
				fragments);
		viewpager.setAdapter(adapter);
		
		// The loop runs over the adapter's page count but reads tabName[i], so the tab names and
		// the fragment list must stay the same length (two here).
		for (int i = 0; i < adapter.getCount(); i++) {
			final TextView tab_item = (TextView) View.inflate(getBaseContext(),
					R.layout.view_tab_text2, null);
			// The view id doubles as the page index, so the click listener below can pass
			// view.getId() straight to setCurrentItem.
			tab_item.setId(i);
			tab_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					viewpager.setCurrentItem(view.getId());
				}
			});
			tab_item.setText(tabName[i]);
			// One listener is registered per tab and each removes itself on its first call, so
			// each tab is added to the row once, after the container has a measured width.
			tabContainer.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// 移除监听，只执行一次
							tabContainer.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
							// 最外部布局宽度
							tabContainer_width = tabContainer.getWidth();
							// tab item 的宽度
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									tabContainer_width / 2, LinearLayout.LayoutParams.MATCH_PARENT);
							params.gravity = Gravity.CENTER_VERTICAL;
							tabs_LinearLayout.addView(tab_item, params);
						}
					});
			texts.add(tab_item);
		}

		// Page 0 is shown first, so its tab starts disabled and green before any page callback
		// fires.
		texts.get(0).setEnabled(false);
		texts.get(0).setTextColor(0xff80c200);

		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// Example: a tab row 720 px wide with two tabs gives a step of 360. At position 0
				// with offset 0.5 the margin is 180, and the extra 10 below makes it 190.
				int moveDistance = tabs_LinearLayout.getWidth() / mTabsNum;
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumb
						.getLayoutParams();
				layoutParams.leftMargin = (int) ((position + positionOffset) * moveDistance);
                layoutParams.leftMargin=10+layoutParams.leftMargin;
				thumb.setLayoutParams(layoutParams);

				// An offset of 0 means the page has settled, so only the new tab is disabled and
				// every other tab is enabled.
				if (positionOffset == 0) {
					for (int i = 0; i < texts.size(); i++) {
						texts.get(i).setEnabled(i != position);
					}
				}
			}

			@Override
			public void onPageSelected(int page) {
				// Only the colors change here; enabling is handled in onPageScrolled once the
				// offset reaches 0.
				for (int j = 0; j < texts.size(); j++) {
					if (j == page) {
						texts.get(j).setTextColor(0xff80c200);
					} else {
						texts.get(j).setTextColor(0xff666666);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}


}

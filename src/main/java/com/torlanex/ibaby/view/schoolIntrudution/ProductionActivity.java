/*
 * Hosts a picture fragment and a video fragment in a ViewPager under a two-tab strip with a
 * sliding thumb. Each tab is a TextView whose view id equals its page index, so a click maps
 * straight to setCurrentItem. Tabs are added to the strip only after the container's first layout,
 * once its width is known. Scrolling moves the thumb and switches which tab is clickable, and
 * selecting a page recolours the tabs.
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

public class ProductionActivity extends FragmentActivity implements
		View.OnClickListener
{
	private ViewPager viewpager = null; // 对应的viewPager
	private MyViewPagerAdapter adapter = null;// 装填的，此处为fragment
	/**
	 * The list index matches the page index, which both page listeners rely on.
	 */
	private List<TextView> texts = new ArrayList<TextView>();// tab对应的Textview
	private int mTabsNum = 0; // tabs的数目
	private String[] tabName = { "图片", "视频" };
	private FragmentPicture fragmentPicture = null;
	private FragmentVideo fragmentVideo = null;
	private int tabContainer_width = 0; // tabs的view的宽
	private ImageView mBack = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_production);
		init();
	}

	@SuppressLint("ResourceAsColor")
	private void init()
	{
		mBack = (ImageView) findViewById(R.id.back);
		mBack.setOnClickListener(this);

		// The tab count divides the strip width when placing the thumb.
		mTabsNum = tabName.length;
		viewpager = (ViewPager) this.findViewById(R.id.viewpager);

		List<Fragment> list = new ArrayList<Fragment>();
		fragmentPicture = new FragmentPicture();
		fragmentVideo = new FragmentVideo();

		list.add(fragmentPicture);
		list.add(fragmentVideo);

		// 滚动块
		final ImageView thumb = (ImageView) findViewById(R.id.thumb);
		// tab的容器
		final RelativeLayout tabContainer = (RelativeLayout) findViewById(R.id.tabContainer);

		// tab的容器
		final LinearLayout tabs_LinearLayout = (LinearLayout) this
				.findViewById(R.id.tabs);

		adapter = new MyViewPagerAdapter(getSupportFragmentManager(), list);
		viewpager.setAdapter(adapter);

		for (int i = 0; i < adapter.getCount(); i++)
		{

			final TextView tab_item;
			tab_item = (TextView) View.inflate(getBaseContext(),
					R.layout.view_tab_text1, null);
			// The ids are 0 and 1, so the shared click listener reads the target page from
			// view.getId().
			tab_item.setId(i);
			tab_item.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					viewpager.setCurrentItem(view.getId());
				}
			});

			tab_item.setText(tabName[i]);

			// One listener is registered per tab, and each removes itself after its first call, so
			// every tab is added exactly once.
			tabContainer.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener()
					{
						@Override
						public void onGlobalLayout()
						{
							tabContainer.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
							// Each tab takes half the container width to fit two tabs. For
							// example, a 720 px container gives 360 px per tab.
							tabContainer_width = tabContainer.getWidth();
							// 取得每一个item的宽
							LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
									tabContainer_width / 2,
									LinearLayout.LayoutParams.MATCH_PARENT);
							layoutParams1.gravity = Gravity.CENTER_VERTICAL;
							tabs_LinearLayout.addView(tab_item, layoutParams1);
						}
					});
			texts.add(tab_item);
		}
		// 初始化第一个按钮为不可点击状态，初始化发字体颜色
		texts.get(0).setEnabled(false);
		texts.get(0).setTextColor(0xff80C40E);

		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels)
			{
				// Worked example: a 720 px strip with 2 tabs gives w = 360. Halfway from page 0,
				// with offset 0.5, leftMargin = 180 + 13 = 193.
				int w = tabs_LinearLayout.getWidth() / mTabsNum;
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) thumb
						.getLayoutParams();
				// 设置滚动块滚动的X轴的移动路径
				params.leftMargin = (int) (w * (position + positionOffset)) + 13;
				thumb.setLayoutParams(params);
				// An offset of 0 means the page has settled. The current tab is disabled and all
				// the others are enabled again.
				if (positionOffset == 0)
				{
					// 当前页不可点击，其他页可点击
					for (int i = 0; i < texts.size(); i++)
					{
						// The settled page's tab is disabled, which stops it from re-selecting its
						// own page.
						texts.get(i).setEnabled(i != position);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}

			@Override
			public void onPageSelected(int position)
			{
				// The selected tab gets the highlight colour and all others the dark colour.
				// 当滑到某一页的时候，此item的字体切换为主色调
				for (int i = 0; i < texts.size(); i++)
				{
					if (i == position)
					{
						texts.get(i).setTextColor(0xff80C40E);
					} else
					{
						texts.get(i).setTextColor(0xff292929);
					}
				}
			}
		});

	}

	@Override
	public void onClick(View v)
	{
		// Only the back button is wired to this listener. The tabs use their own listeners.
		switch (v.getId())
		{
		case R.id.back:
			finish();
			break;
		}
	}
}

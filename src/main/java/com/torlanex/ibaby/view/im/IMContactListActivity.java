/*
 * Hosts two contact-list fragments in a ViewPager under a tab strip whose labels come from
 * tabName. onCreate sets up the back button, then initViewPager builds one TextView tab per page,
 * holds off adding each tab to the strip until the container has been laid out, and registers a
 * page listener. That listener keeps texts, currIndex and the thumb indicator in step with the
 * pager: the selected tab turns green, the others grey, and the thumb's left margin follows the
 * scroll position.
 */
package com.torlanex.ibaby.view.im;

import android.annotation.SuppressLint;
import android.content.Context;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表界面
 */
public class IMContactListActivity extends FragmentActivity implements View.OnClickListener {

	private Context mContext = null;
	private ViewPager viewpager = null;
	private MyViewPagerAdapter adapter = null;
	/**
	 * Tab labels in page order, so index i here matches page i of the adapter and the view id i
	 * set on the tab.
	 */
	private List<TextView> texts = new ArrayList<TextView>();
	/**
	 * Index of the selected page; it starts at 0, so the first tab is the one marked selected
	 * before any swipe.
	 */
	private int currIndex = 0;
	private int mTabsNum = 0;
	private String[] tabName = { "幼儿园老师", "班级家长" };
	/**
	 * Filled only once the tab container has been laid out; it stays 0 until then.
	 */
	private int tabContainer_width = 0;
	private TextView mPublish = null;
	private File currentImageFile = null;

	private ImageView mBack = null;
	private ContactListFragment_teachers mContactListFrg_tec = null;
	private ContactListFragment_parent mContactListFrg_parent = null;
	
	/** 
	 * @param savedInstanceState
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im);

		init();
		initViewPager();
	}
	
	private void init(){
		mContext = this;
		mBack = (ImageView) findViewById(R.id.back);
		mBack.setOnClickListener(this);
		
		
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener; finishing the activity returns to
		// the previous screen.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@SuppressLint("ResourceAsColor")
	private void initViewPager() {
		mTabsNum = tabName.length;
		viewpager = (ViewPager) findViewById(R.id.viewpager);

		List<Fragment> list = new ArrayList<Fragment>();

		mContactListFrg_tec = new ContactListFragment_teachers();
		mContactListFrg_parent = new ContactListFragment_parent();
		list.add(mContactListFrg_tec);
		list.add(mContactListFrg_parent);

		final ImageView thumb = (ImageView) findViewById(R.id.thumb);

		final RelativeLayout tabContainer = (RelativeLayout) findViewById(R.id.tabContainer);
		final LinearLayout tabs_LinearLayout = (LinearLayout) findViewById(R.id.tabs);

		adapter = new MyViewPagerAdapter(getSupportFragmentManager(), list);
		viewpager.setAdapter(adapter);
		// tabName is read with the same index, so the adapter must not report more pages than
		// there are names.
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each tab gets its page index as its view id, which the click listener below passes
			// straight to setCurrentItem.
			final TextView tab_item = (TextView) View.inflate(getBaseContext(), R.layout.view_tab_text, null);
			tab_item.setId(i);
			tab_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewpager.setCurrentItem(v.getId());
				}
			});
			tab_item.setText(tabName[i]);
			tab_item.setTextColor(0xff666666);
			// Before layout the container width is 0, so each tab is added from a one-shot layout
			// callback. One callback is registered per tab, and each one adds its own tab.
			tabContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					// The listener removes itself first so later layout passes do not add the same
					// tab to the strip again.
					tabContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					tabContainer_width = tabContainer.getWidth();
					// Each tab takes half the container width. For example, a 720 px container
					// gives 360 px tabs.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tabContainer_width / 2, LinearLayout.LayoutParams.MATCH_PARENT);
					params.gravity = Gravity.CENTER_VERTICAL;
					tabs_LinearLayout.addView(tab_item, params);
				}
			});

			texts.add(tab_item);
		}

		// The first tab starts green and disabled, so tapping the page that is already showing
		// does nothing. Tapping it again only works after a scroll has settled and re-enabled it.
		texts.get(currIndex).setEnabled(false);
		texts.get(currIndex).setTextColor(0xff80c200);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Only the colours change here. The enabled state is updated in onPageScrolled
				// once the scroll comes to rest.
				currIndex = position;
				texts.get(position).setTextColor(0xff80c200);
				for (int i = 0; i < texts.size(); i++) {
					if (i != position) {
						texts.get(i).setTextColor(0xff666666);
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				int width = tabs_LinearLayout.getWidth();
				int itemWidth = width / mTabsNum;
				// 指示条跟随页面滑动
				RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
				// Example: a 720 px strip with 2 tabs gives itemWidth 360. Halfway from page 0 to
				// page 1 (offset 0.5), the margin is 180 + 10 = 190.
				rl.leftMargin = (int) ((position + positionOffset) * itemWidth) + 10;
				thumb.setLayoutParams(rl);

				// An offset of 0 means the pager has settled on position. That tab is disabled and
				// every other tab is enabled.
				if (positionOffset == 0) {
					for (int i = 0; i < texts.size(); i++) {
						texts.get(i).setEnabled(i != position);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

	}
	
}

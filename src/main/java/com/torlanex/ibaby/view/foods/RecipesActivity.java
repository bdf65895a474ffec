/*
 * Shows a week of recipes as seven swipeable pages under a row of day tabs with a sliding
 * underline, and opens on the page for today. onCreate runs init, which builds the fragments, tabs
 * and paging listeners. It then runs initData, which starts a background POST whose JSON reply is
 * passed to a main-thread Handler. The parsed list is stored in LoveBabyCache, and together with
 * LoveBabyCache.pageID it is the shared state that the selected fragment reads when updateView
 * asks it to draw. The back button clears that state before finishing.
 */
package com.torlanex.ibaby.view.foods;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.MyViewPagerAdapter;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.LoveBabyCache;
import com.torlanex.ibaby.model.requestVO.FoodPlan_CS;
import com.torlanex.ibaby.model.responseVO.FoodPlan_SC;
import com.torlanex.ibaby.model.responseVO.FoodPlan_SC_2;
import com.torlanex.ibaby.view.myView.MyViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecipesActivity extends FragmentActivity implements View.OnClickListener {

	private MyViewPager viewpager = null;
	private MyViewPagerAdapter adapter;
	private List<Fragment> pages = new ArrayList<Fragment>();// fragment数据源
	private LinearLayout tabsLinearLayout;// 放标题的layout
	private HorizontalScrollView hscrollview;
	private ImageView thumb;
	private List<TextView> texts = new ArrayList<TextView>();// 下标文字数据源。
	private int currIndex = 0; // 当前页卡编号
	private TextView tv_title;
	private String[] week = { "周一", "周二", "周三", "周四", "周五", "周六", "周日" };// 设置页面标题
	private ImageView mBack = null;
	private String mReq_data = null;
	private String mRes_data = null;
	private Gson mGson = null;
	/**
	 * Message code shared by requestData, which sends it, and the handler, which switches on it.
	 */
	private final int Tag = 1;
	private Handler mHandler = null;
	private String sessionId = null;
	private String classId = null;
	/**
	 * Set by the handler to the same list it stores in LoveBabyCache.mFoodPlan_SC_2_2s.
	 */
	public static List<FoodPlan_SC_2> food_list_data;
	private int wId = 0;
	private RecipesFragment recipesFrg = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recipes);
		init();
		initData();
	}

	private void init() {
		mBack = (ImageView) findViewById(R.id.back);
		mBack.setOnClickListener(this);
		wId = MyDateUtils.getWeekOfDateID(MyUtils.getCurrentTime());
		tv_title = (TextView) findViewById(R.id.tv_title);
		viewpager = (MyViewPager) findViewById(R.id.viewpager);
		hscrollview = (HorizontalScrollView) findViewById(R.id.hscrollview);
		thumb = (ImageView) findViewById(R.id.thumb);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
		WindowManager manager = getWindowManager();
		// The underline is a seventh of the screen width less 30 px, so a 1080 px display gives
		// 1080 / 7 - 30 = 154 - 30 = 124.
		params.width = manager.getDefaultDisplay().getWidth() / 7 - 30;// 下划线长度
		thumb.setLayoutParams(params);
		getViewPagerDatas();// 增加7个Fragment
		adapter = new MyViewPagerAdapter(getSupportFragmentManager(), pages);
		viewpager.setAdapter(adapter);
		tabsLinearLayout = (LinearLayout) findViewById(R.id.tabs);
		// One tab per adapter page, labelled from week[i], so the adapter must hold at most seven
		// pages. Each tab's view ID is its page index, so its click listener can jump straight to
		// that page.
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView text = (TextView) View.inflate(getBaseContext(), R.layout.view_tab_text, null);
			text.setId(i);
			text.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					viewpager.setCurrentItem(v.getId());
				}
			});
			text.setText(week[i]);
			texts.add(text);
			text.setTextColor(0x80ffffff);
			// One is added before dividing by seven, so a 1080 px display gives 1081 / 7 = 154 px
			// per tab, the same unit onPageScrolled uses.
			int width = getWindowManager().getDefaultDisplay().getWidth() + 1;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width / 7, LinearLayout.LayoutParams.MATCH_PARENT);
			tabsLinearLayout.addView(text, layoutParams);
		}
		// 获取当前时间为周几？
		if (wId == 0) {
			// A day ID of 0 maps to the last tab (index 6, 周日), and any other ID n maps to index n
			// - 1, so 1 opens 周一. pageID is set to match because the fragments read it.
			currIndex = 6;
			LoveBabyCache.pageID = 6;
		} else {
			currIndex = wId - 1;
			LoveBabyCache.pageID = wId - 1;
		}
		viewpager.setCurrentItem(currIndex);
		texts.get(currIndex).setTextColor(0xfff1ffd9);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int pageId) {
				// The index is published before updateView because both updateView and the
				// fragment's refresh read LoveBabyCache.pageID to pick the page and its day.
				LoveBabyCache.pageID = pageId;
				updateView();
				TextView currText = texts.get(pageId);
				currText.setTextColor(0xfff1ffd9);
				for (int i = 0; i < texts.size(); i++) {
					if (i != pageId) {
						texts.get(i).setTextColor(0x80ffffff);
					}
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// 得到1/7的窗口宽度
				int width = (getWindowManager().getDefaultDisplay().getWidth() + 1) / 7;
				// With 154 px tabs, position 3 at offset 0.5 scrolls the strip to 154 * (3 - 2 +
				// 0.5) = 231 px.
				if (position > 1) {// 设置第2个页卡，左右两边都各需要显示一点，所以从第3个开始就滚动。
					hscrollview.scrollTo((int) (width * (position - 2 + positionOffset)), 0); // 如果是超过3个以上的就需要滚动了。
				}
				// 滚动下划线
				RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
				// The underline tracks the pager: at position 2, offset 0, with 154 px tabs,
				// leftMargin is 308 + 13 = 321.
				int trans = (int) (width * (position + positionOffset));
				p.leftMargin = trans + 13;
				thumb.setLayoutParams(p);
				// An offset of 0 means the pager has settled on position. That tab is disabled,
				// the previous one is re-enabled, and currIndex moves. When position equals
				// currIndex, the second call re-enables the same tab.
				if (positionOffset == 0) {
					texts.get(position).setEnabled(false);
					TextView currText = texts.get(currIndex);
					currText.setEnabled(true);
					currIndex = position;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	private void initData() {
		mGson = new Gson();
		sessionId = UserInfoHelper.getInstance().getSessionId();
		BabyInfo babyInfo = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
		classId = babyInfo.getClassId();
		// The handler must exist before requestData starts, because the worker thread posts to
		// mHandler. The baby lookup expects a list entry at LoveBabyConfig.Baby_ID.
		messageHandler();
		requestData();
	}

	/**
	 * 增加7个Fragment
	 */
	private void getViewPagerDatas() {
		for (int i = 0; i <= 6; i++) {
			recipesFrg = new RecipesFragment();
			pages.add(recipesFrg);
		}
	}

	private void messageHandler() {
		// The no-argument Handler binds to the looper of the thread running onCreate, the main
		// thread, so handleMessage may touch views. It reads mRes_data, which the worker wrote
		// before sending the message.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Tag: // 周营养食谱数据接收
					FoodPlan_SC sc = mGson.fromJson(mRes_data, FoodPlan_SC.class);
					MyUtils.LogTrace("本周营养食谱数据：" + mRes_data);
					food_list_data = sc.getObject();
					LoveBabyCache.mFoodPlan_SC_2_2s = food_list_data;
					// An empty list or a null first day leaves the pages untouched, although the
					// cache still holds the parsed list.
					if (LoveBabyCache.mFoodPlan_SC_2_2s.size() <= 0 || LoveBabyCache.mFoodPlan_SC_2_2s.get(0) == null) {
						return;
					}
					updateView();
					break;
				}
			}
		};
	}

	/**
	 * 更新天数页面
	 */
	private void updateView() {
		// Picks the fragment by the shared page index. The fragment only redraws if its view was
		// created after its last refresh.
		recipesFrg = (RecipesFragment) pages.get(LoveBabyCache.pageID);
		if (recipesFrg != null) {
			recipesFrg.initData();
		}
	}

	private void requestData() {
		new Thread(new Runnable() {

			public void run() {
				// post returns the reply body directly, so the call runs on this worker thread.
				// The request is the session and class IDs serialized as JSON.
				FoodPlan_CS cs = new FoodPlan_CS();
				cs.setSessionId(sessionId);
				cs.setClassId(classId);
				mReq_data = mGson.toJson(cs);
				String url = LoveBabyConfig.food_foodPlan_url;
				try {
					mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
					Message msg = new Message();
					msg.what = Tag;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Resets the shared cache and page index so that the next opening starts from new
			// data.
			LoveBabyCache.mFoodPlan_SC_2_2s = null;
			LoveBabyCache.pageID = 0;
			finish();
			break;
		}
	}
}

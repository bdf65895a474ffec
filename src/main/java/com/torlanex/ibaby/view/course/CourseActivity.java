/*
 * Shows a class's course timetable for one week as seven swipeable pages, one CourseFragment per
 * weekday, under a row of tab labels with a sliding thumb. initView builds the pages and tabs and
 * opens on today's page. setUpView then starts a background thread that posts the request to the
 * course-plan URL and passes the reply to a Handler on the main thread. The handler parses the
 * reply into the static courseData list. The current page's fragment reads courseData and pageID
 * directly, so both must be set before that fragment's initData runs.
 */
package com.torlanex.ibaby.view.course;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.MyViewPagerAdapter;
import com.torlanex.ibaby.model.requestVO.CoursePlan_CS;
import com.torlanex.ibaby.model.responseVO.CoursePlan_SC;
import com.torlanex.ibaby.model.responseVO.CoursePlan_SC_2;
import com.torlanex.ibaby.view.BaseActivity;
import com.torlanex.ibaby.view.myView.MyViewPager;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CourseActivity extends BaseActivity implements View.OnClickListener {
	private 	 MyViewPager	 viewpager 		   = null;//左右滑动viewpager工具组件
	private		 List<TextView>  texts 			   = new ArrayList<TextView>();//文本控件集合
	private		 MyViewPagerAdapter adapter 	   = null;
	private      List<Fragment>  pages 	       = new ArrayList<Fragment>();
	/**
	 * Also moved by onPageScrolled whenever a drag settles, so it tracks the page the pager rests
	 * on.
	 */
	private 	 int     		 currIndex		   = 0;//当前页面索引
	private 	 String[]		 week	           = {"周一","周二","周三","周四","周五","周六","周日"};//周标识
	private      ImageView		 mBack			   = null;//返回组件
	private      final int       Tag  			   = 1;//消息提示标示
	/**
	 * Static so CourseFragment can read it without a reference to this activity; it stays set
	 * after the activity ends unless back is pressed.
	 */
	public   	 static List<CoursePlan_SC_2>  courseData = null;//一周全部预设课程数据
	/**
	 * Selected page, 0 for Monday through 6 for Sunday; CourseFragment reads it to pick which
	 * day's data to show.
	 */
	public  	 static int       pageID  		   = 0;//当前页面索引
	private 	 CourseFragment   mTimeTablePageFragment = null;//当前操作的课表页面
	private 	 List<CoursePlan_SC_2>mCoursePlan_SC_2_2s = null;//每天课程数据
	/**
	 * The code below treats 0 as Sunday and 1 to 6 as Monday to Saturday.
	 */
	private  	 int     wId  = 0;//当前天时间标识
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course);
		 initView();
		 setUpView();
	}

	protected void initView() {
		//获取返回按钮
		mBack   = (ImageView)findViewById(R.id.back);
		//设置监听器
		mBack.setOnClickListener(this);
		this.wId = MyDateUtils.getWeekOfDateID(MyUtils.getCurrentTime());
		this.viewpager = (MyViewPager) findViewById(R.id.viewpager);
		//标签栏横向滚动容器
		final HorizontalScrollView hscrollview = (HorizontalScrollView)
				findViewById(R.id.hscrollview);
		//标签下方的滑块
		final ImageView thumb = (ImageView)findViewById(R.id.thumb);
		RelativeLayout.LayoutParams layoutParams =
				(RelativeLayout.LayoutParams)thumb.getLayoutParams();
		// The thumb is one seventh of the screen width less 30 px; for example, a 1080 px screen
		// gives 1080 / 7 = 154, then 154 - 30 = 124 px.
		layoutParams.width = getWindowManager().getDefaultDisplay().getWidth() / 7 - 30;
		thumb.setLayoutParams(layoutParams);
		//viewpage适配器数据
		getViewPagerDatas();
		//创建它的专用适配器
		adapter = new MyViewPagerAdapter(getSupportFragmentManager(), pages);
		// The tab loop below labels each tab with week[i], so the adapter must hold no more than
		// seven pages; getViewPagerDatas creates exactly seven.
		viewpager.setAdapter(adapter);
		//获取标签栏的线性容器
		LinearLayout tabs = (LinearLayout) findViewById(R.id.tabs);
		//循环创建每一页对应的标签文本控件
		for (int i = 0;i < adapter.getCount();i++) {
			//加载布局文件
			TextView text = (TextView) View.inflate(getBaseContext(), R.layout.view_tab_text, null);
			//设置Id
			text.setId(i);
			//给文本控件设置监听器
			text.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					//传入的v对象为我们创建的text文本控件对象
					int index = v.getId();
					//跳转到具体的索引页面  跟随text文本控件的Id
					viewpager.setCurrentItem(index);
				}
			});
			//设置txet文本控件的内容
			text.setText(week[i]);
			//将该文本控件添加到texts文本集合里面
			texts.add(text);
			//设置该控件的默认显示颜色
			text.setTextColor(0x80ffffff);
			//获取当前窗口屏幕宽度
			int width = getWindowManager().getDefaultDisplay().getWidth()+1;
			//在该父容器线性组件里面添加子控件
			tabs.addView(text,new LinearLayout.LayoutParams(width / 7, -1));
		}
		//获取当前页面的索引位置
		if(wId==0) {
			// Sunday (id 0) is the last page, while ids 1 to 6 map to pages 0 to 5, so Monday (id
			// 1) opens page 0.
			this.currIndex = 6;
			this.pageID = 6;
		}else {
			this.pageID = this.currIndex = wId-1;
		}
		//跳转到当前天的页面
		viewpager.setCurrentItem(currIndex);
		//设置当前页面的选中颜色
		texts.get(currIndex).setTextColor(0xfff1ffd9);
		//viewpage组件的滑动事件监听
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// position is the left page in view and percentOffset runs from 0 to 1 toward the next
			// page, so the tab strip and thumb follow the finger.
			@Override
			public void onPageScrolled(int position, float percentOffset, int index) {
				//获取当前窗口的屏幕宽度
				int width = (getWindowManager().getDefaultDisplay().getWidth()+1) / 7;
				//滚动标签栏，使当前标签保持可见
				if(position>1) {
					// Scrolling starts from the third page so the current tab stays about two tabs
					// from the left edge; for example, position 3, offset 0.5 and width 154 give
					// (1 + 0.5) * 154 = 231.
					hscrollview.scrollTo((int) ((position - 2 +percentOffset) * width), 0);
				}
				//获取相对列表布局相对于该组件的布局参数
				RelativeLayout.LayoutParams layoutParams =
						(RelativeLayout.LayoutParams) thumb.getLayoutParams();
				//滑块跟随页面偏移移动
				layoutParams.leftMargin = (int)((position + percentOffset) * width)+13;
				// For example, position 2, offset 0.25 and width 154 give 2.25 * 154 = 346, plus
				// 13 = 359 px.
				thumb.setLayoutParams(layoutParams);
				//如果偏移量等于0
				if(percentOffset==0) {
					// The page just reached has its tab disabled and the tab at the old currIndex
					// enabled again, and then currIndex moves.
					texts.get(position).setEnabled(false);
					texts.get(currIndex).setEnabled(true);
					currIndex = position;
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			// pageID is set first because updateView picks the fragment by it.
			@Override
			public void onPageSelected(int position) {
				//得到当前页面的索引
				pageID = position;
				//更新视图
				updateView();
				//选中当前页面文本控件设置为其他颜色
				texts.get(position).setTextColor(0xfff1ffd9);
				//循环遍历，进行设置
				for(int i=0;i<texts.size();i++) {
					if (i != position) {
						//设置非同级文本控件的显示颜色
						texts.get(i).setTextColor(0x80ffffff);
					}
				}
			}
		});
	}

	/**
	 * 初始化
	 */
	protected void setUpView() {
		//消息拦截
		messageHandler();
		//初始化数据
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		//开启线程
		new Thread(new Runnable() {
			@Override
			public void run() {
				//这里只需要固定的，一周课程数据
				CoursePlan_CS  mtimeTableGetData  = new CoursePlan_CS();
				// This runs on its own thread because post waits for the reply before it returns.
				mtimeTableGetData.setSessionId(sessionId);
				mtimeTableGetData.setClassId(classId);
				String requestJson = mGson.toJson(mtimeTableGetData);
				//请求参数含会话标识，日志中只记录班级
				MyUtils.LogTrace("一周课程数据请求参数:"+classId);
				String courseUrl = LoveBabyConfig.course_coursePlan_url;
				MyUtils.LogTrace("一周课程数据接口地址"+courseUrl);
				try {
					// A failed request only prints the trace and sends no message, so courseData
					// is not updated and the pages keep their empty-data view.
					String result =   MyOkHttp.getInstance().post(courseUrl, requestJson);
					MyUtils.LogTrace("请求返回的课程数据:"+result);
					Message message   =  new Message();
					Bundle  bundle    =  new Bundle();
					bundle.putString("Tag",result);
					message.setData(bundle);
					message.what      =  Tag;
					// The reply goes through mHandler so that parsing and view updates run on the
					// main thread; setUpView creates mHandler before this thread starts.
					mHandler.sendMessage(message);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.back:
				// The statics outlive the activity, so they are reset here and a later opening
				// does not read this week's data before its own reply arrives.
				courseData  =  null;
				pageID      =  0;
				finish();
			break;
		}
	}
	//消息拦截
	private void messageHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if(msg.what ==  Tag){
					try {
						//取消对话框
						pd.dismiss();
						String  result  =  msg.getData().getString("Tag");
						CoursePlan_SC mCoursePlan_SC = mGson.fromJson(result, CoursePlan_SC.class);
						// A parse error, or a null list reaching size() below, ends in the catch,
						// which only prints the trace.
						mCoursePlan_SC_2_2s 	=   mCoursePlan_SC.getObject();
						courseData 		        =   mCoursePlan_SC_2_2s;
						MyUtils.LogTrace("缓存的本周课程数据："+courseData);
						if(courseData.size()>0){
							// Only the selected page is filled now; the other pages fill when
							// onPageSelected reaches them.
							updateView();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
	}
	/**
	 * 更新视图
	 */
	private void updateView() {
		this.mTimeTablePageFragment = null;
		// pageID must stay within 0 to 6; the cast holds because getViewPagerDatas adds only
		// CourseFragment instances.
		this.mTimeTablePageFragment = (CourseFragment) pages.get(pageID);
		if (mTimeTablePageFragment != null) {
			// initData returns early once this fragment has loaded, so selecting the page again
			// does not rebuild its rows.
			mTimeTablePageFragment.initData();
		}
	}
	/**
	 * 获取ViewPager的数据
	 */
	private void getViewPagerDatas() {
		// Called once from initView before the adapter is created, adding one page for each entry
		// in week.
		for (int i = 0; i < week.length; i++) {
			mTimeTablePageFragment = new CourseFragment();
			pages.add(mTimeTablePageFragment);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		//友盟统计
		MobclickAgent.onPageStart("班级课表页"); // 统计页面
		// Page start and session timing go to two analytics services; onPause ends what this
		// begins.
		MobclickAgent.onResume(this);          // 统计时长
		//腾讯统计
		StatService.trackBeginPage(this,AnalyConstants.PAGE_CLASS_SCHEDULE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		//友盟统计
		MobclickAgent.onPageEnd("班级课表页");
		MobclickAgent.onPause(this);
		//腾讯统计
		StatService.trackEndPage(this,AnalyConstants.PAGE_CLASS_SCHEDULE);
	}
}

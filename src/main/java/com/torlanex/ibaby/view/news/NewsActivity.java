/*
 * Shows a school's news as a date-grouped list, built by inflating header and item views into a
 * LinearLayout inside a pull-to-refresh scroll view. The first page is fetched on a worker thread
 * in getData and handed to mHandler on the main thread, which rebuilds the list through
 * updateView. Later refreshes and page loads go through the MyPullRefreshScrollviewInterface pair:
 * doInBackground builds the request, and onPostExecute either rebuilds the list or appends a page
 * via insertView. newsList_SC_2 holds every loaded item, while insert_start and lastTime carry the
 * next page offset and the time snapshot between calls.
 */
package com.torlanex.ibaby.view.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.NewsList_CS;
import com.torlanex.ibaby.model.responseVO.NewsList_SC;
import com.torlanex.ibaby.model.responseVO.NewsList_SC_2;
import com.torlanex.ibaby.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibaby.view.myView.MyDefaultView;
import com.torlanex.ibaby.view.myView.MyPullRefreshScrollview;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 园所新闻列表界面
 */
public class NewsActivity extends Activity implements OnClickListener,
		MyPullRefreshScrollviewInterface {

	// 返回按钮
	private ImageView mBack;
	// 背景布局容器
	private FrameLayout containerView;
	// 请求数据与返回数据
	private String res_data = null;
	/**
	 * Holds the server's response JSON, written by the worker thread in getData and parsed by
	 * mHandler; res_data holds the outgoing request JSON.
	 */
	private String req_data = null;
	// 当前定义的标记
	private final int Tag = 1;
	// 数据解析
	private Gson gson = null;
	// 请求的起始位置
	private int startIndex = 0;
	/**
	 * Items per request, and also the offset of the second page after a full refresh.
	 */
	private int pageSize = 10;
	// 最后刷新时间
	private String lastTime = null;
	/**
	 * Request time of the latest first-page load; updateView copies it into lastTime once that
	 * page is shown.
	 */
	private String startRefreshTime = null;
	// 插入的开始位置
	private int insert_start = 0;

	// 网络返回的结果
	private List<NewsList_SC_2> newsList_SC_2;
	private String newsId = null;
	// 消息句柄
	private Handler mHandler = null;
	// 上下文对象
	private Context mContext = null;
	private MyDefaultView mdv;
	private PullToRefreshScrollView pullToRefreshScrollView = null;
	private LinearLayout mLayout_Container = null;
	private View mItem_head;
	private View mItem_list_item;
	/**
	 * Read once in init from the baby selected by LoveBabyConfig.Baby_ID and reused for every pull
	 * request.
	 */
	private String schoolId;
	// 拉伸类对象
	private LayoutInflater mInflater = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);

		gson = new Gson();

		init();
		// The handler must exist before getData starts its thread, because that thread posts to
		// mHandler when the response arrives.
		getHandlerMessage();
		getData();
	}

	/***
	 * 线程消息句柄
	 */
	private void getHandlerMessage() {
		// 1.在主线程里面处理消息并更新UI界面
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				try {
					// Any exception while parsing or building the views is only printed.
					if (msg.what == Tag) {
						NewsList_SC request_SC = gson.fromJson(req_data, NewsList_SC.class);
						newsList_SC_2 = request_SC.getObject();
						// mdv.refresh decides from the result code and item count whether the list
						// is shown; when it returns false, the old rows are cleared.
						if (mdv.refresh(containerView, request_SC.getCode(),newsList_SC_2.size())) {
							updateView();
						}else{
							mLayout_Container.removeAllViews();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	private void getData() {
		// 创建子线程
		new Thread() {
			public void run() {
				// 1.将服务器参数以JSON格式进行发送
				NewsList_CS request_CS = new NewsList_CS();
				request_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
				request_CS.setSchoolId(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolId());
				request_CS.setStartIndex(startIndex);
				request_CS.setPageSize(pageSize);
				// 2.获取当前的系统时间并进行加载服务器数据
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String currentTime = sdf.format(new Date(System.currentTimeMillis()));
				// Saved so that updateView can keep this time as lastTime for later page requests.
				startRefreshTime = currentTime;
				request_CS.setCurrentTime(currentTime);
				res_data = gson.toJson(request_CS);
				MyUtils.LogTrace("====新闻的请求数据===" + res_data);
				// 获取服务器地址
				String url = LoveBabyConfig.news_newsList_url;
				try {
					// This is a blocking network call, hence the worker thread; an IOException is
					// only printed, and no message is sent.
					req_data = MyOkHttp.getInstance().post(url, res_data);
					MyUtils.LogTrace("====新闻的返回数据===" + req_data);
					Message msg = new Message();
					msg.what = Tag;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 更新整体界面
	 *
	 */
	private void updateView() {
		/** 1.移除所有的View */
		insert_start = pageSize; // 更新ｓｔａｒｔＩｎｄｅｘ的位置
		// With insert_start set to pageSize above, the next page starts right after the first ten
		// items, and doInBackground sends this first-page time with it.
		lastTime = startRefreshTime; // 更新记录时间
		mLayout_Container.removeAllViews();
		String orgin_time = null;
		// 2.循环遍历创建子健和父键View（00:00:00）
		for (int i = 0; i < newsList_SC_2.size(); i++) {
			// The first item always opens a header and sets the running date; it then matches that
			// date and gets its item view below.
			if (i == 0) {
				String[] dateTime = newsList_SC_2.get(i).getDateTime().split(" ");
				orgin_time = dateTime[0];
				addheadView(i);
			}
			String[] dateTime = newsList_SC_2.get(i).getDateTime().split(" ");
			// Rows dated A 10:00, A 09:00, B 08:00 yield header A, two items, header B, one item;
			// the date is the text before the first space.
			if (orgin_time.equals(dateTime[0])) {
				addItemView(i);
			} else {
				addheadView(i);
				addItemView(i);
				orgin_time = dateTime[0];
			}
		}

	}

	// 插入数据
	private void insertView(int start, int end) {

		// New rows are compared with the last row already shown (start - 1), so appended items on
		// the same date join that group without a new header. With nothing shown yet, the first
		// item gets a header.
		String orgin_time = start > 0 ? newsList_SC_2.get(start - 1).getDateTime().split(" ")[0] : null;
		for (int i = start; i < end; i++) {
			String[] dateTime1 = newsList_SC_2.get(i).getDateTime().split(" ");
			if (dateTime1[0].equals(orgin_time)) {
				addItemView(i);
			} else {
				// 添加新父键
				addheadView(i);
				addItemView(i);
				orgin_time = dateTime1[0];
			}
		}

	}

	// 初始化
	@SuppressLint("InflateParams")
	private void init() {
		// 上下文环境
		mContext = this;
		String permiss="all";
		Intent intent=getIntent();
		// Defaults to "all"; only "read" changes anything here, by swapping the back icon.
		if (intent.getStringExtra("permiss")!=null){
			permiss=intent.getStringExtra("permiss");
		}
		MyUtils.LogTrace("页面权限permiss"+permiss);
		mdv = new MyDefaultView(mContext);
		containerView = (FrameLayout) findViewById(R.id.container);
		mBack = (ImageView) findViewById(R.id.back);
		mBack.setOnClickListener(this);
		if (permiss.equals("read")){
			mBack.setImageResource(R.mipmap.icon_bar_back);
		}

		// 获取ｓｃｈｏｏｌＩｄ
		schoolId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolId();
		mLayout_Container = (LinearLayout) findViewById(R.id.sub_root_container);
		mInflater = LayoutInflater.from(this);

		// 可拉伸的ScrollView
		pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// Hands this activity to the pull-to-refresh wrapper as its
		// MyPullRefreshScrollviewInterface.
		MyPullRefreshScrollview mss = new MyPullRefreshScrollview(mContext, pullToRefreshScrollView);
		mss.registerInterface(this);
	}

	// 添加父键View
	private void addheadView(int position) {
		mItem_head = mInflater.inflate(R.layout.item_date_header, null);
		mLayout_Container.addView(mItem_head);
		TextView date = (TextView) mItem_head.findViewById(R.id.date);
		// The header shows the part of MyDateUtils.formatDateTime's output before the first space.
		String dt = MyDateUtils.formatDateTime(newsList_SC_2.get(position).getDateTime());
		String[] dt1 = dt.split(" ");
		date.setText(dt1[0]);

	}

	// 添加子键View
	private void addItemView(int item_id) {
		mItem_list_item = mInflater.inflate(R.layout.item_list_news, null);
		mLayout_Container.addView(mItem_list_item);
		mItem_list_item.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Looks up the item at click time through the captured index; NewsDetailsActivity
				// reads the newsId extra to build its page URL.
				newsId = newsList_SC_2.get(item_id).getId();
				Intent intent = new Intent(NewsActivity.this, NewsDetailsActivity.class);
				intent.putExtra("newsId", newsId);
				startActivity(intent);
			}
		});
		TextView newsTitle_tv = (TextView) mItem_list_item.findViewById(R.id.newsTitle_tv);
		TextView newscontent_tv = (TextView) mItem_list_item.findViewById(R.id.newscontent_tv);
		ImageView newsimage_iv = (ImageView) mItem_list_item.findViewById(R.id.newsimage_iv);
		MyGlide.getInstance().load(mContext,newsList_SC_2.get(item_id).getFrontCoverUrl(), newsimage_iv, R.mipmap.pic_default,180,180);
		newsTitle_tv.setText(newsList_SC_2.get(item_id).getTitle());
		newscontent_tv.setText(newsList_SC_2.get(item_id).getSummary());

	}

	// 设置监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back:
			finish();

			break;
		default:
			break;
		}
	}

	@Override
	public List doInBackground(int action) {
		NewsList_CS newsList_CS = new NewsList_CS();
		newsList_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
		newsList_CS.setSchoolId(schoolId);
		newsList_CS.setPageSize(pageSize);
		// Action 1 is a refresh: it uses a fresh time and startIndex, which this class never
		// changes from 0. Any other action loads the next page from insert_start, using the time
		// of the last shown refresh.
		if (action == 1) {
			String currentTime = MyDateUtils.getCurrentTime();
			startRefreshTime = currentTime;
			newsList_CS.setStartIndex(startIndex);
			newsList_CS.setCurrentTime(currentTime);
		} else {
			newsList_CS.setStartIndex(insert_start);
			newsList_CS.setCurrentTime(lastTime);
		}
		res_data = gson.toJson(newsList_CS);
		String url = LoveBabyConfig.news_newsList_url;
		// Returns the URL, then the request JSON, in that order.
		List list = new ArrayList();
		list.add(url);
		list.add(res_data);
		return list;
	}

	@Override
	public void onPostExecute(String result, int action) {
		NewsList_SC newsList_SC = gson.fromJson(result, NewsList_SC.class);
		// Only code 1 changes the list; other codes just log the server message.
		if (newsList_SC.getCode() == 1) {
			if (action == 1) {
				newsList_SC_2 = newsList_SC.getObject();
				// Unlike the handler path, the list is rebuilt whatever mdv.refresh returns.
				mdv.refresh(containerView, newsList_SC.getCode(),newsList_SC_2.size());
				updateView();

			} else {
				// Advances the offset by the number of items received. From 10, a page of 10 makes
				// it 20, and insertView(10, 20) draws only the new rows.
				insert_start = insert_start + newsList_SC.getObject().size();
				if (newsList_SC.getObject().size() > 0) {
					int length = newsList_SC_2.size();
					for (int i = 0; i < newsList_SC.getObject().size(); i++) {
						newsList_SC_2.add(newsList_SC.getObject().get(i));
					}
					insertView(length, newsList_SC_2.size());
				} else {
					// An empty page leaves both the offset and the list unchanged.
					Toast toast = Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT);
					toast.show();
				}
			}

		} else {
			MyUtils.LogTrace("异常数据：" + newsList_SC.getMessage());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each start here is paired with the matching end in onPause, so page time is counted per
		// visit.
		MobclickAgent.onPageStart("园所新闻列表页"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		StatService.trackBeginPage(this,AnalyConstants.PAGE_NEWS_LIST);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("园所新闻列表页"); // 统计页面
		MobclickAgent.onPause(this); // 统计时长 结束
		StatService.trackEndPage(this,AnalyConstants.PAGE_NEWS_LIST);
	}
}

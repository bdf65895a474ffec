/*
 * Lists a teacher's awards and opens a picture viewer on tap. initOnCreate sets up the title bar
 * and then initView, which reads the teacher id from the "userId" extra and binds the adapter to
 * mData. After that, setUpView creates the Handler before starting a background request with the
 * session id and teacher id. The reply travels to the main thread in the message Bundle. There the
 * Handler dismisses pd, parses the reply, and appends rows when MyDefaultView's refresh returns
 * true. mContext, mGson, mHandler, pd and sessionId are inherited from BaseWhiteStatusActivity.
 */
package com.torlanex.ibaby.view.schoolIntrudution;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.common.utils.TitleBarBuilderUtils;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.HonorOfTeacherAdapter;
import com.torlanex.ibaby.model.entity.HonorOfTeacherItem;
import com.torlanex.ibaby.model.requestVO.Teacher_listAward_CS;
import com.torlanex.ibaby.model.responseVO.Teacher_listAward_SC;
import com.torlanex.ibaby.model.responseVO.Teacher_listAward_data_SC;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;
import com.torlanex.ibaby.view.myView.MyDefaultView;
import com.torlanex.ibaby.view.myView.MyShowPictureActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 教师获奖列表页
 */
public class HonorOfTeacherActivity extends BaseWhiteStatusActivity {

	private ListView mListView;
	private HonorOfTeacherAdapter mAdapter;
	private List<HonorOfTeacherItem> mData;

	private String teacherID;
	private MyDefaultView mdv;
	/**
	 * Tag 0 serves both as the message's what and as the suffix of the Bundle key, giving "TAG0".
	 */
	private final int Tag = 0;
	private FrameLayout containerView;

	@Override
	protected void initOnCreate() {
		initTitleBar();
		initView();
		setUpView();
	}

	private void initTitleBar() {
		new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView()).setTitleText("获奖情况").setTitleBarBgRes(R.color.white).setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	protected void initView() {
		// mContext must be set here, before the view, adapter and click listener below use it.
		mContext = this;
		mData = new ArrayList<>();
		mdv = new MyDefaultView(mContext);
		containerView = (FrameLayout) findViewById(R.id.container);
		teacherID = getIntent().getStringExtra("userId");
		MyUtils.LogTrace("收到参数教师用户ID:" + teacherID);
		mListView = (ListView) findViewById(R.id.listView);
		mAdapter = new HonorOfTeacherAdapter(mData, mContext);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, MyShowPictureActivity.class);
				// The URL list is rebuilt from the current mData on every tap and sent as a JSON
				// string. For example, with three awards, tapping the second sends three URLs and
				// index 1.
				List<String> list = new ArrayList<>();
				for (int i = 0; i < mData.size(); i++) {
					list.add(mData.get(i).getAwardUrl());
				}
				intent.putExtra("list", mGson.toJson(list));
				intent.putExtra("index", position);
				mContext.startActivity(intent);
			}
		});
	}

	protected void setUpView() {
		// The Handler must exist before initData starts the thread that posts to it.
		messageHandler();
		initData();
	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_honor_of_teacher;
	}

	private void messageHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					// pd is dismissed first, so it closes even when parsing fails.
					pd.dismiss();
					switch (msg.what) {
						case Tag:
							String result = msg.getData().getString("TAG" + Tag);
							MyUtils.LogTrace("教师获奖返回：" + result);
							Teacher_listAward_SC listAward_sc = mGson.fromJson(result, Teacher_listAward_SC.class);
							// A reply with a null object throws NullPointerException on size()
							// here; the catch below turns that, or any parse error, into the
							// "加载失败" (load failed) toast.
							if (mdv.refresh(containerView, listAward_sc.getCode(), listAward_sc.getObject().size())) {
								updateView(listAward_sc.getObject());
							}
							break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(mContext, "加载失败", Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	private void initData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Teacher_listAward_CS listAward_cs = new Teacher_listAward_CS();
				listAward_cs.setSessionId(sessionId);
				listAward_cs.setTeacherId(teacherID);
				String reqData = mGson.toJson(listAward_cs);

				String url = LoveBabyConfig.teacher_listAward_url;
				try {
					MyUtils.LogTrace("教师获奖请求：" + reqData);
					String resData = MyOkHttp.getInstance().post(url, reqData);
					Message message = new Message();
					message.what = Tag;
					Bundle bundle = new Bundle();
					// The reply is handed over in the message Bundle rather than a field, so the
					// Handler reads exactly this request's result.
					bundle.putString("TAG" + Tag, resData);
					message.setData(bundle);
					mHandler.sendMessage(message);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void updateView(List<Teacher_listAward_data_SC> data) {
		// Rows are appended without clearing mData; this works because the request runs once per
		// onCreate.
		for (int i = 0; i < data.size(); i++) {
			HonorOfTeacherItem i_item = new HonorOfTeacherItem();
			i_item.setAwardUrl(data.get(i).getAwardUrl());
			i_item.setName(data.get(i).getName());
			mData.add(i_item);
		}
		// The adapter is notified once, after all rows are added, so it redraws a single time.
		mAdapter.notifyDataSetChanged();
	}

}

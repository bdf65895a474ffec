/*
 * Loads the school's hardware environment from the server and shows its introduction text and a
 * grid of pictures. setUpView creates the main-thread handler before it starts the request thread,
 * so the handler exists before any message is sent. The worker thread posts the JSON request,
 * stores the reply in mRes_data and sends message Tag. The handler parses the reply, lets
 * MyDefaultView choose between its default view and the content, and on success fills the text and
 * the grid. Tapping a grid item opens MyShowPictureActivity with every picture URL and the tapped
 * index.
 */
package com.torlanex.ibaby.view.schoolIntrudution;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.HardwareAdapter;
import com.torlanex.ibaby.model.entity.ItemForHardware;
import com.torlanex.ibaby.model.requestVO.Environment_CS;
import com.torlanex.ibaby.model.responseVO.Environment_SC;
import com.torlanex.ibaby.model.responseVO.Environment_SC_2;
import com.torlanex.ibaby.view.BaseActivity;
import com.torlanex.ibaby.view.myView.MyDefaultView;
import com.torlanex.ibaby.view.myView.MyNoClashGridView;
import com.torlanex.ibaby.view.myView.MyShowPictureActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Title: 硬件环境Activity
 * 
 */
public class EquipmentActivity extends BaseActivity implements View.OnClickListener {
	/* ------------------------------View初始化 Start------------------------------ */
	private ScrollView sv;// 滚动View
	// 顶部返回
	private ImageView mBack = null;
	// 线
	private View lines, line2;
	// 简介内容
	private TextView mContent = null;
	private int mLinearLayoutId;
	private MyNoClashGridView mHardwareGv;
	// 无数据显示View
	private FrameLayout containerView;
	private MyDefaultView mdv;
	/* ------------------------------变量初始化 Start------------------------------ */
	private String mReq_data = null;
	private String mRes_data = null;
	/**
	 * Message code shared by the request thread and the handler; the handler ignores messages with
	 * any other what value.
	 */
	private final int Tag = 0x1;
	private Environment_SC enrollInfo_sc = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hardware);
		initView();
		setUpView();
	}

	/**
	 * mContext, mHandler, pd, mGson, schoolId and sessionId are not declared in this class and
	 * come from BaseActivity.
	 */
	protected void initView() {
		mContext = this;
		mdv = new MyDefaultView(mContext);

		containerView = (FrameLayout) findViewById(R.id.container);
		sv = (ScrollView) findViewById(R.id.sv);
		mBack = (ImageView) findViewById(R.id.back);
		mBack.setOnClickListener(this);
		lines = findViewById(R.id.line1);
		line2 = findViewById(R.id.line2);
		mContent = (TextView) findViewById(R.id.content);

		mLinearLayoutId = R.layout.baby_works_img_item;
		mHardwareGv = (MyNoClashGridView) findViewById(R.id.hardware_gv);
	}

	protected void setUpView() {
		messageHandler();
		requestData();
	}

	private void messageHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// Any exception while parsing the reply or updating the views is caught and
				// dropped, which leaves whatever the default view shows.
				try {
					if (msg.what == Tag) {
						pd.dismiss();
						enrollInfo_sc = mGson.fromJson(mRes_data,
								Environment_SC.class);
						// The count passed to refresh is fixed at 1, not the file list size. The
						// content is filled only when refresh returns true. No answer (the request
						// failed) counts as a network error (11000).
						if (mdv.refresh(containerView,enrollInfo_sc == null ? 11000 : enrollInfo_sc.getCode(),1)==true) {
							sv.setVisibility(View.VISIBLE);
							updateView(enrollInfo_sc.getObject());
						}
					}
				} catch (Exception e) {
				}
			}
		};
	}

	/**
	 * Builds one ItemForHardware (url, title) per file-list entry and hands the list to
	 * HardwareAdapter. The click listener captures the same list, so grid positions and list
	 * indexes line up.
	 */
	private void updateView(Environment_SC_2 enrollBeanBean) {
		lines.setVisibility(View.VISIBLE);
		line2.setVisibility(View.VISIBLE);
		mContent.setText(enrollBeanBean.getIntroduction());
		final List<ItemForHardware> data = new ArrayList<ItemForHardware>();
		for (int i = 0, len = enrollBeanBean.getFileList().size(); i < len; i++) {
			String url = enrollBeanBean.getFileList().get(i).getUrl();
			String content = enrollBeanBean.getFileList().get(i).getTitle();
			data.add(new ItemForHardware(url, content));
		} 
		mHardwareGv.setAdapter(new HardwareAdapter(data, mContext));
		mHardwareGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mContext,
						MyShowPictureActivity.class);
				// The full URL list is rebuilt on each click and sent as a JSON string under
				// "list", with the tapped position under "index". This lets the viewer page
				// through all pictures, starting at the one tapped.
				List<String> list = new ArrayList<String>();
				for (int i = 0; i < data.size(); i++) {
					list.add(data.get(i).getIcon());
				}
				intent.putExtra("list", mGson.toJson(list));
				intent.putExtra("index", position);
				startActivity(intent);
			}
		});
	}

	private void requestData() {
		// The request runs off the main thread. If it throws IOException, an empty message is sent
		// and handleMessage shows the network-error view.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on the worker thread. mRes_data is assigned before the message is sent, so
				// the handler parses the finished reply string.
				Environment_CS cs = new Environment_CS();
				cs.setSchoolId(schoolId);
				cs.setSessionId(sessionId);
				mReq_data = mGson.toJson(cs);
				String url = LoveBabyConfig.school_environment_url;
				try {
					MyUtils.LogTrace("硬件环境初始请:" + mReq_data);
					mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
					MyUtils.LogTrace("硬件环境初始返:" + mRes_data);
					Message msg = new Message();
					msg.what = Tag;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(Tag);
				}
			}
		}).start();
	}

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

}

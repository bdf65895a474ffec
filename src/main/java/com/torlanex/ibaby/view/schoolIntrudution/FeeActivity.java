/*
 * Fetches the school's enrollment cost terms and shows the first term's name, its total and one
 * row per fee item. onCreate binds the views and creates the handler, then starts a background
 * thread that posts the request and signals the handler with Tag. The handler parses the reply and
 * passes the term count to MyDefaultView.refresh. When refresh returns true, the handler hides the
 * placeholder container and fills the views.
 */
package com.torlanex.ibaby.view.schoolIntrudution;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.EnrollCost_CS;
import com.torlanex.ibaby.model.responseVO.EnrollCost_SC;
import com.torlanex.ibaby.model.responseVO.EnrollCost_SC_2;
import com.torlanex.ibaby.model.responseVO.EnrollCost_SC_2_3;
import com.torlanex.ibaby.view.BaseActivity;
import com.torlanex.ibaby.view.myView.MyDefaultView;

import java.io.IOException;
import java.util.List;

/**
 * Title: 入学须知Activity
 * 
 */
public class FeeActivity extends BaseActivity implements View.OnClickListener {
	/* ------------------------------View初始化 Start------------------------------ */
	private ImageView mBack = null;
	private TextView mName = null;
	private TextView mSum = null;
	private FrameLayout containerView;
	private MyDefaultView mdv;
	/* ------------------------------变量初始化 Start------------------------------ */
	private String mRes_data = null;
	private final int Tag = 0x1;
	/**
	 * Filled by the handler from the parsed reply and read by updateView. updateView runs only
	 * after refresh has returned true for this list's size.
	 */
	private List<EnrollCost_SC_2> mEnrollCost_SC_2_2s;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fee);
		init();
		initData();
	}

	private void init() {
		mContext = this;
		mdv = new MyDefaultView(mContext);
		containerView = (FrameLayout) findViewById(R.id.container);
		mBack = (ImageView) findViewById(R.id.back);
		mName = (TextView) findViewById(R.id.name);
		mSum = (TextView) findViewById(R.id.sum);
		mBack.setOnClickListener(this);
	}

	private void initData() {
		messageHandler();
		requestData();
	}

	private void messageHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				// A parse or view failure anywhere in this block is caught, and only its stack
				// trace is printed.
				try {
					if (msg.what == Tag) {
						pd.dismiss();
						MyUtils.LogTrace("学期学费数据：" + mRes_data);
						EnrollCost_SC enrollCost_SC = mGson.fromJson(mRes_data,
								EnrollCost_SC.class);
						mEnrollCost_SC_2_2s = enrollCost_SC.getObject();
						if (mdv.refresh(containerView,enrollCost_SC.getCode(),mEnrollCost_SC_2_2s.size())==true) {
							// On success the container holding the default view is hidden, which
							// leaves the fee layout visible.
							containerView.setVisibility(View.GONE);
							updateView();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	private void updateView() {
		LinearLayout linearlayout_tab = (LinearLayout) findViewById(R.id.tab_container);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// 只显示第一个学期的数据
		mName.setText(mEnrollCost_SC_2_2s.get(0).getName());
		mSum.setText(mEnrollCost_SC_2_2s.get(0).getSumPrice());
		List<EnrollCost_SC_2_3> items = mEnrollCost_SC_2_2s.get(0)
				.getItems();

		// Each fee item inflates its own item_fee row and appends it to tab_container in list
		// order. For example, a term with three items gives three rows, each showing that item's
		// name and price.
		for (int i = 0; i < items.size(); i++) {
			View item_view = inflater.inflate(R.layout.item_fee, null);
			linearlayout_tab.addView(item_view);
			TextView item_name = (TextView) item_view
					.findViewById(R.id.item_name);
			TextView item_fee = (TextView) item_view
					.findViewById(R.id.item_fee);

			item_name.setText(items.get(i).getName());
			item_fee.setText(items.get(i).getPrice());
		}
	}

	private void requestData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				EnrollCost_CS cs = new EnrollCost_CS();
				cs.setSessionId(sessionId);
				cs.setSchoolId(schoolId);
				String mReq_data = mGson.toJson(cs);
				String url = LoveBabyConfig.school_enrollCost_url;
				try {
					// The reply is stored in the field before the message is sent, so the handler
					// reads the finished string. On IOException only the stack trace is printed
					// and no message is sent, so the handler never runs for this request.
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
			finish();
			break;
		default:
			break;
		}
	}
}

/*
 * Lets the user edit an existing handed-over matter. It preloads the text and the already chosen
 * categories from the launching Intent, fetches the full category list from the server and shows
 * it as a grid of toggles. The ids of selected categories live in mSelectedList, which the grid
 * click handler, the validation in isHasContent and the submit request all share. Network calls
 * run on plain threads and hand their results to the main thread through mHandler. A successful
 * save shows a dialog, then returns result code 1 after one second.
 */
package com.torlanex.ibaby.view.affaris;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.StringUtil;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.MyThingOptionAdapter;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.requestVO.EditAffairs_CS;
import com.torlanex.ibaby.model.responseVO.EditAffairs_SC;
import com.torlanex.ibaby.model.responseVO.OrderOption;
import com.torlanex.ibaby.model.responseVO.OrderOptionList;
import com.torlanex.ibaby.view.myView.MyTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 编辑事项
 */
public class EditAffairsActivity extends Activity implements
		android.view.View.OnClickListener {
	private GridView option_gv;
	private MyThingOptionAdapter mThingAdapter;
	/**
	 * mList is the server's full category list and mEditList holds the categories already attached
	 * to this matter, taken from the Intent; the adapter receives both.
	 */
	private List<OrderOption> mList, mEditList;
	private ImageView mBack;
	private EditText mAddContentEt;
	private Button mCommitButton;
	/**
	 * sessionId on its own is the whole body of the category-list post, and it also goes into the
	 * edit request.
	 */
	private String sessionId = null, studentId = null;
	private Gson mGson = null;
	private Handler mHandler;
	private Dialog mDialog;
	private LayoutInflater mInflater;
	private TextView mAddOrder, mCommitTv;
	private String mDate;
	private String content;
	/**
	 * Comes from the Intent; when it is null the edit request sends mNowTime, today's date as
	 * yyyy-MM-dd, instead.
	 */
	private String mExecutionTime = null;
	private String mConfessId;
	private Context context;
	private String mEditDetailsReq_data = null;
	private String mEditDetailsRes_data = null;
	/**
	 * Seeded with the ids of mEditList, toggled by grid clicks and sent as the matter list on
	 * submit.
	 */
	private ArrayList<String> mSelectedList = null;
	private String mNowTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_order);
		mDate = MyDateUtils.getCurrentTime();
		// initView must run first, because initDatas writes into mAddContentEt and starts the
		// request whose callback fills option_gv.
		initView();
		initDatas();
	}

	/**
	 * 提示是否放弃编辑事项详情
	 */
	private void abandonPublish() {
		final Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
		Display display = getWindowManager().getDefaultDisplay();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		// The dialog is sized from the default display: 80% of the width and 40% of the height, so
		// a 1080x1920 screen gives 864x768.
		params.width = (int) (display.getWidth() * 0.8);
		params.height = (int) (display.getHeight() * 0.4);
		window.setAttributes(params);
		dialog.setContentView(R.layout.dialog_abandon_publish_home_growrecord);
		((TextView) dialog.findViewById(R.id.content_tv)).setText("是否放弃修改交待事宜详情");
		Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
		Button confirm_btn = (Button) dialog.findViewById(R.id.confirm_btn);
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		confirm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		dialog.show();
	}

	/**
	 * 初始化根据事项分类的GridView
	 */
	private void initThingOptionView() {
		option_gv.setSelector(new ColorDrawable(0));
		option_gv.setGravity(Gravity.CENTER_VERTICAL);
		mThingAdapter = new MyThingOptionAdapter(EditAffairsActivity.this, mList, mEditList);
		option_gv.setAdapter(mThingAdapter);
		// 给GridView的每个Item添加点击事件
		option_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each grid item is a ViewGroup whose first child is a MyTextView. Selection state
				// is kept in that view's isSelected field rather than in the adapter.
				ViewGroup viewGroup = (ViewGroup) view;
				MyTextView myTextView = (MyTextView) viewGroup.getChildAt(0);
				// An unselected item gets the filled background and white text and its id is
				// added; a selected item is restored to the plain look and its id is removed.
				if (myTextView.isSelected == false) {
					myTextView.setBackgroundResource(R.drawable.option_shape_bg);
					myTextView.setTextColor(Color.parseColor("#ffffffff"));
					mSelectedList.add(mList.get(position).getId());
					myTextView.isSelected = true;
				} else {
					myTextView.setBackgroundResource(R.drawable.option_shape);
					myTextView.setTextColor(Color.parseColor("#FF787474"));
					// Ids are Strings, so this calls List.remove(Object), which drops the first
					// equal id rather than treating the value as an index.
					mSelectedList.remove(mList.get(position).getId());
					myTextView.isSelected = false;
				}
			
			}
		
		});
	}

	/**
	 * 请求服务器返回交代事项的分类列表
	 */
	private void requsetOptionList() {
		new Thread() {
			public void run() {
				String requestUrl = LoveBabyConfig.orderAffairsListUrl;
				try {
					// This runs on the worker thread; the raw response is parsed only later,
					// inside the posted runnable on the main thread.
					final String mRes_data = MyOkHttp.getInstance().post(
							requestUrl, sessionId);
					mHandler.post(new Runnable() {
						public void run() {
							OrderOptionList orderOptionList = mGson.fromJson(
									mRes_data, OrderOptionList.class);
							// A code of "1" means success and replaces mList before the grid is
							// built; any other code shows the server's message instead.
							if (orderOptionList.getCode().equals("1")) {
								mList = orderOptionList.getObject();
								initThingOptionView();
							} else {
								ToastUtils.show(orderOptionList.getMessage());

							}
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
					ToastUtils.show("网络连接失败");
				}
			}
		}.start();
	}

	/**
	 * 初始化控件
	 */

	private void initView() {
		mGson = new Gson();
		mInflater = LayoutInflater.from(this);
		option_gv = (GridView) findViewById(R.id.option_gv);
		mAddContentEt = (EditText) findViewById(R.id.add_content);
		mCommitButton = (Button) findViewById(R.id.order_commit_button);
		mAddOrder = (TextView) findViewById(R.id.addOrderAffairs);
		mBack = (ImageView) findViewById(R.id.back);
		mBack.setOnClickListener(this);
		mCommitButton.setOnClickListener(this);
		// The 150 passed here matches the length limit that isHasContent checks on submit.
		MyUtils.setTitleListener(mAddContentEt,150,this);
	}

	/**
	 * 初始化数据
	 */
	private void initDatas() {
		context = this;
		mSelectedList = new ArrayList<String>();
		// 获取用户session
		sessionId = UserInfoHelper.getInstance().getSessionId();
		// 获取用户studentId
		BabyInfo baby = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
		studentId = baby.getStudentId();
		// Created on the main thread before requsetOptionList() so that posted runnables touch
		// views there; it must come before the call below.
		mHandler = new Handler();
		Intent intent = getIntent();
		mExecutionTime = intent.getStringExtra(AffairsActivity.EXECUTION_TIME);
		//设置时间
		mNowTime = MyDateUtils.initDateFormat("yyyy-MM-dd");
		content = intent.getStringExtra(AffairsActivity.CONTENT);
		// The extra must be a serializable List<OrderOption>. Seeding mSelectedList from it means
		// the categories the user leaves alone are still submitted as selected.
		mEditList = (List<OrderOption>) intent.getSerializableExtra(AffairsActivity.ORDER_OPTION);
		for (OrderOption option : mEditList) {
			mSelectedList.add(option.getId());
		}
		// The stored text is converted with stringToEmoji for display; on submit, stringToEmojiStr
		// converts it back.
		mAddContentEt.setText(StringUtil.stringToEmoji(context,content));
		mConfessId = intent.getStringExtra(AffairsActivity.CON_ID);
		// Called last, so that mHandler, sessionId and mEditList are all set before the response
		// arrives and the adapter is built.
		requsetOptionList();
	}

	/**
	 * 跳转到交代事宜的详情
	 */
	private void skipOrderDetails() {
		Timer timer = new Timer();
		// A one-shot task fires after 1000 ms. It returns the execution time under
		// "flag_red_point" with result code 1.
		timer.schedule(new TimerTask() {
			public void run() {
				mDialog.dismiss();
				Intent intent = new Intent();
				intent.putExtra("flag_red_point", mExecutionTime);
				setResult(1, intent);
				finish();
			}
		}, 1000);
	}

	/**
	 * 显示提交成功或者失败的提示框
	 */
	private void showSucceedDialog(String str) {
		// The dialog object is reused across calls, but its content view is inflated again each
		// time. It is sized to 70% of the display width and 40% of its height.
		if (mDialog == null) {
			mDialog = new Dialog(this, R.style.MyDialogTheme);
		}
		Display display = getWindowManager().getDefaultDisplay();
		Window window = mDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		params.width = (int) (display.getWidth() * 0.7);
		params.height = (int) (display.getHeight() * 0.4);
		window.setAttributes(params);
		View view = mInflater.inflate(R.layout.dialog_succeed_commit, null);
		mCommitTv = (TextView) view.findViewById(R.id.commit_tv);
		mCommitTv.setText(str);
		mDialog.setContentView(view);
		mDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.back:
			// The text is trimmed here, so a field holding only spaces leaves without asking;
			// otherwise the user must confirm discarding the edit.
			if (TextUtils.isEmpty(mAddContentEt.getText().toString().trim())) {
				finish();
			} else {
				abandonPublish();
			}
			break;

		// 提交
		case R.id.order_commit_button:
			// The untrimmed text is kept, so isHasContent counts spaces; three spaces have length
			// 3 and pass the empty check.
			content = mAddContentEt.getText().toString();
			if (isHasContent()) {
				requsetEditDatas();
			}
			break;
		}
	}

	/**
	 * 是否有内容可以提交
	 */
	private boolean isHasContent() {
		// Checks run in order: empty text, more than 150 characters, then no category selected.
		// The first failure shows its toast and returns false, so 151 characters triggers only the
		// length message.
		if (content.length() <= 0) {
			ToastUtils.show("请填写详情信息");
			return false;
		} else if (content.length() > 150) {
			ToastUtils.show("超出最大可输入长度");
			return false;
		} else {
			if (mSelectedList.size() <= 0) {
				ToastUtils.show("请选择交待事项");
				return false;
			} else {
				return true;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Mirrors the back button, so the system back key gets the same discard prompt.
		if (TextUtils.isEmpty(mAddContentEt.getText().toString().trim())) {
			finish();
		} else {
			abandonPublish();
		}
	}

	/**
	 * 请求网络更新请交代事宜
	 */
	private void requsetEditDatas() {
		new Thread() {
			public void run() {
				EditAffairs_CS cs = new EditAffairs_CS();
				cs.setConfessId(mConfessId);
				cs.setSessionId(sessionId);
				cs.setContent(StringUtil.stringToEmojiStr(context,content));
				// Falls back to today's date when no execution time came with the Intent.
				cs.setExecutionTime(mExecutionTime != null ? mExecutionTime : mNowTime);
				cs.setMatterList(mSelectedList);
				cs.setStudentId(studentId);
				// The request is serialized with Gson and logged before it is posted to
				// editDetailsUrl.
				mEditDetailsReq_data = mGson.toJson(cs);
				MyUtils.LogTrace("编辑请求数据:" + mEditDetailsReq_data);
				String requsetUrl = LoveBabyConfig.editDetailsUrl;
				try {
					mEditDetailsRes_data = MyOkHttp.getInstance().post(
							requsetUrl, mEditDetailsReq_data);
					MyUtils.LogTrace("编辑返回的数据:" + mEditDetailsRes_data);
					mHandler.post(new Runnable() {
						public void run() {
							EditAffairs_SC sc = mGson.fromJson(
									mEditDetailsRes_data,
									EditAffairs_SC.class);
							String code = sc.getCode();
							// Only code "1" is acted on; any other code leaves the screen as it
							// is, with no message.
							if (code.equals("1")) {
								showSucceedDialog("修改成功");
								// 一秒后关闭提示框并返回
								skipOrderDetails();
							}
						}
					});
				} catch (IOException e) {
					// A network failure here is only printed, and the screen stays open with its
					// text.
					e.printStackTrace();
				}
			}
		}.start();
	}
}

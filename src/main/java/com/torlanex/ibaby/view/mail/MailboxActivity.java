/*
 * Lists the user's mailbox messages grouped under date headers, with pull-to-refresh, load-more
 * paging, and a read mark sent when a message is opened. The first load runs requestData on a
 * worker thread, and mHandler parses the response on the main thread and draws it with updateView.
 * Later refreshes and page loads go through the pull-refresh callbacks: doInBackground only builds
 * the URL and request body, and onPostExecute parses the reply and either redraws the list or
 * appends to it with insertView. Paging state is shared by these paths: insert_start holds the
 * offset of the next page, and lastTime holds the time of the refresh that produced the shown
 * list.
 */
package com.torlanex.ibaby.view.mail;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.EmojiParser;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyProgressDialog;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.MailBoxIsRead_CS;
import com.torlanex.ibaby.model.requestVO.MailboxList_CS;
import com.torlanex.ibaby.model.responseVO.MailboxIsRead_SC;
import com.torlanex.ibaby.model.responseVO.MailboxList_SC;
import com.torlanex.ibaby.model.responseVO.MailboxList_SC_2;
import com.torlanex.ibaby.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.ViewHelper.ViewHelpCallBack;
import com.torlanex.ibaby.view.myView.MyPullRefreshScrollview;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams") @SuppressWarnings("unchecked")
public class MailboxActivity extends Activity implements OnClickListener, MyPullRefreshScrollviewInterface {
	
	private PullToRefreshScrollView pullToRefreshScrollView = null; // 下拉刷新
	private LinearLayout mLayout_Container = null; // 添加列表控件
	private View mItem_list_item = null; // 内容布局
	private LayoutInflater mInflater = null; // xml转view
	private ImageView mBack = null; // 返回
	private TextView mTextView;

	/**
	 * The worker thread stores the list response in mRes_data before sending Tag, and the handler
	 * reads it from this field rather than from the message.
	 */
	private String mReq_data = null;  // 请求json
	private String mReq_data1 = null;
	private String mRes_data  = null; // 返回json
	private String mRes_data1  = null;
	private Gson   mGson      = null; // gson解析

	/**
	 * Values for msg.what that tell mHandler which response field to parse.
	 */
	private final int Tag     = 0x01; // 获取园长信箱列表
	private final int Tag1    = 0x02; // 更新已读信息
	private String mail_id;
	private MyProgressDialog pd;

	private Handler mHandler  = null; // UI处理

	private String sessionId  = null;
	private String schoolId   = null;
	private String userId     = null;
	/**
	 * Offset of the first page; nothing reassigns it, so every full refresh asks for offset 0.
	 */
	private int    startIndex = 0;
	private int    pageSize = 10;
	/**
	 * lastTime is the request time of the page currently drawn, and load-more requests send it as
	 * currentTime. startRefreshTime is the time of the latest full request, copied into lastTime
	 * only when updateView draws that page.
	 */
	private String lastTime = null;
	private String startRefreshTime = null;

	private MailboxList_SC mailboxList_sc = null; // 园长信箱列表数据
	private List<MailboxList_SC_2> mailboxList_sc_2s = null;
	/**
	 * Offset for the next load-more request. It is reset to pageSize by updateView and grows by
	 * each appended page's size, e.g. 10 after the first page, then 17 after a page of 7.
	 */
	private int insert_start = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mailbox);
		init();
		initData();
	}
	/**
	 * The first onResume skips reloading because onCreate already requested data; later resumes,
	 * such as returning from the detail or compose screen, refetch so read marks and new mail
	 * appear.
	 */
	private boolean isFirst = true;
	@Override
	public void onResume() {
		super.onResume();
		if (!isFirst) {
			requestData();
		}
		isFirst = false;
		MobclickAgent.onPageStart("园长信箱列表页"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
		StatService.trackBeginPage(this, AnalyConstants.PAGE_MAILBOX_LIST);
	}
	/**
	 * Must run before initData, because the handler and the callbacks use mContext and
	 * mLayout_Container set here.
	 */
	private void init() {
		mContext = this;
		pd = new MyProgressDialog(mContext);
		mBack = (ImageView) this.findViewById(R.id.back);
		mBack.setOnClickListener(this);

		mTextView = (TextView) this.findViewById(R.id.write_mail);
		mTextView.setOnClickListener(this);

		mLayout_Container = (LinearLayout) this.findViewById(R.id.sub_root_container);
		mInflater = LayoutInflater.from(this);

		pullToRefreshScrollView = (PullToRefreshScrollView) this.findViewById(R.id.pull_refresh_scrollview);
		// Registers this activity as the wrapper's callback, so pulls on the list call
		// doInBackground and onPostExecute.
		new MyPullRefreshScrollview<Map<Object,Object>>(mContext, pullToRefreshScrollView).registerInterface(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.write_mail:
			startActivity(new Intent(this, MailTeacherNewActivity.class));
			break;
		}
	}
	private void initData() {
		mGson      = new Gson();
		sessionId  = UserInfoHelper.getInstance().getSessionId();
		schoolId   = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolId();
		userId     = UserInfoHelper.getInstance().getUserId();
		// The handler is created before requestData starts its thread, so that thread has a
		// non-null handler to send to.
		messageHandler();
		requestData();
	}
	private void messageHandler() {
		// A Handler built without a Looper binds to the creating thread; this runs in onCreate, so
		// handleMessage runs on the UI thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				try {
					switch(msg.what) {
					case Tag:
						mailboxList_sc = mGson.fromJson(mRes_data, MailboxList_SC.class);
						// showError receives the server code and calls back with a no-data layout;
						// with an empty list the container is cleared and that layout is shown at
						// the top.
						ViewHelper.showError(mContext, mLayout_Container, mailboxList_sc.getCode(), new ViewHelpCallBack<LinearLayout>() {

							@Override
							public void onCallBack(LinearLayout llay_nodata) {
								mailboxList_sc_2s = mailboxList_sc.getObject();
								if (mailboxList_sc_2s.size() > 0) {
									updateView();
								}else {
									mLayout_Container.removeAllViews();
									if (llay_nodata != null) {
										mLayout_Container.addView(llay_nodata, 0);
										llay_nodata.setVisibility(View.VISIBLE);
									}
								}
							}
						});
						break;
					case Tag1:
						MailboxIsRead_SC mailboxIsRead_sc = mGson.fromJson(mRes_data1, MailboxIsRead_SC.class);
						if (mailboxIsRead_sc.getCode().equals("1")) {
							MyUtils.LogTrace("已读信息，红点消失");
						}
						break;
					default:
						break;
					};
				}catch(Exception e) {
					MyUtils.LogTrace("异常" + e);
				};
			}
		};
	};
	@SuppressWarnings("rawtypes")
	private void requestData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String currentTime = MyDateUtils.getCurrentTime();
				startRefreshTime = currentTime;
				MailboxList_CS  mailboxList_cs = new MailboxList_CS();
				mailboxList_cs.setSessionId(sessionId);
				mailboxList_cs.setSchoolId(schoolId);
				mailboxList_cs.setAuthorId(userId);
				mailboxList_cs.setStartIndex(startIndex);
				mailboxList_cs.setPageSize(pageSize);
				mailboxList_cs.setCurrentTime(currentTime);
				mReq_data = mGson.toJson(mailboxList_cs);
				String mailbox_list_url = LoveBabyConfig.mailbox_list_url;
				try {
					mRes_data = MyOkHttp.getInstance().post(mailbox_list_url, mReq_data);
					MyUtils.LogTrace("返回园长列表数据" + mRes_data);
					// The response reaches the UI thread only through this message, because views
					// must not be touched from the worker thread.
					Message msg = new Message();
					msg.what = Tag;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
					// On a network failure the toast is posted through the handler, so it is shown
					// on the main thread.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(mContext, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}
	private void updateView() {
		// Rebuilds the list from scratch. Items are grouped by the part of getDate() before the
		// first space: keys D1, D1, D2 give header, item, item, header, item.
		insert_start = pageSize;
		lastTime = startRefreshTime;
		mLayout_Container.removeAllViews();
		String date = null;
		for (int i = 0; i < mailboxList_sc_2s.size(); i++) {
			// For index 0 the header is added and date is set, and then the equality check below
			// adds the item without a second header.
			if (i == 0) {
				date = mailboxList_sc_2s.get(i).getDate().split(" ")[0];
				addheadView(i);
			}
			String date1 = mailboxList_sc_2s.get(i).getDate().split(" ")[0];
			if (date.equals(date1)) {
				addItemView(i);
			}else {
				addheadView(i);
				addItemView(i);
				date = date1;
			}
		}
	}
	private void insertView(int startIndex, int endIndex) {
		// Starts from the last item already shown, so the first appended item gets a header only
		// when it begins a new day. With nothing shown yet, the container is cleared and the first
		// item gets a header.
		String date = null;
		if (startIndex > 0) {
			date = mailboxList_sc_2s.get(startIndex - 1).getDate().split(" ")[0];
		} else {
			mLayout_Container.removeAllViews();
		}
		for (int i = startIndex; i < endIndex; i++) {
			String date1 = mailboxList_sc_2s.get(i).getDate().split(" ")[0];
			if (date != null && date.equals(date1)) {
				addItemView(i);
			}else {
				addheadView(i);
				addItemView(i);
				date = date1;
			}
			
		}
	}
	//日期头部布局
	private View mItem_head = null;
	/**
	 * The header text comes from formatDateTime's output, while grouping compares the raw date
	 * text. mItem_head keeps only the most recent header view.
	 */
	private void addheadView(int index) {
		mItem_head = mInflater.inflate(R.layout.item_date_header, null);
		mLayout_Container.addView(mItem_head);
		TextView textView = (TextView) mItem_head.findViewById(R.id.date);
		textView.setText(MyDateUtils.formatDateTime(mailboxList_sc_2s.get(index).getDate()).split(" ")[0]);
	}
	/**
	 * item_id is an index into mailboxList_sc_2s, and the click listener reads the list at click
	 * time. An isRead of "0" shows the dot and makes the title bold, any other non-null value
	 * hides the dot, and null leaves the layout's default.
	 */
	private void addItemView(final int item_id) {
		mItem_list_item = mInflater.inflate(R.layout.item_mailbox, null);
		mLayout_Container.addView(mItem_list_item);
		//标题
		TextView mTitle = (TextView) mItem_list_item.findViewById(R.id.title);
		//内容
		TextView mContent =(TextView) mItem_list_item.findViewById(R.id.content);
		//已读
		ImageView mIsRead = (ImageView) mItem_list_item.findViewById(R.id.isRead);
		// Title and content each pass through EmojiParser and then ParseEmojiMsgUtil before being
		// set.
		String title = EmojiParser.getInstance(mContext).parseEmoji(mailboxList_sc_2s.get(item_id).getTitle());
		mTitle.setText(ParseEmojiMsgUtil.getExpression(mContext, title));
		String content = EmojiParser.getInstance(mContext).parseEmoji(mailboxList_sc_2s.get(item_id).getContent());
		mContent.setText(ParseEmojiMsgUtil.getExpression(mContext, content));
		mail_id = mailboxList_sc_2s.get(item_id).getId();
		if (mailboxList_sc_2s.get(item_id).getIsRead() != null) {
			if (mailboxList_sc_2s.get(item_id).getIsRead().equals("0")) {
				mIsRead.setVisibility(View.VISIBLE);	
				mTitle.getPaint().setFakeBoldText(true); //设置加粗
			}else {
				mIsRead.setVisibility(View.GONE);
			}
		}
		
		mItem_list_item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The read update is sent without waiting for its result, and this row's dot is
				// not cleared here; the refetch in onResume redraws the row on return.
				requestIsRead(mailboxList_sc_2s.get(item_id).getId());
				Intent intent = new Intent(MailboxActivity.this, MailboxDateilsActivity.class);//跳转对应页面
				intent.putExtra("MAIL_ID", mailboxList_sc_2s.get(item_id).getId());
				startActivity(intent);
			}
		});
	}
	/**
	 * Marks one mail read by sending isRead "1". A successful reply is only logged through Tag1,
	 * and an IOException is only printed.
	 */
	private void requestIsRead(final String mail_id) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				MailBoxIsRead_CS mailboxIsRead_cs = new MailBoxIsRead_CS();
				mailboxIsRead_cs.setSessionId(sessionId);
				mailboxIsRead_cs.setId(mail_id);
				mailboxIsRead_cs.setIsRead("1");
				
				mReq_data1 = mGson.toJson(mailboxIsRead_cs);
				String isReadMailBol = LoveBabyConfig.isReadMailBol;
				try {
					mRes_data1 = MyOkHttp.getInstance().post(isReadMailBol, mReq_data1);
					Message msg = new Message();
					msg.what = Tag1;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
		}).start();
	}
	@SuppressWarnings("rawtypes")
	@Override
	public List doInBackground(int refreshTag) {
		MailboxList_CS  mailboxList_cs = new MailboxList_CS();
		mailboxList_cs.setSessionId(sessionId);
		mailboxList_cs.setSchoolId(schoolId);
		mailboxList_cs.setAuthorId(userId);
		mailboxList_cs.setPageSize(pageSize);
		if (refreshTag == 1) {
			String currentTime = MyDateUtils.getCurrentTime();
			startRefreshTime = currentTime;
			mailboxList_cs.setStartIndex(startIndex);
			mailboxList_cs.setCurrentTime(currentTime);
		}else {
			mailboxList_cs.setStartIndex(insert_start);
			mailboxList_cs.setCurrentTime(lastTime);
		}
		
		mReq_data = mGson.toJson(mailboxList_cs);
		String mailbox_list_url = LoveBabyConfig.mailbox_list_url;
		List listUrl = new ArrayList();
		listUrl.add(mailbox_list_url);
		listUrl.add(mReq_data);
		return listUrl;
	}
	@SuppressWarnings("rawtypes")
	@Override
	public void onPostExecute(String mRes_data, int refreshTag) {
		MailboxList_SC mailboxList_sc = mGson.fromJson(mRes_data, MailboxList_SC.class);
		// A code of 1 means success. A refresh replaces the list and redraws it, and if the list
		// is empty updateView leaves the container empty and showError adds the no-data view.
		if (mailboxList_sc.getCode() == 1) {
			if (refreshTag == 1) {
				mailboxList_sc_2s = mailboxList_sc.getObject();
				updateView();
				// An empty refresh shows the no-data view, as the first load does.
				if (mailboxList_sc_2s.size() == 0) {
					ViewHelper.showError(mContext, mLayout_Container, 1, new ViewHelpCallBack<LinearLayout>() {
						@Override
						public void onCallBack(LinearLayout llay_nodata) {
							if (llay_nodata != null) {
								mLayout_Container.addView(llay_nodata, 0);
								llay_nodata.setVisibility(View.VISIBLE);
							}
						}
					});
				}
			} else {
				// insert_start advances before drawing. For example, with 10 shown and 4 received,
				// insertView draws indices 10 to 13 and insert_start becomes 14.
				insert_start += mailboxList_sc.getObject().size();
				if (mailboxList_sc.getObject().size() > 0) {
					int startIndex = mailboxList_sc_2s.size();
					int endIndex = 0;
					for (int i = 0; i < mailboxList_sc.getObject().size(); i++) {
						mailboxList_sc_2s.add(mailboxList_sc.getObject().get(i));
					}
					endIndex = mailboxList_sc_2s.size();
					insertView(startIndex, endIndex);
				}else {
					Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		}else {
			// Any other code shows the server's message and leaves the list unchanged.
			Toast.makeText(mContext, mailboxList_sc.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
	}
	/**
	 * Set to this activity in init and used for dialogs, toasts, inflation and emoji parsing.
	 */
	private Context mContext = null; // 上下文
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("园长信箱列表页"); //统计页面
        MobclickAgent.onPause(this);           // 统计时长   
        StatService.trackEndPage(this, AnalyConstants.PAGE_MAILBOX_LIST);
	}
}

/*
 * Shows one mailbox message and its comment thread, and lets the user post comments or replies and
 * delete their own comments. requestData, requestComment, submitComent and deleteComm each post
 * JSON through MyOkHttp on a new thread and hand the raw response to mHandler. Its Tag, Tag2, Tag3
 * and Tag5 cases parse the response on the main thread and update the views. mList backs the
 * comment adapter, so each edit to it is followed by notifyDataSetChanged. Pull-to-refresh and
 * load-more go through doInBackground and onPostExecute, which share startRefreshTime, lastTime
 * and insert_start to page through the comments.
 */
package com.torlanex.ibaby.view.mail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.EmojiParser;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.CommentAdapetr;
import com.torlanex.ibaby.model.entity.Comment;
import com.torlanex.ibaby.model.requestVO.Id_CS;
import com.torlanex.ibaby.model.requestVO.MailboxDetail_CS;
import com.torlanex.ibaby.model.requestVO.MailboxInsertComm_CS;
import com.torlanex.ibaby.model.requestVO.MailboxListComm_CS;
import com.torlanex.ibaby.model.responseVO.MailboxDetail_SC;
import com.torlanex.ibaby.model.responseVO.MailboxInsertComm_SC;
import com.torlanex.ibaby.model.responseVO.MailboxListComm_SC;
import com.torlanex.ibaby.model.responseVO.MailboxListComm_SC_2;
import com.torlanex.ibaby.model.responseVO.MailboxList_SC_2;
import com.torlanex.ibaby.model.responseVO.MessageResultAll_SC;
import com.torlanex.ibaby.view.BaseActivity;
import com.torlanex.ibaby.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibaby.view.im.ParentDetailsActivity;
import com.torlanex.ibaby.view.im.TeacherDetailsActivity;
import com.torlanex.ibaby.view.myView.MyEditextInput;
import com.torlanex.ibaby.view.myView.MyPullRefreshScrollview;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 园长信箱 -> 详情
 */
public class MailboxDateilsActivity extends BaseActivity implements View.OnClickListener,MyPullRefreshScrollviewInterface{

	private PullToRefreshScrollView pullToRefreshScrollView = null;
	private LinearLayout mLayout_Container = null;
	private LayoutInflater mInflater = null;
	/**
	 * The same list instance is given to CommentAdapetr in init. Rows change only by editing this
	 * list in place and then calling notifyDataSetChanged; assigning a new list here would no
	 * longer reach the adapter.
	 */
	private List<Comment> mList = new ArrayList<Comment>();
	private ImageView mBack = null;
	private TextView mName,mMail_time,mTitle,mTextView;
	private CircleImageView mIcon = null;
	private Button comment_btn;

	private BaseAdapter mAdapter;

	/**
	 * The what codes of messages sent to mHandler: Tag for the detail response, Tag2 for the
	 * insert-comment response, Tag3 for the first comment page, and Tag5 for the delete result.
	 */
	private final int Tag = 1, Tag2 = 2, Tag3 = 3,Tag5=5;
	private MyEditextInput myedt;

	private ListView mCommentListview;
	/**
	 * mParent_id is null for a new top-level comment; otherwise it holds the id of the comment
	 * being replied to, which submitComent sends as pid.
	 */
	private String mMail_id = null,mParent_id = null;
	/**
	 * startIndex never changes, so the first page and every refresh start at 0; pageSize is the
	 * count asked for in each request.
	 */
	private int startIndex = 0,pageSize = 10;
	/**
	 * startRefreshTime is the time sent with the latest first-page or refresh request. lastTime is
	 * copied from it whenever a page is applied and is sent with load-more requests, so later
	 * pages carry the same time as the refresh that built the list.
	 */
	private String startRefreshTime = null ,lastTime = null;
	/**
	 * Offset for the next load-more request. It is reset to pageSize when a first page is applied
	 * and then grows by each load-more result's size, e.g. 10 after the first page, then 14 after
	 * a load-more that returns 4.
	 */
	private int insert_start = 0;
	
	/**
	 * mEntity_sc is held only while the Tag case parses. mailboxList_sc_2 is kept for updateView
	 * and icon clicks and stays null until a detail response arrives.
	 */
	private MailboxDetail_SC mEntity_sc = null;
	private MailboxList_SC_2 mailboxList_sc_2 ;
	private boolean flag = false;
	private String type = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mailbox_dateils);
		Intent intent=getIntent();
		mMail_id = intent.getStringExtra("MAIL_ID");
		// type is read only when a MAIL_ID extra is present; otherwise it keeps its "" default.
		if(intent.getStringExtra("MAIL_ID")!=null){
			type = intent.getStringExtra("type");
		}
		// init must run first so the adapter and views exist before any response reaches the
		// handler.
		init();
		initData();
	}

	private void init() {

		mContext = this;
		mTextView=(TextView)findViewById(R.id.content);
		mTitle=(TextView)findViewById(R.id.title);
		mMail_time=(TextView)findViewById(R.id.mail_time);
		mName=(TextView)findViewById(R.id.name);
		mIcon=(CircleImageView)findViewById(R.id.icon);
		mBack=(ImageView)findViewById(R.id.back);
		comment_btn=(Button)findViewById(R.id.comment_btn);
		comment_btn.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mIcon.setOnClickListener(this);
		mLayout_Container = (LinearLayout) findViewById(R.id.sub_root_container);
		mInflater = LayoutInflater.from(this);

		pullToRefreshScrollView = (PullToRefreshScrollView) this.findViewById(R.id.pull_refresh_scrollview);
		
		MyPullRefreshScrollview< ScrollView> myrefresh = new MyPullRefreshScrollview< ScrollView>(mContext, pullToRefreshScrollView);
		myrefresh.registerInterface(this);
		//评论列表		
		mCommentListview = (ListView) findViewById(R.id.comment_details_listview);
		mAdapter = new CommentAdapetr(this,mList);
		mCommentListview.setAdapter(mAdapter);

		mCommentListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a row makes that comment the reply target. mParent_id stays set until an
				// insert response arrives or the comment button is pressed.
				mParent_id = mList.get(position).getId();
				String mName = mList.get(position).getName();
				if(mName.equals("匿名")){
					mName = "匿名";
				}else{
					mName = mList.get(position).getName();
				}
				setCommentBar(mName);
			}
		});
		
		mCommentListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Only the current user's own comments open the delete dialog; for anyone else the
				// long press returns false and is left unhandled.
				if(mList.get(position).getAuthorId().equals(UserInfoHelper.getInstance().getUserId())){
					final String commentId = mList.get(position).getId();
					final Dialog dialog = new Dialog(MailboxDateilsActivity.this, R.style.MyDialogTheme);
					dialog.setCanceledOnTouchOutside(true);
					dialog.setContentView(R.layout.baby_comment_dialog);
					
					Display mDisplay = getWindowManager().getDefaultDisplay();
					Window window = dialog.getWindow();
					WindowManager.LayoutParams lp = window.getAttributes();
					//布局大小
					int width = (int) (mDisplay.getWidth() * 0.7);
					int height = (int) (mDisplay.getHeight() * 0.5);
					lp.width = width;
					lp.height = height;					
					lp.gravity = Gravity.CENTER;
					window.setAttributes(lp);
					
					Button delete_btn = (Button) dialog.findViewById(R.id.deleteComm_btn);
					delete_btn.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The delete is tied to the long-pressed comment, found again by its
							// id. The Tag5 handler later removes that same comment.
							if (indexOfComment(commentId) >= 0) deleteComm(commentId);
							dialog.dismiss();
						}
					});
					dialog.show();
					return true;
				}
				return false;
			}
		});

	}

	/**
	 * 数据请求
	 */
	private void initData() {
		startRefreshTime = MyDateUtils.getCurrentTime();
		// The handler is assigned before any request thread starts, since each thread posts its
		// result to mHandler.
		messageHandler();
		// The detail and the first comment page are fetched on separate threads, so their
		// responses can arrive in either order; the handler treats each on its own.
		requestData();
		requestComment();
	}

	private void messageHandler(){
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				String code = null;
				switch (msg.what) {
				case Tag:
					try {

						if(pd.isShowing() && pd != null) pd.dismiss();
						// Any failure here, such as malformed JSON or a null code, is caught below
						// and leaves the views as they were.
						mEntity_sc = mGson.fromJson((String) msg.obj, MailboxDetail_SC.class);
						mailboxList_sc_2 = mEntity_sc.getObject();
						code = mEntity_sc.getCode();
						// updateView runs only for code "1" with a non-null object.
						// mailboxList_sc_2 was already assigned above from whatever object came
						// back.
						if (code.equals("1") && mEntity_sc.getObject() !=null) {
							updateView();
						}

						// mEntity_sc is cleared after use.
						if(mEntity_sc != null) mEntity_sc = null;

					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case Tag2:
					// The reply target is cleared as soon as the insert response arrives, whatever
					// its code, so the next submission is a top-level comment unless a row is
					// tapped again.
					mParent_id = null;
					MailboxInsertComm_SC mailboxInsertresult = mGson.fromJson((String) msg.obj, MailboxInsertComm_SC.class);
					if(mailboxInsertresult.getCode().equals("1")){
						myedt.removeView();
						Toast.makeText(mContext, "回复成功", Toast.LENGTH_SHORT).show();
						flag=true;
						// After a successful insert the first page is reloaded, and the Tag3 case
						// then replaces the whole list.
						requestComment();
					}
					break;
				case Tag3:
					try {
						// This response comes from the bundle key "Tag3" rather than msg.obj,
						// unlike the Tag and Tag2 cases.
						String msg_1 = msg.getData().getString("Tag3");
						MailboxListComm_SC mailboxListComm_sc= mGson.fromJson(msg_1,MailboxListComm_SC.class);
						// An empty page leaves the current list as it is, while a non-empty page
						// replaces it. The response code is not checked in this case.
						if(mailboxListComm_sc.getObject().size()>0)
							updateComment(mailboxListComm_sc.getObject(),true);	

					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
					break;
				case Tag5:
					// The bundle holds both the server response and the id of the comment that was
					// deleted.
					String msg2 = msg.getData().getString("Tag5_2");
					MessageResultAll_SC messageResultAll = mGson.fromJson(msg2, MessageResultAll_SC.class);
					if(messageResultAll.getCode().equals("1")){
						Toast.makeText(mContext, messageResultAll.getMessage(), Toast.LENGTH_SHORT).show();
						String commentId = msg.getData().getString("Tag5_id");
						// Removes the row whose id matches the deleted comment. The row is
						// dropped only when the server returns code "1".
						int i = indexOfComment(commentId);
						if (i >= 0) mList.remove(i);
						mAdapter.notifyDataSetChanged();
					}
					break;
				}
			}
		};
	}

	/**
	 * 数据加载到控件上
	 */
	private void updateView(){
		if(mailboxList_sc_2 !=null){
			// Title and content are first passed through EmojiParser and then turned into a
			// SpannableString by ParseEmojiMsgUtil before display.
			String commentemo = EmojiParser.getInstance(mContext).parseEmoji(mailboxList_sc_2.getTitle());//解析表情
			SpannableString mmsg = ParseEmojiMsgUtil.getExpression(mContext, commentemo);
			mTitle.setText(mmsg);
			String commentemo2 = EmojiParser.getInstance(mContext).parseEmoji(mailboxList_sc_2.getContent());//解析表情
			SpannableString mmsg2 = ParseEmojiMsgUtil.getExpression(mContext, commentemo2);
			mTextView.setText(mmsg2);
			mName.setText(mailboxList_sc_2.getAuthor());
			mMail_time.setText(mailboxList_sc_2.getDate());
			// For the author literal 匿名, an empty URL is passed with the default head resource
			// instead of the author's URL.
			if(mailboxList_sc_2.getAuthor().equals("匿名")){
				MyGlide.getInstance().load(mContext,"",mIcon,R.mipmap.icon_default_myhead);
			}else{
				MyGlide.getInstance().load(mContext,mailboxList_sc_2.getAuthorUrl(),mIcon,R.mipmap.icon_default_myhead);
			}
		}
	}

	/**
	 * Position in mList of the first comment whose id equals commentId, or -1 when there is none
	 * or commentId is null.
	 */
	private int indexOfComment(String commentId) {
		// A linear scan, so with duplicate ids the first match wins.
		for (int i = 0; i < mList.size(); i++) {
			if (commentId != null && commentId.equals(mList.get(i).getId())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 删除本条评论
	 * @param commentId
	 */
	private void deleteComm(final String commentId){
		// If the request throws IOException no message is sent, so the list stays unchanged.
		new Thread(){
			@Override
			public void run() {
				Id_CS mId_cs = new Id_CS();
				mId_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
				mId_cs.setId(commentId);
				String actionjson = mGson.toJson(mId_cs);
				String actionurl = LoveBabyConfig.mailbox_deleteComm_url;
				try {
					String msg = MyOkHttp.getInstance().post(actionurl, actionjson);
					Message message = new Message();
					message.what=Tag5;
					Bundle b = new Bundle();
					// The id travels with the response so the handler can find the row by id,
					// because the comment's position may have shifted while the request was
					// running.
					b.putString("Tag5_id", commentId);
					b.putString("Tag5_2", msg);
					message.setData(b);
					mHandler.sendMessage(message);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 请求数据
	 */
	private void requestData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				MailboxDetail_CS mEntity = new MailboxDetail_CS();
				mEntity.setId(mMail_id); 
				mEntity.setSessionId(sessionId);
				String reqData = mGson.toJson(mEntity);

				String url = LoveBabyConfig.mailbox_detail_url;
				try {
					String resData = MyOkHttp.getInstance().post(url, reqData);
					MyUtils.LogTrace("===返回的详情数据===="+resData);
					Message msg = new Message();
					msg.what = Tag;
					msg.obj = resData;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 请求评论
	 */
	private void requestComment(){
		new Thread(new Runnable() {
			@Override
			public void run() {

				MailboxListComm_CS mailboxListComm_cs = new MailboxListComm_CS();
				mailboxListComm_cs.setId(mMail_id);
				// Always asks for startIndex 0 with the current time, so this fetches the first
				// page again.
				mailboxListComm_cs.setStartIndex(startIndex);
				mailboxListComm_cs.setPageSize(pageSize);
				mailboxListComm_cs.setSessionId(sessionId);
				mailboxListComm_cs.setCurrentTime(MyDateUtils.getCurrentTime());

				String json = mGson.toJson(mailboxListComm_cs);
				MyUtils.LogTrace("信箱详情的请求参数=="+json);
				String actionurl = LoveBabyConfig.mailbox_listComm_url;
				try {
					String msg = MyOkHttp.getInstance().post(actionurl, json);
					MyUtils.LogTrace("===返回的评论数据===="+msg);
					Message message = new Message();
					message.what = Tag3;
					Bundle b = new Bundle();
					b.putString("Tag3", msg);
					message.setData(b);
					mHandler.sendMessage(message);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 更新评论
	 * @param list
	 */
	private void updateComment(List<MailboxListComm_SC_2> list , boolean isfirsTime){
		// lastTime is taken from startRefreshTime, which initData sets and each refresh in
		// doInBackground updates.
		this.lastTime = startRefreshTime;
		// For a first page, the list is cleared and insert_start is reset to pageSize, whatever
		// the number of comments returned.
		if(isfirsTime){
			insert_start = pageSize;
			mList.clear();
		}

		for (int i = 0; i < list.size(); i++) {
			Comment com = new Comment();
			com.setId(list.get(i).getId());
			com.setAuthorId(list.get(i).getAuthorId());
			// Comments by the author 匿名 get a null icon URL and their flag set; all others keep
			// the author's URL.
			if(list.get(i).getAuthor().equals("匿名")){
				com.setIconURL(null);
				com.setFlag(true);
			}else{
				com.setIconURL(list.get(i).getAuthorUrl());
			}
			com.setUserType(list.get(i).getUserType());
			com.setName(list.get(i).getAuthor());
			com.setTime(list.get(i).getDate());
			com.setCommentContent(list.get(i).getContent());
			// Reply name and content are filled only when the comment quotes another one.
			if(list.get(i).getReplyObject()!=null){
				String authorname = list.get(i).getReplyObject().getAuthor();
				com.setReplyName(list.get(i).getReplyObject().getAuthor());
				com.setReplyContent(list.get(i).getReplyObject().getContent());
			}
			mList.add(com);
			
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.comment_btn:
			// The comment button always starts a top-level comment: it clears the reply target,
			// and the empty name selects the "0" draft key.
			mParent_id = null;
			setCommentBar("");
			break;
		case R.id.icon:
			// mailboxList_sc_2 is still null until the detail response has been parsed.
			if(mailboxList_sc_2 == null) break;
			if(mailboxList_sc_2.getAuthor().equals("匿名")){
				ToastUtils.show("匿名用户不能查看");
			}else {
				// When mailFrom is "2" the parent profile opens, with allow true only when the
				// author is not the current user; otherwise the teacher profile opens with permiss
				// always true.
				if(mailboxList_sc_2.getMailFrom().equals("2")){
					boolean flag = !mailboxList_sc_2.getAuthorId().equals(UserInfoHelper.getInstance().getUserId());
					Intent intent=new Intent(mContext, ParentDetailsActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("userID",mailboxList_sc_2.getAuthorId());
					bundle.putBoolean("allow", flag);
					intent.putExtras(bundle);
					startActivity(intent);
				}else{
					boolean flag = mailboxList_sc_2.getAuthorId().equals(UserInfoHelper.getInstance().getUserId());
					Intent intent=new Intent(mContext,TeacherDetailsActivity.class);
					Bundle bundle=new Bundle();
					bundle.putString("userID",mailboxList_sc_2.getAuthorId());
					bundle.putBoolean("permiss",true);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交评论
	 * @param content
	 */
	private void submitComent(final String content) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				MailboxInsertComm_CS mailboxInsertComm_cs = new MailboxInsertComm_CS();
				mailboxInsertComm_cs.setSessionId(sessionId);
				mailboxInsertComm_cs.setMailId(mMail_id);
				mailboxInsertComm_cs.setContent(content);
				// mParent_id is read when the thread runs, not when the user pressed send.
				mailboxInsertComm_cs.setPid(mParent_id);
				String reqData = mGson.toJson(mailboxInsertComm_cs);
				String actionurl = LoveBabyConfig.mailbox_insertComm_url;
				try {
					String resData = MyOkHttp.getInstance().post(actionurl, reqData);
					Message msg = new Message();
					msg.what = Tag2;
					msg.obj = resData;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public List doInBackground(int mode) {
		MailboxListComm_CS mailboxListComm_cs = new MailboxListComm_CS();
		mailboxListComm_cs.setId(mMail_id);
		mailboxListComm_cs.setSessionId(sessionId);
		mailboxListComm_cs.setPageSize(pageSize);

		if(mode == 1){//刷新请求
			String currentTime = MyDateUtils.getCurrentTime();
			mailboxListComm_cs.setCurrentTime(currentTime);
			mailboxListComm_cs.setStartIndex(startIndex);
			// The refresh time is recorded here so updateComment can copy it into lastTime when
			// the result is applied.
			startRefreshTime = currentTime;
		}else{//加载更多请求
			// Load-more reuses the refresh time and the running offset, e.g. currentTime equal to
			// the last refresh time with startIndex 10 after one full first page.
			mailboxListComm_cs.setCurrentTime(lastTime);
			mailboxListComm_cs.setStartIndex(insert_start);
		}
		String json = mGson.toJson(mailboxListComm_cs);
		MyUtils.LogTrace("信箱详情的请求参数："+json);
		String actionurl = LoveBabyConfig.mailbox_listComm_url;
		List<String> list = new ArrayList<String>();
		list.add(actionurl);
		list.add(json);
		return list;
	}
	@Override
	public void onPostExecute(String result, int mode) {
		MyUtils.LogTrace("信箱详情的返回参数："+result);
		MailboxListComm_SC mailboxListComm_sc= mGson.fromJson(result,MailboxListComm_SC.class);
		// A response whose code is not "1" is ignored in both modes.
		if(!mailboxListComm_sc.getCode().equals("1")) return;
		if(mode == 1){//刷新请求

			updateComment(mailboxListComm_sc.getObject(),true);	
		}else{//加载更多请求
			// The offset grows before the size check, by 0 when the page is empty, and a toast
			// then reports there is no more data.
			insert_start += mailboxListComm_sc.getObject().size();
			if(mailboxListComm_sc.getObject().size() > 0){
				updateComment(mailboxListComm_sc.getObject(),false);	
			}else Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
		}
	}


	private void setCommentBar(String name){

		ViewGroup v = (ViewGroup) findViewById(R.id.fl);
		
		// The input bar is created once and then reused, so the drafts in its inputData persist
		// between openings.
		if(myedt == null){
			MyUtils.LogTrace("myedt为空");
			myedt = new MyEditextInput(mContext);
		}
		// Drafts are stored under "0" for a top-level comment and under mParent_id for a reply.
		// The matching draft text is restored and mapKey is set to the same key; the hint is
		// cleared only in the top-level case.
		if(TextUtils.isEmpty(name)){
			if(myedt.inputData.get("0") != null){
				myedt.setText(myedt.inputData.get("0"));
			}else myedt.setText("");
			myedt.setHint("");
			myedt.mapKey = "0";
		}else {
			if(myedt.inputData.get(mParent_id) != null){
				myedt.setText(myedt.inputData.get(mParent_id));
			}else myedt.setText("");
			myedt.mapKey = mParent_id;

		}
		myedt.addView(v, name, new MyEditextInput.MyEditInputCallBack<String>() {
			@Override
			public void onCallBack(String content) {
				// Empty content is rejected with a toast; anything else is submitted against the
				// current mParent_id.
				if(TextUtils.isEmpty(content)){
					Toast.makeText(mContext, "回复内容不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				submitComent(content);
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {
		// myedt exists only once the comment bar has been opened at least once.
		if(myedt != null) myedt.releaseListener();
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking begins here and ends in onPause, both using the same page constant.
		MobclickAgent.onPageStart(AnalyConstants.PAGE_MAILBOX_DETAILS);
		MobclickAgent.onResume(this);
		StatService.trackBeginPage(this,AnalyConstants.PAGE_MAILBOX_DETAILS);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(AnalyConstants.PAGE_MAILBOX_DETAILS);
		MobclickAgent.onPause(this);
		StatService.trackEndPage(this,AnalyConstants.PAGE_MAILBOX_DETAILS);
	}
}

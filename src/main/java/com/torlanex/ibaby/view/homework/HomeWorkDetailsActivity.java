/*
 * Shows one parent-child task: its details, whether the current baby has submitted it, and a paged
 * list of comments. Each server call runs on a new worker thread, which stores the response in a
 * field or a message Bundle and posts a numbered message to mHandler; mHandler parses it on the
 * main thread and updates the views. Comments live in mList behind CommentAdapetr, and posting,
 * replying, deleting and pull-to-refresh paging all change that list and then notify the adapter.
 * Depending on the task's url type, the header shows an image or video tile, or a voice bar played
 * through a MediaPlayer whose progress updateThread polls. getHandlerMessage must run before the
 * fetches in onCreate, because they post to mHandler.
 */
package com.torlanex.ibaby.view.homework;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.ImageShow;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.common.utils.YouMengEventID;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.CommentAdapetr;
import com.torlanex.ibaby.model.entity.Comment;
import com.torlanex.ibaby.model.requestVO.AddWordSubmitComments_CS;
import com.torlanex.ibaby.model.requestVO.Id_CS;
import com.torlanex.ibaby.model.requestVO.WorkComments_CS;
import com.torlanex.ibaby.model.requestVO.WorkDetailP_CS;
import com.torlanex.ibaby.model.requestVO.WorkDetail_CS;
import com.torlanex.ibaby.model.responseVO.MessageResultAll_SC;
import com.torlanex.ibaby.model.responseVO.WorkComments_SC;
import com.torlanex.ibaby.model.responseVO.WorkComments_SC_2;
import com.torlanex.ibaby.model.responseVO.WorkDetail_SC;
import com.torlanex.ibaby.model.responseVO.WorkDetail_SC_2;
import com.torlanex.ibaby.view.MyPullRefreshScrollviewInterface;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.im.TeacherDetailsActivity;
import com.torlanex.ibaby.view.myView.MyEditextInput;
import com.torlanex.ibaby.view.myView.MyEditextInput.MyEditInputCallBack;
import com.torlanex.ibaby.view.myView.MyImageView;
import com.torlanex.ibaby.view.myView.MyPullRefreshScrollview;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *亲子作业详情
 */
public class HomeWorkDetailsActivity extends Activity implements OnClickListener, MyPullRefreshScrollviewInterface{
	
	private TextView worksTitle_tv, className_tv, finishTime_tv, teacher_name, school_name, date_tv, content_tv, typeName_tv ;  //标题、班级、完成时间、老师、学校、上传日期、内容、类型名称
	private Button commit_btn, leaving_msg;	 	//提交作业、留言
	private ImageView back, photoUrl_iv;					//返回
	private ImageButton mShare_btn, iphone_btn, chat;			//分享、电话联系、微聊
	private LinearLayout urlType_lly;
	
	/**
	 * Worker threads write these response strings just before sending the Tag, Tag3 and Tag4
	 * messages, and the handler reads them when those messages arrive.
	 */
	private String req_data = null, req_data3 = null, req_data4 = null;
	private Context mContext;
	private Gson gson = null;
	/**
	 * Message codes: Tag is the task detail, Tag2 the first comment page, Tag3 the submission
	 * state, Tag4 the add-comment result and Tag5 the delete result.
	 */
	private final int Tag = 1, Tag2 = 2, Tag3 = 3, Tag4 = 4, Tag5 = 5;
	private Handler mHandler = null;

	private String id, teacherId;		//作业详情id
	private List<Comment> mList = new ArrayList<Comment>();
	private List<WorkComments_SC_2> workComments_SC_2 = new ArrayList<WorkComments_SC_2>();
	private WorkDetail_SC workDetail_SC;	//作业详情实体类
	/**
	 * Replaced by the server's "0" to "3" code in updateView; until then no case in the
	 * commit-button switch matches, so tapping it does nothing.
	 */
	private String typeId = "图片";

	private PullToRefreshScrollView pullToRefreshScrollView = null;
	/**
	 * startIndex is not changed anywhere here, so every pull-down asks for offset 0; insert_start
	 * holds the offset of the next pull-up page.
	 */
	private int startIndex = 0, pageSize = 10;		//留言分页支持字段
	/**
	 * lastTime is the time sent with pull-up requests. startRefreshTime is stamped on each
	 * pull-down and copied into lastTime by updateComment, so later pages use the same time as the
	 * page they follow.
	 */
	private String lastTime = null, startRefreshTime = null;
	private int insert_start = 0;
	/**
	 * Id of the comment being replied to; an empty string means a top-level comment.
	 */
	private String mParent_id = "";

	private ListView commentDetails_listview;
	private BaseAdapter mAdapter;
	private LayoutInflater mInflater = null;
	
	private ImageButton play_state_ibtn = null;
	private SeekBar recording_seekbar = null;
	private TextView play_time, play_all_time;
	private String music_url = null;
	/**
	 * ifplay is true while audio is playing; iffirst is true once the current player has been
	 * prepared with music_url.
	 */
	private boolean ifplay = false;
	private MediaPlayer player = null;
	private boolean iffirst = false;

	private Bitmap logo_bp = null;
	private String title;
	private MyEditextInput myedt;
	/**
	 * Stays true only until the first onResume, so the resume that follows onCreate does not fetch
	 * the submission state a second time.
	 */
	private boolean isFrist = true;
	String status;//判断视频的状态
	/**
	 * A value of "0" from the server means not yet submitted; any other value is passed to the
	 * submitted-details screen.
	 */
	private String finishedId;//判断是否提交过

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parental_details);
		intiView();
		showListView();
		initEvent();
		getHandlerMessage();
		getData();
		getCommentListViewData();
		getWorkDetailP();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On later resumes, for example after returning from a submit screen, the submission state
		// is fetched again so the commit button label is current.
		if(!isFrist){
			getWorkDetailP();
		}else{
			isFrist = false;
		}
		MobclickAgent.onPageStart("亲子互动详情");
		MobclickAgent.onResume(this);
	}

	private void initEvent() {
		commit_btn.setOnClickListener(this);
		iphone_btn.setOnClickListener(this);
		chat.setOnClickListener(this);
		back.setOnClickListener(this);
		leaving_msg.setOnClickListener(this);
		mShare_btn.setOnClickListener(this);
	}

	private void intiView() {

		// The task id from the launching intent; every request and the share link use it.
		id = getIntent().getStringExtra("id");

		mContext = HomeWorkDetailsActivity.this;
		gson = new Gson();
		// Both times start at creation, so a pull-up before any pull-down still sends a time.
		lastTime = MyDateUtils.getCurrentTime();
		mInflater = LayoutInflater.from(mContext);
		startRefreshTime = MyDateUtils.getCurrentTime();

		leaving_msg = (Button) findViewById(R.id.leaving_msg);
		back = (ImageView) findViewById(R.id.back);
		mShare_btn = (ImageButton) findViewById(R.id.share_btn);
		worksTitle_tv = (TextView) findViewById(R.id.worksTitle_tv);
		className_tv = (TextView) findViewById(R.id.className_tv);
		finishTime_tv = (TextView) findViewById(R.id.finishTime_tv);
		typeName_tv = (TextView) findViewById(R.id.typeName_tv);
		teacher_name = (TextView) findViewById(R.id.teacher_name);
		school_name = (TextView) findViewById(R.id.school_name);
		date_tv = (TextView) findViewById(R.id.date_tv);
		content_tv = (TextView) findViewById(R.id.content_tv);
		photoUrl_iv = (ImageView)findViewById(R.id.teacher_icon);
		OnclikEnterTeacherDetails();
		commit_btn = (Button) findViewById(R.id.commit_btn);
		urlType_lly = (LinearLayout) findViewById(R.id.urlType_lly);
		iphone_btn = (ImageButton) findViewById(R.id.iphone_btn);
		chat = (ImageButton) findViewById(R.id.chat);

		pullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		MyPullRefreshScrollview<String> mPullRefreshScrollview = new MyPullRefreshScrollview<String>(mContext, pullToRefreshScrollView);
		mPullRefreshScrollview.registerInterface(this);

		// Loads the current baby's logo for sharing. If the download returns null, the bundled
		// share icon is used; logo_bp stays null until the callback runs.
		String logo_url = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getLogoUrl();
		MyGlide.getInstance().downLoad(mContext, logo_url, new MyGlide.MyGlideCall<Bitmap>() {
			@Override
			public void onCallBack(Bitmap bitmap) {
				logo_bp = bitmap;
				if(bitmap == null){
					MyUtils.LogTrace("幼儿园图片为null，使用默认分享图片");
					logo_bp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo);
				}
			}
		});

	}
	/**
	 * 点击老师头像跳转老师详情
	 */
	private void OnclikEnterTeacherDetails() {
		photoUrl_iv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(HomeWorkDetailsActivity.this,TeacherDetailsActivity.class);
				Bundle bundle = new Bundle();
				// Taps before the detail has loaded are ignored, because the author id comes from
				// it.
				if (workDetail_SC == null || workDetail_SC.getObject() == null) {
					return;
				}
				bundle.putString("userID", workDetail_SC.getObject().getAuthorId());
				bundle.putBoolean("permiss", true);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * 查询作业提交状态
	 */
	private void getWorkDetailP() {

		// Sends the task id and the current baby's student id. On IOException no Tag3 message is
		// posted, so the button keeps its layout text.
		new Thread(){
			public void run() {

				WorkDetailP_CS workDetailP_CS = new WorkDetailP_CS();
				workDetailP_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
				workDetailP_CS.setId(id);
				workDetailP_CS.setStudentId(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId());
				String req_cs = gson.toJson(workDetailP_CS);

				String url = LoveBabyConfig.homework_workDetailP_url;

				try {
					req_data3 = MyOkHttp.getInstance().post(url, req_cs);
					MyUtils.LogTrace("请求状态参数：" + req_cs);
					MyUtils.LogTrace("状态返回：" + req_data3);
					Message msg = new Message();
					msg.what = Tag3;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}

			};
		}.start();
	}

	/**
	 * 初始化控件关联的Handler
	 */
	private void getHandlerMessage() {
		// Created on the main thread in onCreate, so handleMessage runs on the main looper; this
		// is why the worker threads hand their results here instead of touching views.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == Tag){
					try {
						MyUtils.LogTrace("初始化返回======" + req_data);
						// Code "1" fills the views and code 10002 shows the server message and
						// closes the screen; any parse or null error is caught and ignored.
						workDetail_SC = gson.fromJson(req_data, WorkDetail_SC.class);
						if(workDetail_SC.getCode().equals("1")){
							updateView();
						}else if(String.valueOf(10002).equals(workDetail_SC.getCode())){
							Toast.makeText(mContext, workDetail_SC.getMessage(), Toast.LENGTH_SHORT).show();
							finish();
						}
					} catch (Exception e) {}
				}

				if (msg.what == Tag2){

					// Resets the reply target so the next comment is top-level again.
					mParent_id = "";
					String data2 = msg.getData().getString("Tag2");
					WorkComments_SC workComments_SC = gson.fromJson(data2, WorkComments_SC.class);
					// An empty first page leaves whatever mList already holds.
					if(workComments_SC.getObject().size() > 0){
						updateComment(workComments_SC.getObject(), true);
					}
				}

				if (msg.what == Tag3){
					try {
						// The commit button's label is what onClick checks later: "0" gives the
						// submit label, and any other finishedId gives the view-submitted label.
						JSONObject object = new JSONObject(req_data3).getJSONObject("object");
						finishedId = object.getString("finishedId");
						if(finishedId.equals("0")){
							commit_btn.setText("提交任务");
						}else{
							commit_btn.setText("查看已提交任务");
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				if (msg.what == Tag4){
					try {
						JSONObject object = new JSONObject(req_data4);
						int code = object.getInt("code");
						// On code 1 the input bar closes. After 2000 ms the first page is
						// requested again and mList is emptied at once; the Tag2 reply then clears
						// it again and refills it.
						if(code == 1){
							myedt.removeView();
							Toast.makeText(HomeWorkDetailsActivity.this, "留言成功", Toast.LENGTH_SHORT).show();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getCommentListViewData();
                                    mList.clear();
                                    mAdapter.notifyDataSetChanged();
                                }
                            },2000);

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				if(msg.what == Tag5){
					// The server reply and the deleted comment's id travel in the Bundle, not in
					// fields.
					String data = msg.getData().getString("Tag5_2");
					MessageResultAll_SC msg5 = gson.fromJson(data, MessageResultAll_SC.class);
					if(msg5.getCode().equals("1")){
						Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
						// The deleted comment id comes back through the Bundle. The item with
						// that id is removed only when the server reports code "1".
						int selectIndex = indexOfComment(msg.getData().getString("Tag5_id"));
						if(selectIndex >= 0){
							mList.remove(selectIndex);
						}
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		};
	}

	private void updateView() {
		teacherId = workDetail_SC.getObject().getAuthorId();
		typeId = workDetail_SC.getObject().getTypeId();//任务类型编号：对应上传方式；0-图片 1-视频 2-录音 3-文本
		title = workDetail_SC.getObject().getTitle();//亲子任务title
		worksTitle_tv.setText(workDetail_SC.getObject().getTitle());
		className_tv.setText(workDetail_SC.getObject().getClassName());
		finishTime_tv.setText("完成时间：" + workDetail_SC.getObject().getFinishTime());
		teacher_name.setText(workDetail_SC.getObject().getAuthor());
		school_name.setText(workDetail_SC.getObject().getSchoolName());
		date_tv.setText(workDetail_SC.getObject().getDate());
		content_tv.setText(workDetail_SC.getObject().getContent());
		typeName_tv.setText("任务类型：" + workDetail_SC.getObject().getTypeName());
		MyGlide.getInstance().load(mContext, workDetail_SC.getObject().getPhotoUrl(), photoUrl_iv, R.mipmap.icon_default_myhead);

		// The url type picks the header media: "0" and "1" build a tile through layoutImage, "2"
		// builds the voice bar, and "3" or any other value adds nothing.
		String url_type = workDetail_SC.getObject().getUrlType();


		switch (url_type) {
		case "0": // 图片
		case "1": // 视频
			// Wraps the single detail object in a list for layoutImage; a one-element list always
			// takes its big-tile branch.
			List<WorkDetail_SC_2> workDetail_SC_2 = new ArrayList<WorkDetail_SC_2>();
			workDetail_SC_2.add(workDetail_SC.getObject());
			layoutImage(workDetail_SC_2);
			break;
		case "2": // 语音
			ShowVoiceBand();
			break;
		case "3": // 文本 
			break;

		default:
			break;
		}

	}
	/*
	 * 显示语音条
	 */
	private View urlTypeLayout;
	private void ShowVoiceBand() {
		// Clears the header and inflates a fresh voice bar, then creates a new MediaPlayer that
		// playmusic prepares on first tap.
		urlTypeLayout = View.inflate(mContext,R.layout.parental_details_urltype_recording_item, null);
		urlType_lly.removeAllViews();
		urlType_lly.addView(urlTypeLayout);

		music_url = workDetail_SC.getObject().getUrl();
		play_state_ibtn = (ImageButton) urlTypeLayout.findViewById(R.id.play_state_ibtn);
		play_state_ibtn.setOnClickListener(this);
		recording_seekbar = (SeekBar) urlTypeLayout.findViewById(R.id.recording_seekbar);
		recording_seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			// 松开滑块时跳转到对应位置
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (player != null) {
					// The bar's max is the duration in milliseconds, set in onPrepared, so its
					// progress can go straight to seekTo.
					player.seekTo(recording_seekbar.getProgress());
				}
			}

			// 拖动滑块触发事件
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// 进度改变事件
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}
		});
		play_time = (TextView) urlTypeLayout.findViewById(R.id.play_time);
		play_all_time = (TextView) urlTypeLayout.findViewById(R.id.play_all_time);
		player = new MediaPlayer();
	}
	/*
	 * 播放或暂停录音
	 */
	private void playmusic() {
		if(player == null){
			player = new MediaPlayer();
		}

		// When the clip ends, the player is released and nulled and both flags are cleared, so the
		// next tap builds a new player and prepares from scratch.
		player.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer arg0) {
				player.release();
				player = null;
				ifplay = false;
				iffirst = false;
				play_time.setText("");
				play_all_time.setText("");
				recording_seekbar.setProgress(0);
				play_state_ibtn.setImageResource(R.mipmap.icon_play);
				handler.removeCallbacks(updateThread);
			}
		});

		if (player != null && ifplay == false) {

			if (iffirst == false) {

				player.reset();

				try {
					player.setDataSource(music_url);
					player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							recording_seekbar.setMax(mp.getDuration());
							iffirst = true;
							playmusic();
						}
					});
					player.prepareAsync();// 准备播放
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Playback starts from onPrepared once the source is ready.
				return;
			}
			// For a 125000 ms clip getMusicTime gives "2:5", so this shows "/ 2:5".
			play_all_time.setText("/ " + getMusicTime());
			play_state_ibtn.setImageResource(R.mipmap.icon_suspend);
			player.start();
			handler.post(updateThread);
			ifplay = true;
		} else if (ifplay == true) {
			play_state_ibtn.setImageResource(R.mipmap.icon_play);
			handler.removeCallbacks(updateThread);
			ifplay = false;
			player.pause();
		}
	}

	/*
	 * 销毁播放音频
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// Stops only when playing, then releases and nulls the player so the completion and
		// progress code see null.
		if(player != null){
			if(player.isPlaying()){
				player.stop();
			}
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	/*
	 * 暂停播放音频
	 * (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		// Pauses playback and stops progress polling when the screen leaves the foreground; ifplay
		// is cleared, so the next tap resumes through playmusic.
		if(player != null && player.isPlaying()){
			handler.removeCallbacks(updateThread);
			player.pause();
			play_state_ibtn.setImageResource(R.mipmap.icon_play);
			ifplay = false;
		}
		super.onPause();
		MobclickAgent.onPageEnd("亲子互动详情");
		MobclickAgent.onPause(this);
	}

	/*
	 * 定时更新播放进度
	 */
	Handler handler = new Handler();
	/**
	 * Copies the position to the seek bar and time label every 100 ms while a player exists.
	 * Pause, the play toggle and completion stop it with removeCallbacks.
	 */
	Runnable updateThread = new Runnable() {
		@Override
		public void run() {
			if(player != null){
				recording_seekbar.setProgress(player.getCurrentPosition());
				play_time.setText(getMusicCurrentTime());
				handler.postDelayed(updateThread, 100);
			}
		}
	};

	/*
	 * 获得音频的总时长
	 */
	private String getMusicTime() {
		String min, sec;
		// Whole seconds from the duration in milliseconds. For example, 125000 ms gives 125 s,
		// which becomes "2" and "5", so the result is "2:5" with no zero padding. player must be
		// non-null.
		int seconds = player.getDuration() / 1000;
		min = (seconds / 60) + "";
		sec = (seconds % 60) + "";
		return min + ":" + sec;
	}
	/*
	 * 获得音频的播放时间(用于在进度条上显示)
	 */
	private String getMusicCurrentTime() {
		String min, sec;
		// Same format as getMusicTime but from the current position; 61500 ms gives "1:1".
		int seconds = player.getCurrentPosition() / 1000;
		min = (seconds / 60) + "";
		sec = (seconds % 60) + "";
		return min + ":" + sec;
	}

	/**
	 * 显示comment的listview
	 */
	private void showListView() {
		commentDetails_listview = (ListView)findViewById(R.id.commentDetails_listview);
		// The adapter holds this same mList instance, so every change below mutates mList and then
		// calls notifyDataSetChanged.
		mAdapter = new CommentAdapetr(this, mList);
		commentDetails_listview.setAdapter(mAdapter);
		commentDetails_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Tapping a comment makes it the reply target and opens the input bar with its
				// author's name.
				mParent_id = mList.get(position).getId();
				setCommentBar(mList.get(position).getName());
			}
		});

		// 为每条留言item长按设置点击事件
		commentDetails_listview.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				String authorId = mList.get(position).getAuthorId();
				final String commentId = mList.get(position).getId();
				// Only the user's own comments open the delete dialog; the long click is consumed
				// either way.
				if(authorId.equals(UserInfoHelper.getInstance().getUserId())){
					final Dialog dialog = new Dialog(HomeWorkDetailsActivity.this, R.style.MyDialogTheme);
					//设置点击空白处可以消失
					dialog.setCanceledOnTouchOutside(true);
					dialog.setContentView(R.layout.baby_comment_dialog);
					Display display = getWindowManager().getDefaultDisplay();
					Window window = dialog.getWindow();
					WindowManager.LayoutParams params = window.getAttributes();
					// The dialog takes 70% of the display width and 50% of its height; on a
					// 1080x1920 display that is 756x960.
					params.width = (int)(display.getWidth() * 0.7);
					params.height = (int)(display.getHeight() * 0.5);
					params.gravity = Gravity.CENTER;
					window.setAttributes(params);
					Button deleteComm_btn = (Button)dialog.findViewById(R.id.deleteComm_btn);
					deleteComm_btn.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The id is checked again because the list may have been refreshed
							// while the dialog was open.
							if (indexOfComment(commentId) >= 0) deleteComm(commentId);
							dialog.dismiss();
						}
					});

					dialog.show();
				}
				return true;
			}
		});
	}

	/**
	 * One MyEditextInput is reused, and it keeps unsent drafts in inputData: key "0" holds the
	 * top-level draft and a parent id holds the reply draft for that comment. mapKey tells it
	 * which slot to use. An empty name means a top-level comment with no hint.
	 */
	private void setCommentBar(String parent_name) {
		ViewGroup fl = (ViewGroup) findViewById(R.id.fl);
		if(myedt == null){
			MyUtils.LogTrace("myedt为空");
			myedt = new MyEditextInput(mContext);
		}
		if(TextUtils.isEmpty(parent_name)){
			if(myedt.inputData.get("0") != null){
				myedt.setText(myedt.inputData.get("0"));
			}else{
				myedt.setText("");
			}
			myedt.setHint("");
			myedt.mapKey = "0";
		}else{
			if(myedt.inputData.get(mParent_id) != null){
				myedt.setText(myedt.inputData.get(mParent_id));
			}else{
				myedt.setText("");
			}
			myedt.mapKey = mParent_id;
		}
		// The send callback reads mParent_id when the user sends, not when the bar opened; blank
		// text only shows a toast.
		myedt.addView(fl, parent_name, new MyEditInputCallBack<String>() {

			@Override
			public void onCallBack(String data) {
				if(TextUtils.isEmpty(data)){
					Toast.makeText(mContext, "留言不能为空", Toast.LENGTH_SHORT).show();
				}else{
					addWorkComments(mParent_id, data.trim());
				}
			}
		});
	}

	/**
	 * 获取作业详情数据-亲子互动
	 */
	private void getData() {

		// Fetches the task detail; the Tag handler fills the views or closes the screen.
		new Thread(){
			public void run() {

				WorkDetail_CS workdetail_CS = new WorkDetail_CS();
				workdetail_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
				workdetail_CS.setId(id);
				String req_cs = gson.toJson(workdetail_CS);

				String url = LoveBabyConfig.homework_workDetail_url;
				try {
					req_data = MyOkHttp.getInstance().post(url, req_cs);
					MyUtils.SystemOut("===亲子作业详情返回的数据==" + req_data);
					Message msg = new Message();
					msg.what = Tag;

					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}

			};
		}.start();
	}

	/**
	 * 查询留言列表，用listview显示
	 * 分页查询
	 */
	private void getCommentListViewData() {

		// Fetches the first page (startIndex, pageSize 10) with the current time. The reply
		// travels in the Bundle under "Tag2", and the handler replaces mList with it.
		new Thread() {
			public void run() {

				WorkComments_CS workComments_CS = new WorkComments_CS();
				workComments_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
				workComments_CS.setId(id);
				workComments_CS.setStartIndex(startIndex);
				workComments_CS.setPageSize(pageSize);
				workComments_CS.setCurrentTime(MyDateUtils.getCurrentTime());
				String req_cs = gson.toJson(workComments_CS);

				String url = LoveBabyConfig.homework_WorkComments_url;
				try {
					String req_data2 = MyOkHttp.getInstance().post(url, req_cs);

					Message msg = new Message();
					msg.what = Tag2;
					Bundle data = new Bundle();
					data.putString("Tag2", req_data2);
					msg.setData(data);
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	/**
	 * 更新comment的list
	 */
	private void updateComment(List<WorkComments_SC_2> workComments_SC_2, boolean isInit) {
		// With isInit true the list is replaced and insert_start is set to pageSize, so after a
		// first page the next pull-up asks for offset 10. With isInit false the rows are appended.
		// A reply's author and text are copied only when the item has a reply object.
		lastTime = startRefreshTime;

		if(isInit){
			insert_start = pageSize;
			mList.clear();
		}
		for (int i = 0; i < workComments_SC_2.size(); i++) {
			Comment _comment = new Comment();
			_comment.setId(workComments_SC_2.get(i).getId());
			_comment.setAuthorId(workComments_SC_2.get(i).getAuthorId());
			_comment.setIconURL(workComments_SC_2.get(i).getAuthorUrl());
			_comment.setName(workComments_SC_2.get(i).getAuthor());
			_comment.setTime(workComments_SC_2.get(i).getDate());
			_comment.setUserType(workComments_SC_2.get(i).getUserType());
			_comment.setCommentContent(workComments_SC_2.get(i).getContent());
			if(workComments_SC_2.get(i).getReplyObject() != null){
				_comment.setReplyName(workComments_SC_2.get(i).getReplyObject().getAuthor());
				_comment.setReplyContent(workComments_SC_2.get(i).getReplyObject().getContent());
			}
			mList.add(_comment);
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 删除留言
	 */
	private void deleteComm(final String commentId) {
		// The comment id is sent back with the reply so the handler removes the item by id, not by
		// a position that may have shifted.
		new Thread(){
			public void run() {

				Id_CS _id = new Id_CS();
				_id.setSessionId(UserInfoHelper.getInstance().getSessionId());
				_id.setId(commentId);
				String req_cs = gson.toJson(_id);

				String url = LoveBabyConfig.homework_deleteWorkComments_url;
				String req_data5;
				try {
					req_data5 = MyOkHttp.getInstance().post(url, req_cs);
					Message msg = new Message();
					msg.what = Tag5;
					Bundle data = new Bundle();
					data.putString("Tag5_id", commentId);
					data.putString("Tag5_2", req_data5);
					msg.setData(data);
					mHandler.sendMessage(msg);

				} catch (IOException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * Linear search by id that returns -1 when absent; TextUtils.equals also matches two null ids.
	 */
	private int indexOfComment(String commentId) {
		for (int i = 0; i < mList.size(); i++) {
			if (TextUtils.equals(mList.get(i).getId(), commentId)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.leaving_msg: // 留言
			mParent_id = "";
			setCommentBar("");
			break;

		case R.id.commit_btn: // 提交任务
			// Task types "0" and "1" submit through BabyWorkCommitImgActivity with typeId, "2"
			// through the recording screen and "3" through the text screen. If the label shows a
			// submitted task, the details screen receives finishedId and the serialized detail.
			switch (typeId) {
			case "0":// 图片
				if(commit_btn.getText().equals("提交任务")){
					if ("提交任务".equals(commit_btn.getText())) {
						Intent intent = new Intent(HomeWorkDetailsActivity.this, BabyWorkCommitImgActivity.class);
						intent.putExtra("id", id);
						intent.putExtra("typeId", typeId);
						intent.putExtra("title",title);
						startActivity(intent);
					}
				}else{
					MyUtils.LogTrace("已提交任务：图片");
					Intent intent = new Intent(HomeWorkDetailsActivity.this, BabyWorkCommitDetailsActivity.class);
					intent.putExtra("finishedId",finishedId);
					Bundle bundle = new Bundle();
					bundle.putSerializable("workDetail_SC", workDetail_SC);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;

			case "1":// 视频
				if(commit_btn.getText().equals("提交任务")){
					if ("提交任务".equals(commit_btn.getText())) {
						MyUtils.LogTrace("提交任务：视频");
						Intent intent = new Intent(HomeWorkDetailsActivity.this, BabyWorkCommitImgActivity.class);
						intent.putExtra("id", id);
						intent.putExtra("title",title);
						intent.putExtra("typeId", typeId);
						startActivity(intent);
					}
				}else{
					MyUtils.LogTrace("已提交任务：视频");
					Intent intent = new Intent(HomeWorkDetailsActivity.this, BabyWorkCommitDetailsActivity.class);
					intent.putExtra("finishedId",finishedId);
					Bundle bundle = new Bundle();
					bundle.putSerializable("workDetail_SC", workDetail_SC);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;

			case "2":// 音频
				if(commit_btn.getText().equals("提交任务")){
					if ("提交任务".equals(commit_btn.getText())) {
						Intent intent = new Intent(HomeWorkDetailsActivity.this, BabyWorkCommitRecordingActivity.class);
						intent.putExtra("id", id);
						intent.putExtra("title",title);
						startActivity(intent);
					}
				}else{
					MyUtils.LogTrace("已提交任务：音频");
					Intent intent = new Intent(HomeWorkDetailsActivity.this, BabyWorkCommitDetailsActivity.class);
					intent.putExtra("finishedId",finishedId);
					Bundle bundle = new Bundle();
					bundle.putSerializable("workDetail_SC", workDetail_SC);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;

			case "3":// 文本
				if(commit_btn.getText().equals("提交任务")){
					if ("提交任务".equals(commit_btn.getText())) {
						Intent intent = new Intent(HomeWorkDetailsActivity.this, BabyWorkCommitTextActivity.class);
						intent.putExtra("id", id);
						intent.putExtra("title",title);
						startActivity(intent);
					}
				}else{
					MyUtils.LogTrace("已提交任务：纯文本");
					Intent intent = new Intent(HomeWorkDetailsActivity.this, BabyWorkCommitDetailsActivity.class);
					intent.putExtra("finishedId",finishedId);
					Bundle bundle = new Bundle();
					bundle.putSerializable("workDetail_SC", workDetail_SC);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				break;
			}
			break;

		case R.id.iphone_btn: // 电话老师
			// Does nothing before the detail loads; ACTION_DIAL opens the dialer with the number
			// filled in and does not place the call.
			if (workDetail_SC == null) {
				break;
			}
			if (workDetail_SC.getCode().equals("1")) {
				if(workDetail_SC.getObject().getPhone() != null){
					String phone_num = workDetail_SC.getObject().getPhone().toString().trim();
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone_num));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			} else {
				Toast.makeText(this, workDetail_SC.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.chat: // 微聊老师
			// teacherId is set in updateView, so before the detail loads this passes null.
			String teacherNa=teacher_name.getText().toString();
			ViewHelper.openChating(mContext, teacherId, teacherNa);
			break;

		case R.id.back: // 返回到上一页
			finish();
			break;

		case R.id.share_btn: // 分享按钮
			MobclickAgent.onEvent(this,YouMengEventID.ParentChildTaskShare);
			String hospital = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolName();
			String msg = "快来跟你的宝贝一起互动吧！";
			// The shared link is the server's share page for this task id, with the school name as
			// title and logo_bp as image.
			String path = LoveBabyConfig.server_url + "sharehtml/workDetail.html?id=" + id;
			ViewHelper.onShare(this, path, hospital, msg, logo_bp);
			break;

		case R.id.play_state_ibtn:
			playmusic();
			break;

		default:
			break;
		}
	}

	/**
	 * 添加留言
	 */
	private void addWorkComments(final String pid, final String comments) {

		// Posts the trimmed text with pid, where empty means top-level; the Tag4 handler reads
		// req_data4.
		new Thread(){
			public void run() {

				AddWordSubmitComments_CS addWordSubmitComments_CS = new AddWordSubmitComments_CS();
				addWordSubmitComments_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
				addWordSubmitComments_CS.setId(HomeWorkDetailsActivity.this.id);
				addWordSubmitComments_CS.setContent(comments);
				addWordSubmitComments_CS.setPid(pid);
				String req_cs = gson.toJson(addWordSubmitComments_CS);

				String url = LoveBabyConfig.homework_addWorkComments_url;
				try {
					req_data4 = MyOkHttp.getInstance().post(url, req_cs);

					Message msg = new Message();
					msg.what = Tag4;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	/**
	 * 上拉加载与下拉刷新的接口回调
	 * @param type = //1 下拉刷新  2 上拉加载
	 */
	@Override
	public List doInBackground(int type) {
		WorkComments_CS workComments_CS = new WorkComments_CS();
		workComments_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
		workComments_CS.setId(id);
		workComments_CS.setPageSize(pageSize);
		if(type == 1){
			String now = MyDateUtils.getCurrentTime();
			workComments_CS.setCurrentTime(now);
			workComments_CS.setStartIndex(startIndex);
			startRefreshTime = now;
		}else{
			workComments_CS.setCurrentTime(lastTime);
			workComments_CS.setStartIndex(insert_start);
		}

		String req_up_new = gson.toJson(workComments_CS);
		MyUtils.SystemOut("==互动详情请求的数据====" + req_up_new);
		String url = LoveBabyConfig.homework_WorkComments_url;
		List list = new ArrayList();
		list.add(url);
		list.add(req_up_new);
		return list;
	}

	@Override
	public void onPostExecute(String str, int type) {
		WorkComments_SC _workComments_SC_List = gson.fromJson(str, WorkComments_SC.class);
		MyUtils.SystemOut("==互动详情返回的数据====" + str);
		if(!_workComments_SC_List.getCode().equals("1")){
			Toast.makeText(mContext, _workComments_SC_List.getMessage(), Toast.LENGTH_SHORT).show();
		}else{
			if(type == 1){
				updateComment(_workComments_SC_List.getObject(), true);
			}else{
				insert_start += _workComments_SC_List.getObject().size();
				if(_workComments_SC_List.getObject().size() <= 0){
					Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
				}else{
					updateComment(_workComments_SC_List.getObject(), false);
				}
			}
		}
	}

	// 亲子任务的图片和视频展示
	private void layoutImage(final List<WorkDetail_SC_2> workDetail_SC_2) {
		// Only an empty list or a list of exactly one item is handled; longer lists add nothing.
		String url_type = null;

		if (workDetail_SC_2.size() <= 0) {
			return;
		}
		// 布局1大图
		if (workDetail_SC_2.size() <= 1) {
			RelativeLayout r1 = (RelativeLayout) mInflater.inflate(R.layout.item_vedio1, null);
			final MyImageView img = (MyImageView) r1.findViewById(R.id.img);
			ImageView masker_iv = (ImageView) r1.findViewById(R.id.masker);
			img.url = workDetail_SC_2.get(0).getUrl();
			urlType_lly.addView(r1);
			url_type = workDetail_SC_2.get(0).getUrlType();
			switch (url_type) {
			case "0":// 0-图片...
				MyGlide.getInstance().load(mContext, workDetail_SC_2.get(0).getUrl(), img, R.mipmap.pic_default);
				break;
			case "1":// 1-视频
				// A null, RUNNING or PROCESSING status shows the pending placeholder, PUBLISHED
				// shows the thumbnail under the play mask, and any other status shows the failure
				// image.
				status = workDetail_SC_2.get(0).getStatus();
				if(status == null){
					img.setBackgroundResource(R.mipmap.video_default_1);
					img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				}else if(status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)){

					img.setBackgroundResource(R.mipmap.video_default_1);
					img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

				}else if(status.equals(LoveBabyConfig.PUBLISHED)){

					masker_iv.setVisibility(View.VISIBLE);
					MyGlide.getInstance().load(mContext, workDetail_SC_2.get(0).getUrlImg(), img, R.mipmap.pic_default, 0);

				}else{
					img.setBackgroundResource(R.mipmap.vedio_failure_1);
					img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				}
				break;
			default:
				break;
			}

			/*判断图片和视频的跳转*/
			final String urlType = url_type;
			// On tap, an image opens full screen from the url stored on the view. A video reads
			// its status again and plays only when it is PUBLISHED.
			img.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (urlType) {
					case "0":// 0-图片
						//跳转到全屏显示图片
						MyImageView img1 = (MyImageView) v;
						ImageShow.getInstance().showImg(mContext, img1.url);
						break;
					case "1":// 1-视频
						//跳转到视频播放
						status = workDetail_SC_2.get(0).getStatus();
						MyUtils.LogTrace("视频状态码：" + status);
						if(status == null){
							Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
						}else if(status.equals(LoveBabyConfig.RUNNING) || status.equals(LoveBabyConfig.PROCESSING)){
							Toast.makeText(mContext, "视频正在审核中，请稍候观看...", Toast.LENGTH_SHORT).show();
						}else if(status.equals(LoveBabyConfig.PUBLISHED)){
							ViewHelper.playVOD(mContext, workDetail_SC_2.get(0).getUrl());
						}else{
							Toast.makeText(mContext, "视频未通过审核，请重新提交...", Toast.LENGTH_SHORT).show();
						}

						break;
					default:
						break;
					}
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Logs the result code and intent before handing them to the share SDK.
		MyUtils.LogTrace("友盟分享回调: resultCode=" + resultCode + ",data=" + data);
		// Every result goes to the share SDK, so its cancel and error callbacks fire too.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

}

/*
 * Adds a titled video work. The user picks a video, the code checks that it lasts at most 10
 * seconds, uploads the file to Baidu BOS, then posts the returned id and the title to the
 * work-insert endpoint. Control passes from the img_picture click to BabySelectVedioActivity, and
 * onActivityResult stores vedioUrl and a thumbnail. The save click checks both, then runs
 * uploadToBaiduBOS, getCertified, uploadVedio and requestData on a worker thread. mHandler then
 * handles the reply on the main thread. mRes_data is shared by the worker and the handler: it is
 * written before the message is sent.
 */
package com.torlanex.ibaby.view.personal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.baidu.UploadBaiduBos;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.MyInstance;
import com.torlanex.ibaby.model.requestVO.Picture_T_InfoAdd_CS;
import com.torlanex.ibaby.model.responseVO.AwardsAdd_SC;
import com.torlanex.ibaby.model.responseVO.Awards_T_SC;
import com.torlanex.ibaby.model.responseVO.Awards_T_SC_2;
import com.torlanex.ibaby.view.LoveBabyCallBack;
import com.torlanex.ibaby.view.homework.BabySelectVedioActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：添加视频作品
 */

public class VideoProAddActivity extends Activity implements View.OnClickListener{
	private Context context;
	private ImageView mBack;
	private ImageView img_picture;		//用来展示没有视频时的图片
	private ImageView iv_video;			//用来展示一个视频播放选中图标
	private TextView tv_title;
	private EditText et_picture;
	private Button add_picture_save;
	private TextView tv_drs;
	
	private static final int REQUEST_VIDEO  = 0;
	
	public static VideoProAddActivity instance;
	/**
	 * Prefix used in this class's request and response log lines.
	 */
	private String 					TAG   				= getClass().getSimpleName()+"返回：";
	private String 					mReq_data 		= null;
	private String 					mRes_data 		= null;
	private Gson 					mGson 			= null;
	private final int				Tag				=1;
	private String sessionId =null;
	private String teacherId =null;
	private ProgressDialog progressDialog;
	private Awards_T_SC awards_t_sc =null;
	private List<Awards_T_SC_2> awards_t_sc_2s =null;
	private String token=null;
	private String url =null;
	/**
	 * An empty string means no usable video has been chosen, and the save click refuses to upload
	 * in that state.
	 */
	private String vedioUrl ="";		
	private List<String> mDatas = new ArrayList<>();
	/**
	 * The handler is created with the activity on the main thread, so messages from the worker in
	 * requestData are handled there. what 1 means the server replied, and what 400 means the post
	 * threw an IOException.
	 */
	private Handler 				mHandler = new Handler() {					// 用于返回主线程
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1) {
				// mRes_data was set by the worker before it sent what 1. A code of "1" counts as
				// success, and any other code shows the retry toast.
				AwardsAdd_SC addInfo = mGson.fromJson(mRes_data, AwardsAdd_SC.class);
				if(addInfo.getCode().equals("1")) {
					// The shared callback is told to refresh, so the work list can reload, and
					// then this screen closes.
					MyInstance.getInstance().callBacker.onCallBack("添加视频回调刷新");
					finish();
				}else{
					ToastUtils.show("上传视频失败,请切换更好的网络重试");
				}
			}
			if(msg.what ==400){
				Toast.makeText(context,"视频上传失败，请检查网络是否正常",Toast.LENGTH_SHORT).show();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_add);
		initView();
		initData();
	}
	
	private void initView() {
		context = this;
		progressDialog = new ProgressDialog(context);
		mBack = (ImageView) findViewById(R.id.back3);
		mBack.setOnClickListener(this);
		et_picture = (EditText) findViewById(R.id.et_picture);
		MyUtils.setTitleListener(et_picture, 20, this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("视频作品");
		tv_drs = (TextView) findViewById(R.id.tv_drs);
		tv_drs.setText("作品视频");
		img_picture = (ImageView) findViewById(R.id.img_picture);
		img_picture.setOnClickListener(this);
		add_picture_save = (Button) findViewById(R.id.add_picture_save);
		add_picture_save.setOnClickListener(this);
		
		iv_video = (ImageView) findViewById(R.id.iv_video);
	}
	
	private void initData() {
		mGson = new Gson();
		sessionId = UserInfoHelper.getInstance().getSessionId();
		teacherId=UserInfoHelper.getInstance().getUserId();
	}

	public static VideoProAddActivity getInstance() {
		if(instance == null) {
			instance = new VideoProAddActivity();
		}
		return instance;
	}
	
	LoveBabyCallBack<String> callBacker;
	public void onCallBack(LoveBabyCallBack<String> callBacker) {
		this.callBacker = callBacker;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back3:
			finish();
			break;
		case R.id.add_picture_save:
			// toString never returns null, so only the length decides. An empty title triggers the
			// title prompt.
			if(et_picture.getText().toString()!=null&&et_picture.getText().toString().length()>0){
				// A path shorter than 2 characters is treated as no video at all.
				if(vedioUrl.equals("")||vedioUrl.length()<2) {
					ToastUtils.show("请先添加作品视频");
					return;
				}

				uploadToBaiduBOS(vedioUrl); //上传视频到百度云
			}else{
				ToastUtils.show("请输入作品标题");
			}
			break;
		case R.id.img_picture:
			AddAwardsPicture();
			break;

		default:
			break;
		}
	}

	/*
	 * 请求发布作品数据
	 */
	private void requestData(final List<String> files) {
		// The post blocks, so it runs on a worker thread and hands the reply to mHandler. On
		// IOException a 400 message is sent, so the screen stays open and a network toast shows.
		new Thread(new Runnable() {
			public void run() {
				Picture_T_InfoAdd_CS pictureAdd = new Picture_T_InfoAdd_CS();
				pictureAdd.setSessionId(sessionId);
				pictureAdd.setTeacherId(UserInfoHelper.getInstance().getUserId());
				// Only the first entry is sent. uploadToBaiduBOS always passes a one-element list
				// holding the uploaded id.
				pictureAdd.setUrl(files.get(0));
				pictureAdd.setType("1");
				pictureAdd.setTitle(et_picture.getText().toString());
				mReq_data = mGson.toJson(pictureAdd);
				String requestUrl = LoveBabyConfig.teacher_insertWork_url;
				MyUtils.SystemOut(TAG+"===请求的数据==="+mReq_data);
				try {
					mRes_data = MyOkHttp.getInstance().post(requestUrl, mReq_data);
					MyUtils.SystemOut(TAG+"===请求的数据返回==="+mRes_data);
					Message msg = new Message();
					msg.what = 1;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(400);
				}
			}
		}).start();
	}
	
	/** * 选择作品视频 **/
	private void AddAwardsPicture() {
		startActivityForResult(new Intent(context, BabySelectVedioActivity.class), REQUEST_VIDEO);//从相机或者相册选择视频
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/** 上传视频 **/
		if (requestCode == REQUEST_VIDEO) {
			// The picker returns "1" as its path to signal that no video was picked, and the path
			// is then cleared.
			vedioUrl = data.getExtras().getString("path");
			if(vedioUrl.equals("1")){
				vedioUrl="";
			} else {
				String vedioTime = "";
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				retriever.setDataSource(vedioUrl);
				// The duration comes back in milliseconds as a string. For example, "9500" passes
				// the 10000 check below and "10001" fails it.
				vedioTime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

				//视频长度不能超过10秒
				boolean tooLong = Integer.parseInt(vedioTime) > 10000;

				// With no time argument this returns a representative frame, which is used as the
				// preview thumbnail. It is taken only for a video short enough to keep.
				Bitmap bitmap = tooLong ? null : retriever.getFrameAtTime();
				// Any exception from release is swallowed, so the result handling carries on
				// either way.
				try {
					retriever.release();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// A rejected video clears vedioUrl, so saving stays blocked until a shorter video
				// is picked.
				if (tooLong) {
					Toast.makeText(context, "视频长度不能超过10秒", Toast.LENGTH_SHORT).show();
					vedioUrl = "";
					return;//跳出
				}
				// The thumbnail replaces the empty-state image.
				img_picture.setImageBitmap(bitmap);

				// This holds whenever vedioUrl is non-null, so the play overlay icon shows for
				// every accepted video.
				if (vedioUrl != null || bitmap != null) {
					iv_video.setVisibility(View.VISIBLE);
				}

				// mDatas holds just the one chosen path.
				mDatas.clear();
				mDatas.add(vedioUrl);
				Log.e("返回视频地址", vedioUrl);
			}
		}
		
	}

	/**
	 * 上传到百度云
	 */
	private void uploadToBaiduBOS(final String url) {

		// The file is checked on disk before certification starts, so a path that has gone missing
		// stops here with a toast.
		if (!(new File(url).exists())) {
			Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
			MyUtils.LogTrace("文件不存在:" + url);
			return;
		}

		final UploadBaiduBos uploadBaiduBos = new UploadBaiduBos(this);
		// The upload starts only after getCertified reports true. On false nothing is shown and
		// the screen stays as it was.
		uploadBaiduBos.getCertified(new UploadBaiduBos.GetCertifiedCallBack() {
			@Override
			public void onCallBack(boolean result) {
				if (result) {

					// ProgressDialog.show already displays the dialog, and it replaces the one
					// created in initView.
					progressDialog = ProgressDialog.show(context, null, "视频正努力上传中...");
					progressDialog.show();

					uploadBaiduBos.uploadVedio(url, new UploadBaiduBos.OnCompelteCallBack<String>() {
						@Override
						public void onCallBack(String s) {

							// The dialog closes before the insert request. A failure in that
							// request shows up later as the 400 toast.
							progressDialog.dismiss();

							MyUtils.LogTrace("上传完成返回视频ID:" + s);

							List<String> urls = new ArrayList<>();
							urls.add(s);
							// The id returned by the upload is sent as the work's URL field.
							requestData(urls);
						}
					});
				}
			}
		});
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}

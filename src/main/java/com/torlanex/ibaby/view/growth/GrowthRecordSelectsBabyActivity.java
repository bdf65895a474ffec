/*
 * Lets a teacher pick which babies a growth record is for, uploads the record's pictures or video,
 * and then publishes the record to the growth insert or update endpoint. getData loads the baby
 * list on a worker thread and hands it to mHandler, which fills the expandable list. Pressing
 * publish takes one of three paths: shared URLs go straight to workSubmit, local pictures fetch a
 * Qiniu token and upload before workSubmit, and a local video is compressed and uploaded to Baidu
 * BOS before filesSubmit. Both submit methods post the server's answer back to mHandler, which
 * closes the progress dialog and either finishes the screen or reports the failure.
 */
package com.torlanex.ibaby.view.growth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.FFmpegAndroid.VedioCompressor;
import com.torlanex.ibaby.common.baidu.UploadBaiduBos;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.SPUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.GrowRecorExpertsListViewAdapter;
import com.torlanex.ibaby.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibaby.model.requestVO.GrowthInsert_CS;
import com.torlanex.ibaby.model.requestVO.GrowthInsert_CS_2_Growth;
import com.torlanex.ibaby.model.requestVO.GrowthInsert_CS_2_StuList;
import com.torlanex.ibaby.model.requestVO.SelectBaby_CS;
import com.torlanex.ibaby.model.responseVO.GetAddUpToken_SC;
import com.torlanex.ibaby.model.responseVO.GrowthInsert_SC_2_FileList;
import com.torlanex.ibaby.model.responseVO.LeaderNoticeSelectReceiver_SC;
import com.torlanex.ibaby.model.responseVO.LeaderNoticeSelectReceiver_SC_2;
import com.torlanex.ibaby.model.responseVO.LeaderNoticeSelectReceiver_SC_3;
import com.torlanex.ibaby.view.LoveBabyCallBack;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GrowthRecordSelectsBabyActivity extends Activity implements View.OnClickListener {
	private Context mContext = null;
	private ImageButton back_btn;
	private ExpandableListView listView;
	private TextView tv_publish;
	/**
	 * Raw response bodies written by worker threads; mHandler reads them only after the matching
	 * Tag2 or Tag3 message has been posted.
	 */
	private String req_data2 = null;
	private String req_data3 = null;

	/**
	 * Message what codes that mHandler switches on: Tag for the baby list, Tag2 for the upload
	 * token, Tag3 for the publish answer.
	 */
	private final int Tag = 1;
	private final int Tag2 = 2;

	private final int Tag3 = 203;

	private String msg_data;
	private List<LeaderNoticeSelectReceiver_SC_2> leaderNoticeSelectReceiver_SC_2;
	private LeaderNoticeSelectReceiver_SC leaderNoticeSelectReceiver_SC;
	private Gson gson = null;

	private Handler mHandler = null;

	private String token = null; // 发布成长记录上传时图片会用到
	private GrowRecorExpertsListViewAdapter adapter = null;
	private String publishType = ""; // 编辑成长记录进来的
	/**
	 * Local image paths, or remote image URLs when shareType is "1"; the intent's "data" extra
	 * replaces this list in initView.
	 */
	private ArrayList<String> mDatas = new ArrayList<String>(); // 本地图片
	private String describe;
	private Intent intent;
	private CheckBox selectAll_cb;// 全选
	private String shareType = "";// 分享列表过来：1
	private String selectType = "0";// 0:图片 1:视频 (成长记录发布参数)
	private String vedioUrl = null;
	/**
	 * Reused by both submit methods, which clear it before refilling it from the checked babies.
	 */
	List<GrowthInsert_CS_2_StuList> stuList = new ArrayList<GrowthInsert_CS_2_StuList>();

	private String viedeoKey = null;
	/**
	 * Keys are added as each upload reaches 100%, so their order follows completion, not the order
	 * of mDatas.
	 */
	private List<String> qiniuKeyBitmap = new ArrayList<String>();
	SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
	Date curDate = new Date(System.currentTimeMillis());
	/**
	 * Formatted once when the activity is built, so every upload from this screen shares the same
	 * key prefix.
	 */
	String timeStamp = formatter.format(curDate);

	private int width = 800;
	private int height = 800;
	private String key = "growth_" + timeStamp;
	/**
	 * Counts finished uploads; workSubmit starts when it reaches mDatas.size().
	 */
	int uploadCount = 0;
	private String key_URL;

	private int start;

	private int end;

	private ProgressDialog progressDialog;

	/**
	 * Tracks the select-all state between clicks; only the select-all listener reads or changes
	 * it.
	 */
	boolean isChecked;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grow_record_select_baby);
		// The handler must exist before getData starts, because the worker thread sends its result
		// to mHandler.
		initView();
		setView();
		getHandlerMessage();
		getData();

	}

	private void initView(){
		mContext = this;
		intent = getIntent();

		mDatas = intent.getStringArrayListExtra("data");
		describe = intent.getStringExtra("describe");
		publishType = intent.getStringExtra("publishType");
		vedioUrl = intent.getStringExtra("vedioUrl");
		viedeoKey = intent.getStringExtra("viedeoKey");
		// A video URL switches the type to "1", but an explicit "selectType" extra checked below
		// overrides either value.
		if (vedioUrl != null){
			selectType = "1";
		}
		if (intent.getStringExtra("shareType") != null){
			shareType = intent.getStringExtra("shareType");
		}
		if (intent.getStringExtra("selectType") != null){
			selectType = intent.getStringExtra("selectType");
		}
		gson = new Gson();
		back_btn = (ImageButton) findViewById(R.id.back_btn);

		tv_publish = (TextView) findViewById(R.id.tv_publish);

		selectAll_cb = (CheckBox) findViewById(R.id.selectAll_cb);
		// Stays hidden until the Tag message delivers the baby list, so the select-all loops never
		// run on a null list.
		selectAll_cb.setVisibility(View.GONE);
		listView = (ExpandableListView) findViewById(R.id.listView);
		// The adapter reports the overall selection state; 1 ticks the select-all box and any
		// other value clears it.
		adapter = new GrowRecorExpertsListViewAdapter(mContext, 20, new LoveBabyCallBack<Integer>(){
			@Override
			public void onCallBack(Integer state){
				MyUtils.LogTrace("选择状态：" + state);
				if (state == 1){
					selectAll_cb.setChecked(true);
				} else{
					selectAll_cb.setChecked(false);
				}
			}
		});
		listView.setAdapter(adapter);
	}

	private void setView(){
		back_btn.setOnClickListener(this);
		tv_publish.setOnClickListener(this);

		// Returning true consumes the click, so a group with no babies does not expand.
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id){

				if (adapter.list1.get(groupPosition).getBabyList().isEmpty()){
					return true;
				} else{
					return false;
				}
			}
		});

		// 全选
		selectAll_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v){
				// Each click flips every baby's checked and first flags together with its group's
				// flag. The group flag is set inside the inner loop, so a group with an empty baby
				// list keeps its old flag.
				if (isChecked){
					isChecked = false;
					selectAll_cb.setChecked(false);
					for (int i = 0; i < leaderNoticeSelectReceiver_SC_2.size(); i++){
						for (int j = 0; j < leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().size(); j++){
							leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().get(j).setIschecked(false);
							leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().get(j).setFirst(false);
							leaderNoticeSelectReceiver_SC_2.get(i).setIschecked(false);
						}
					}

				} else{
					isChecked = true;
					selectAll_cb.setChecked(true);
					for (int i = 0; i < leaderNoticeSelectReceiver_SC_2.size(); i++){
						for (int j = 0; j < leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().size(); j++){
							leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().get(j).setIschecked(true);
							leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().get(j).setFirst(true);
							leaderNoticeSelectReceiver_SC_2.get(i).setIschecked(true);
						}
					}
				}
				adapter.notifyDataSetChanged();
			}
		});

	}

	private void getHandlerMessage(){
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg){
				switch (msg.what) {
					// Tag is the what value that getData sends with the baby list JSON
					// under the bundle key "Tag".
					case Tag: // 选择宝贝
						try {
							selectAll_cb.setVisibility(View.VISIBLE);
							Bundle bd = msg.getData();
							msg_data = bd.getString("Tag");

							// The parsed list becomes the adapter's data. A parse failure is only
							// logged, leaving the list empty and the select-all box visible.
							leaderNoticeSelectReceiver_SC = gson.fromJson(msg_data, LeaderNoticeSelectReceiver_SC.class);
							leaderNoticeSelectReceiver_SC_2 = leaderNoticeSelectReceiver_SC.getObject();
							updateView();

						} catch (Exception e) {
							MyUtils.LogTrace("e:" + e);
						}

						break;
					case Tag2: // 发布成长记录--获取token
						try {
							// A token is kept only when the answer's code is "1". Any other code
							// shows a failure toast, and no upload starts.
							GetAddUpToken_SC growAddToken_SC = gson.fromJson(req_data2, GetAddUpToken_SC.class);
							if (growAddToken_SC.getCode().equals("1")){
								token = growAddToken_SC.getObject().getToken();
								upLoad(growAddToken_SC, token);
							} else{
								ToastUtils.show("发布失败");
								MyUtils.LogTrace("获取Token失败");
							}

						} catch (Exception e) {
							MyUtils.LogTrace("e:" + e);
						}
						break;
					// req_data3 holds the publish response written by workSubmit or filesSubmit
					// before they post Tag3. A response that is not JSON closes the progress
					// dialog and counts as a failed publish.
					case Tag3:// 发布成长记录
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(req_data3);
							String code = jsonObject.getString("code");
							if (code.equals("1")){
								Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();
								uploadCount = 0;
								qiniuKeyBitmap.clear();
								progressDialog.dismiss();
								// Both the back button and a successful publish return
								// RESULT_CANCELED, so the caller can tell them apart only by the
								// "back" extra.
								intent.putExtra("back", "succeed");
								setResult(RESULT_CANCELED, intent);
								finish();
							} else{
								uploadCount = 0;
								qiniuKeyBitmap.clear();
								adapter.notifyDataSetChanged();
								progressDialog.dismiss();
								ToastUtils.show("发布失败，请重新发布");

							}
						} catch (JSONException e) {
							e.printStackTrace();
							progressDialog.dismiss();
							ToastUtils.show("发布失败，请重新发布");
						}

						break;

				}
			}
		};
	}

	private void upLoad(GetAddUpToken_SC growAddToken_SC, String token){
		if (growAddToken_SC.getCode().equals("1")){ // 获取Token成功，开始上传图片
			UploadManager uploadManager = new UploadManager(LoveBabyConfig.uploadConfig());
			// Each attempt counts and collects its own keys, so a failed upload leaves nothing for
			// the next press.
			uploadCount = 0;
			qiniuKeyBitmap.clear();
			// One progress dialog for all the files; the answer to the submit dismisses it.
			if (!mDatas.isEmpty()){
				progressDialog = ProgressDialog.show(this, null, "正在上传中...");
			}

			for (int i = 0; i < mDatas.size(); i++) { // 多张图片
				String uuid = MyUtils.creatRandomNum(6);
				// Keys combine the shared prefix, the value of MyUtils.creatRandomNum(6), the file
				// index and the fixed 800*800 size. For the third file this gives "growth_" +
				// timeStamp + that value + "2_800*800".
				String newKey = key + uuid + i + "_" + width + "*" + height; // 带文件夹

				MyUtils.LogTrace("key值是:" + newKey);

				// A non-200 answer only closes the dialog and shows a toast. The count is not
				// advanced for that file, so workSubmit is not reached.
				uploadManager.put(mDatas.get(i), newKey, token, new UpCompletionHandler() {
					@Override
					public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject){
						MyUtils.LogTrace("返回的信息:" + responseInfo);
						if (responseInfo.statusCode != 200){
							progressDialog.dismiss();
							ToastUtils.show("上传失败，请重新提交");
						}

					}
				}, new UploadOptions(null, null, false, new UpProgressHandler() {
					@Override
					public void progress(String key,double percent){

						// A file counts as uploaded when its progress reports exactly 1. The key
						// it reports is the one sent to the server.
						if (percent == 1){
							MyUtils.LogTrace("上传完成返回日志信息");
							qiniuKeyBitmap.add(key);
							uploadCount++;
							// With three images, the third completion makes uploadCount equal 3
							// and starts the submit. If mDatas is empty, nothing is uploaded and
							// this point is never reached.
							if (uploadCount == mDatas.size()){
								workSubmit();
							}
						}
					}
				}, null

				));
			}
		}
	}

	// 成长记录--发布
	private void workSubmit(){
		// On the shared path no upload has shown a dialog yet, so one is created here. After an
		// upload, the existing dialog is reused.
		if (progressDialog == null){
			progressDialog = ProgressDialog.show(this, null, "正在上传中...");
		}

		// The network call runs off the main thread. Its result reaches the UI through the Tag3
		// message to mHandler, a failed request through a runnable posted to it.
		new Thread() {
			@Override
			public void run(){
				GrowthInsert_CS growthInsert_CS_Info = new GrowthInsert_CS();
				growthInsert_CS_Info.setSessionId(UserInfoHelper.getInstance().getSessionId());
				GrowthInsert_CS_2_Growth growthInsert_CS_2_Growth = new GrowthInsert_CS_2_Growth();

				growthInsert_CS_2_Growth.setAuthor(UserInfoHelper.getInstance().getUserBean().getUserName());// 当前登录人名字
				growthInsert_CS_2_Growth.setAuthorId(UserInfoHelper.getInstance().getUserId());// 当前登录人的ID
				growthInsert_CS_2_Growth.setType("1");
				growthInsert_CS_2_Growth.setShareToSchool("1");// 是否分享到学校，(0:不分享 1：分享)
				growthInsert_CS_2_Growth.setContent(describe);// 文本
				growthInsert_CS_2_Growth.setClassId(String.valueOf(SPUtils.get(mContext, "ClassID", ""))); // classId
				// Only babies whose ischecked flag is set are sent. Their ids are collected group
				// by group in list order.
				stuList.clear();
				for (int i = 0; i < leaderNoticeSelectReceiver_SC_2.size(); i++){ // 选中的宝贝Id
					for (int j = 0; j < leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().size(); j++){
						if (leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().get(j).ischecked()){
							GrowthInsert_CS_2_StuList growthInsert_CS_2_StuList = new GrowthInsert_CS_2_StuList();
							growthInsert_CS_2_StuList.setStudentId(leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().get(j).getBabyId());
							stuList.add(growthInsert_CS_2_StuList);

						}
					}

				}
				growthInsert_CS_2_Growth.setStuList(stuList);

				// 图片列表
				List<GrowthInsert_SC_2_FileList> fileList = new ArrayList<GrowthInsert_SC_2_FileList>();

				if (shareType.equals("1")){// 此处是分享列表过来的图片url(获取被分享人的key)

					for (int i = 0; i < mDatas.size(); i++){
						if (selectType.equals("0")){ // 判断分享的是照片还是视频
							key_URL = mDatas.get(i);
							// The key is the text between the last slash and "?e". For
							// "a/b/k1?e=5", end is 6, the first cut gives "a/b/k1", start is 4,
							// and the result is "k1".
							end = key_URL.indexOf("?e");
							key_URL = key_URL.substring(0, end);
							start = key_URL.lastIndexOf("/") + 1;
							key_URL = key_URL.substring(start, end);
							GrowthInsert_SC_2_FileList growthInsert_SC_2_FileList = new GrowthInsert_SC_2_FileList();
							growthInsert_SC_2_FileList.setUrl(key_URL);
							growthInsert_SC_2_FileList.setUrlType(selectType);// 图片
							fileList.add(growthInsert_SC_2_FileList);
						} else{
							// For a shared video, each entry of mDatas adds one file entry, and
							// every entry carries the same viedeoKey.
							GrowthInsert_SC_2_FileList growthInsert_SC_2_FileList = new GrowthInsert_SC_2_FileList();
							growthInsert_SC_2_FileList.setUrl(viedeoKey);// 视频
							growthInsert_SC_2_FileList.setUrlType(selectType);// 视频
							fileList.add(growthInsert_SC_2_FileList);
						}
					}

				} else{
					// On the upload path the file list is exactly the keys collected by the
					// progress handler.
					for (int i = 0; i < qiniuKeyBitmap.size(); i++){// 上传到七牛的图片/视频
						GrowthInsert_SC_2_FileList growthInsert_SC_2_FileList = new GrowthInsert_SC_2_FileList();
						growthInsert_SC_2_FileList.setUrl(qiniuKeyBitmap.get(i));// 图片/视频
						growthInsert_SC_2_FileList.setUrlType(selectType);
						fileList.add(growthInsert_SC_2_FileList);
					}
				}
				growthInsert_CS_2_Growth.setFileList(fileList);
				growthInsert_CS_Info.setGrowth(growthInsert_CS_2_Growth);

				String growthInsert_CS_Info2 = gson.toJson(growthInsert_CS_Info);
				MyUtils.LogTrace("成长记录发布growthInsert_CS_Info" + gson.toJson(growthInsert_CS_2_Growth));

				String url;
				// Only the "update" publishType sends to the update URL; every other value creates
				// a new record.
				if (publishType.equals("update")){
					url = LoveBabyConfig.growth_update_url;
				} else{
					url = LoveBabyConfig.growth_insert_url;
				}

				try {
					req_data3 = MyOkHttp.getInstance().post(url, growthInsert_CS_Info2);
					MyUtils.LogTrace("成长记录发布结果：" + req_data3);
					Message msg = new Message();
					msg.what = Tag3;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
					// No answer: the dialog closes and the failure is shown, so the user can publish again.
					mHandler.post(new Runnable() {
						@Override
						public void run(){
							progressDialog.dismiss();
							ToastUtils.show("网络连接失败，请稍后重试");
						}
					});
				}
			}
		}.start();

	}

	private void updateView(){
		// The adapter shares this list object, so changes made by the select-all loop show after
		// notifyDataSetChanged.
		adapter.list1 = leaderNoticeSelectReceiver_SC_2;
		adapter.notifyDataSetChanged();
	}

	private void getData(){
		// A failed request is only printed. The list then stays null, and a later publish press
		// returns without a message.
		new Thread() {
			@Override
			public void run(){
				SelectBaby_CS selectBaby_CS = new SelectBaby_CS();
				selectBaby_CS.setSessionId(UserInfoHelper.getInstance().getSessionId());
				selectBaby_CS.setTeacherId(UserInfoHelper.getInstance().getUserId());
				String selectBaby_CS_data = gson.toJson(selectBaby_CS);
				String url = LoveBabyConfig.growth_selectBaby_url;
				try {
					String req_data = MyOkHttp.getInstance().post(url, selectBaby_CS_data);
					Message msg = new Message();
					msg.what = Tag;
					Bundle bd = new Bundle();
					bd.putString("Tag", req_data);
					msg.setData(bd);
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public void onClick(View v){
		switch (v.getId()) {
			case R.id.back_btn:
				intent.putExtra("back", "back");
				setResult(RESULT_CANCELED, intent);
				finish();
				break;

			case R.id.tv_publish:
				Boolean hasChecked = false;
				// Without a loaded baby list, publishing does nothing.
				if (leaderNoticeSelectReceiver_SC_2 != null && leaderNoticeSelectReceiver_SC_2.size() > 0){
					for (int i = 0; i < leaderNoticeSelectReceiver_SC_2.size(); i++){
						for (int j = 0; j < leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().size(); j++){
							if (leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().get(j).ischecked()){
								hasChecked = true;
							}
						}
					}

				} else{
					return;
				}
				if (!hasChecked){
					Toast.makeText(mContext, "请选择宝贝", Toast.LENGTH_SHORT).show();
					return;
				}
				// 如果是分享列表过来的mDatas（存放图片URL）--->不用上传图片到七牛
				if (shareType.equals("1")){
					workSubmit();
				} else{
					// Without a video URL the files are local pictures, which need a Qiniu token
					// before upload.
					if (vedioUrl == null){
						getQiniuToken();
					} else{// 视频发布
						// If compression gives back an empty path, the original video file is
						// uploaded instead.
						new VedioCompressor(mContext).compressor(vedioUrl, new VedioCompressor.IcallBack<String>() {
							@Override
							public void onCallBack(String url){
								MyUtils.LogTrace("压缩返回的视频地址：" + url);
								if (!TextUtils.isEmpty(url)){
									uploadToBaiduBOS(url);
								} else{
									uploadToBaiduBOS(vedioUrl);
								}
							}
						});
					}
				}
				break;
		}
	}

	private void getQiniuToken(){ // 发布成长记录上传照片时会用到
		new Thread() {
			@Override
			public void run(){
				GetAddUpToken_CS getaddUpTokenCs = new GetAddUpToken_CS();
				getaddUpTokenCs.setSessionId(UserInfoHelper.getInstance().getSessionId());
				// The token request always asks with type "0", the same value this screen uses for
				// pictures.
				getaddUpTokenCs.setType("0");
				String getaddUpToken = gson.toJson(getaddUpTokenCs);
				String url = LoveBabyConfig.fileManager_getAddUpToken_url;
				try {
					req_data2 = MyOkHttp.getInstance().post(url, getaddUpToken);
					Message msg = new Message();
					msg.what = Tag2;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	// 成长记录视频发布 start
	private void uploadToBaiduBOS(final String url){
		File file = new File(url);
		// A missing file stops here with a toast, before any certification or upload.
		if (!file.exists()){
			Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
			return;
		}
		final UploadBaiduBos uploadBaiduBos = new UploadBaiduBos(this);
		uploadBaiduBos.getCertified(new UploadBaiduBos.GetCertifiedCallBack() {
			@Override
			public void onCallBack(boolean certified){
				// If certification fails, nothing is shown and no upload starts.
				if (certified){

					progressDialog = ProgressDialog.show(mContext, null, "视频正努力上传中...");
					progressDialog.show();
					uploadBaiduBos.uploadVedio(url, new UploadBaiduBos.OnCompelteCallBack<String>() {
						@Override
						public void onCallBack(String vedioKey){
							// The dialog is dismissed but the field still points to it. As a
							// result, filesSubmit does not create a new dialog, and Tag3 dismisses
							// this same one again.
							progressDialog.dismiss();
							MyUtils.LogTrace("上传完成返回视频ID:" + vedioKey);
							List<String> keys = new ArrayList<String>();
							keys.add(vedioKey);
							filesSubmit(keys, "1");
						}
					});
				}
			}
		});
	}

	private void filesSubmit(final List<String> keys,final String selectType){
		if (progressDialog == null){
			progressDialog = ProgressDialog.show(this, null, "正在上传中...");
		}

		new Thread() {
			@Override
			public void run(){
				GrowthInsert_CS growthInsert_CS_Info = new GrowthInsert_CS();
				growthInsert_CS_Info.setSessionId(UserInfoHelper.getInstance().getSessionId());
				GrowthInsert_CS_2_Growth growthInsert_CS_2_Growth = new GrowthInsert_CS_2_Growth();

				growthInsert_CS_2_Growth.setAuthor(UserInfoHelper.getInstance().getUserBean().getUserName());// 当前登录人名字
				growthInsert_CS_2_Growth.setAuthorId(UserInfoHelper.getInstance().getUserId());// 当前登录人的ID
				growthInsert_CS_2_Growth.setType("1");
				growthInsert_CS_2_Growth.setShareToSchool("1");// 是否分享到学校，(0:不分享 1：分享)
				growthInsert_CS_2_Growth.setContent(describe);// 文本
				growthInsert_CS_2_Growth.setClassId(String.valueOf(SPUtils.get(mContext, "ClassID", ""))); // classId
				stuList.clear();
				for (int i = 0; i < leaderNoticeSelectReceiver_SC_2.size(); i++){ // 选中的宝贝Id
					for (int j = 0; j < leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().size(); j++){
						if (leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().get(j).ischecked()){
							GrowthInsert_CS_2_StuList growthInsert_CS_2_StuList = new GrowthInsert_CS_2_StuList();
							growthInsert_CS_2_StuList.setStudentId(leaderNoticeSelectReceiver_SC_2.get(i).getBabyList().get(j).getBabyId());
							stuList.add(growthInsert_CS_2_StuList);

						}
					}

				}
				growthInsert_CS_2_Growth.setStuList(stuList);

				// 文件列表
				List<GrowthInsert_SC_2_FileList> fileList = new ArrayList<GrowthInsert_SC_2_FileList>();

				// Every key is sent with the given selectType; the video path passes one key with
				// type "1".
				for (int i = 0; i < keys.size(); i++){// 上传到百度云的视频
					GrowthInsert_SC_2_FileList growthInsert_SC_2_FileList = new GrowthInsert_SC_2_FileList();
					growthInsert_SC_2_FileList.setUrl(keys.get(i));// 视频
					growthInsert_SC_2_FileList.setUrlType(selectType);
					fileList.add(growthInsert_SC_2_FileList);
				}

				growthInsert_CS_2_Growth.setFileList(fileList);
				growthInsert_CS_Info.setGrowth(growthInsert_CS_2_Growth);

				String growthInsert_CS_Info2 = gson.toJson(growthInsert_CS_Info);
				MyUtils.LogTrace("成长记录发布:" + gson.toJson(growthInsert_CS_2_Growth));

				String url;
				if (publishType.equals("update")){
					url = LoveBabyConfig.growth_update_url;
				} else{
					url = LoveBabyConfig.growth_insert_url;
				}

				try {
					req_data3 = MyOkHttp.getInstance().post(url, growthInsert_CS_Info2);
					MyUtils.LogTrace("成长记录发布结果：" + req_data3);
					Message msg = new Message();
					msg.what = Tag3;
					mHandler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
					// No answer: the dialog closes and the failure is shown, so the user can publish again.
					mHandler.post(new Runnable() {
						@Override
						public void run(){
							progressDialog.dismiss();
							ToastUtils.show("网络连接失败，请稍后重试");
						}
					});
				}
			}
		}.start();

	}
	// 成长记录视频发布 end

}

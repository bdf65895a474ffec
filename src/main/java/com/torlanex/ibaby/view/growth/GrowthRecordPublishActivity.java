/*
 * Lets a parent compose a growth record of up to 200 characters of text plus either up to 30
 * images or one video, as a new post ("newAdd") or as an edit of an existing one ("update"). A
 * submit click passes a double-click guard and content checks; calculatingFileSize then chooses
 * the image or video path, and wifiNotice may ask before mobile data is used. Images get a Qiniu
 * token and upload one by one through the shared complete handler, and the upload dialog's
 * dismissal triggers workSubmit or updateGrowth. A video is compressed, sent through
 * UploadBaiduBos, and its returned id goes to filesSubmit or updateGrowthVD. The fields mDatas,
 * vedioUrl, isCancelled, uploadCount and qiniuKeyBitmap carry state between these asynchronous
 * steps, and publishFail deletes this screen's uploaded images when a submit fails.
 */
package com.torlanex.ibaby.view.growth;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.cloud.mediaproc.sample.ui.shortvideo.CaptureActivity;
import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyApplication;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.FFmpegAndroid.VedioCompressor;
import com.torlanex.ibaby.common.baidu.UploadBaiduBos;
import com.torlanex.ibaby.common.click.AntiShake;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.CompressUtil;
import com.torlanex.ibaby.common.utils.FileSizeUtil;
import com.torlanex.ibaby.common.utils.FileUtils;
import com.torlanex.ibaby.common.utils.ImageShow;
import com.torlanex.ibaby.common.utils.LoveBabyConstants;
import com.torlanex.ibaby.common.utils.MessageBox;
import com.torlanex.ibaby.common.utils.MyProgressDialog;
import com.torlanex.ibaby.common.utils.MyTextWatcher;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.NetStateUtil;
import com.torlanex.ibaby.common.utils.StringUtil;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.GrowthPublishImgAdapter;
import com.torlanex.ibaby.model.MyInstance;
import com.torlanex.ibaby.model.entity.DialogParam;
import com.torlanex.ibaby.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibaby.model.requestVO.GrowthInsert_CS;
import com.torlanex.ibaby.model.requestVO.GrowthInsert_CS_2_Growth;
import com.torlanex.ibaby.model.requestVO.GrowthInsert_CS_2_StuList;
import com.torlanex.ibaby.model.requestVO.GrowthUpdate_CS;
import com.torlanex.ibaby.model.requestVO.GrowthUpdate_CS_2;
import com.torlanex.ibaby.model.responseVO.GetAddUpToken_SC;
import com.torlanex.ibaby.model.responseVO.GrowthInsert_SC_2_FileList;
import com.torlanex.ibaby.model.responseVO.ListForParent_SC_2;
import com.torlanex.ibaby.view.LoveBabyCallBack;
import com.torlanex.ibaby.view.imageSelector.ImageSelector;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GrowthRecordPublishActivity extends Activity implements View.OnClickListener {
	private                 Context                      mContext;
	private                 TextView                     sumbit;
	private                 EditText describe_edt; //个性签名 和 描述
	private                 CheckBox                     isShare_chb;
	private                 LinearLayout                 lly_share_garden;
	private                 ImageView                    back_iv;
	private GridView mGridView;
	/**
	 * Grid contents: local file paths, remote URLs of an edited record's images, or a single video
	 * thumbnail or path. Its size drives the 30-item cap, the upload progress total and the
	 * empty-content checks.
	 */
	private                 List<String>                 mDatas = new ArrayList<>();
	/**
	 * Either "newAdd" or "update", read from the intent; initView, clickSubmitBtn, the upload
	 * dialog's dismiss listener and abandonPublish all branch on it.
	 */
	private String publishType;
	private String describe;
	private Gson mGson = null;
	private boolean ischeck;
	private ListForParent_SC_2 data;
	/**
	 * Null for a new record; "0" marks an edited record as images and any other value as video,
	 * which decides which picker buttons show and what a grid delete does.
	 */
	private String urlType;
	/**
	 * Server id of an edited record's existing video, resent by calculatingFileSize when that
	 * video is kept unchanged.
	 */
	private String vedioId;
	private TextView mNum_tv;//文字的个数
	/**
	 * Path or URL of the chosen video, or empty when images are chosen; calculatingFileSize treats
	 * a length under 2 as no video.
	 */
	private String vedioUrl = "";
	private GrowthPublishImgAdapter mAdapter;
	private ProgressDialog progressDialog;
	/**
	 * Created only in update mode, holding the last path segment of each existing image; upLoad
	 * removes segments it reuses, and the adapter callback removes by grid index when an image is
	 * deleted.
	 */
	private  List<String> img_key = null;

	/**
	 * Click counter for handleDoubleClick, reset to 0 by mhandler one second after a first click.
	 */
	private int count = 0;

	private static final int MSG_RESET_COUNT = 3;
	private long firClick = 0;
	/**
	 * Bound to the looper of the thread creating the activity, so the delayed reset of count runs
	 * on the same thread as the click handlers that read it.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == MSG_RESET_COUNT) {
				count = 0;
			}
		}
	};

	private static final int REQUEST_IMAGE = 0x01;
	private static final int REQUEST_VIDEO = 0X02;
	private static final int REQUEST_PHOTOGRAPH = 0X03;
	/**
	 * Remembers whether the last picker opened was the image selector or the video recorder, so
	 * switching type can clear the old selection.
	 */
	private             int             request;
	/**
	 * Set from the image selector's original-size flag; when true upLoad sends files as they are,
	 * otherwise it compresses them first.
	 */
	private             boolean      isOrigin;
	private MyProgressDialog pd;
	private String           mFilePath;

	/**
	 * Keys collected for the record being submitted, in the order uploads complete or remote
	 * images are met. publishFail deletes the ones uploaded from this screen and clears the list.
	 */
	private List<String> qiniuKeyBitmap = new ArrayList<>();// 上传到七牛图片的key值
	SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
	Date             curDate        = new Date(System.currentTimeMillis());
	String           dateString     = format.format(curDate);
	private int width = 800;
	private int height = 800;

	/**
	 * Prefix of every image key uploaded from this screen, fixed when the activity is created;
	 * publishFail recognises this screen's own uploads by it.
	 */
	private String key = "growth_" + dateString;
	/**
	 * Number of grid items settled so far, whether uploaded or reused; reaching mDatas.size()
	 * dismisses uploadDialog.
	 */
	int            uploadCount;
	/**
	 * Progress dialog for an upload; for images its dismiss listener, set in submitRecord, is what
	 * starts the record request.
	 */
	private UploadDialog         uploadDialog;
	/**
	 * Set when the user cancels, the token request fails or an upload fails; read by the upload
	 * cancellation signal and by the dismiss listener so no record request follows.
	 */
	private boolean              isCancelled;
	/**
	 * Shared callback for every image upload. Example with 3 items: successful completions raise
	 * uploadCount to 1, 2, 3, the message goes from "1/3" to "3/3", and at 3 the dialog dismisses.
	 */
	private UpCompletionHandler complete = new UpCompletionHandler() {
		@Override
		public void complete(String key, ResponseInfo info, JSONObject res) {
			if (info.isOK()) {
				qiniuKeyBitmap.add(key);
				uploadCount++;
				uploadDialog.setMessage(String.format("%d/%d", uploadCount, mDatas.size()));
				if (uploadCount == mDatas.size()) {
					uploadDialog.dismiss();
				}
			} else {
				// A failed upload removes what was already uploaded through publishFail; the
				// isCancelled check lets several failing uploads show only one fail dialog.
				uploadDialog.dismiss();
				publishFail();
				if (!isCancelled) {
					isCancelled = true;
					pd.showFailDialog();
				}
			}
		}
	};

	/**
	 * No extra params, no mime type and no checksum check; the cancellation signal lets the
	 * uploader poll isCancelled and stop uploads in flight.
	 */
	private UploadOptions options = new UploadOptions(null, null, false,
	                                                  new UpProgressHandler() {
		                                                  public void progress(String key, double percent) {
		                                                  }
	                                                  }, new UpCancellationSignal() {
		@Override
		public boolean isCancelled() {
			return isCancelled;
		}
	});
	/**
	 * Video paths whose upload the user cancelled; uploadToBaiduBOS checks it when the upload
	 * finishes and drops that result.
	 */
	private Map<String, Boolean> isCancelPublishMap=new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.growth_record_publish_activity);
		initView();
		setView();

	}


	private void setView() {
		sumbit.setOnClickListener(this);
		back_iv.setOnClickListener(this);
	}

	/**
	 * Reads the intent, binds views and fills the grid. The intent must carry publishType as
	 * "newAdd" or "update": a switch on a null String throws NullPointerException, and any other
	 * value leaves mAdapter null.
	 */
	private void initView() {
		mContext = this;
		pd=new MyProgressDialog(this);
		Intent intent = getIntent();
		publishType = intent.getStringExtra("publishType");
		urlType = intent.getStringExtra("urlType");
		mGson = new Gson();
		sumbit = (TextView) findViewById(R.id.submit);
		describe_edt = (EditText) findViewById(R.id.describe_edt);
		mNum_tv= (TextView) findViewById(R.id.word_num_tv);
		// Keeps the counter in mNum_tv in step with the description, using the same 200 limit that
		// clickSubmitBtn enforces.
		describe_edt.addTextChangedListener(new MyTextWatcher(mContext,describe_edt,mNum_tv,200){});
		isShare_chb = (CheckBox) findViewById(R.id.isShare_chb);
		back_iv = (ImageView) findViewById(R.id.back_iv);
		mGridView = (GridView) findViewById(R.id.baby_select_img);
		lly_share_garden = (LinearLayout) findViewById(R.id.lly_share_garden);
		if (LoveBabyConfig.back_garden) {
			lly_share_garden.setVisibility(View.GONE);
		}
		switch (publishType) {
			case "newAdd":
				MyUtils.LogTrace("成长记录新发布");
				mAdapter = new GrowthPublishImgAdapter(this, mDatas);
				break;
			case "update":
				img_key = new ArrayList<>();
				sumbit.setText("修改");
				// Edit mode: the record arrives as JSON under "Data" and is parsed into data,
				// which getGrowthUpdate_cs later needs for the record id.
				String stringExtra = intent.getStringExtra("Data");
				data = mGson.fromJson(stringExtra, ListForParent_SC_2.class);
				describe_edt.setText(StringUtil.stringToEmoji(mContext, data.getContent()));
				mAdapter = new GrowthPublishImgAdapter(this, mDatas, new LoveBabyCallBack<Integer>() {
					@Override
					public void onCallBack(Integer object) {
						// Deleting in an image record removes the matching key by grid index;
						// deleting a video clears the whole grid and the video path.
						if (urlType.equals("0")) {
							MyUtils.LogTrace("mDatas:" + mDatas.size());
							// The bound check keeps a delete of a newly added image, whose index
							// lies past the existing keys, from throwing.
							if (object < img_key.size()) {
								img_key.remove((object).intValue());
							}
						} else {
							mDatas.clear();
							vedioUrl = "";
						}
					}
				});
				if (urlType.equals("0")) {
					for (int i = 0; i < data.getFileList().size(); i++) {
						mDatas.add(data.getFileList().get(i).getUrl());
						String fileKey=data.getFileList().get(i).getUrl();
						int length = fileKey.length();
						// Keeps only the text after the last '/', so a URL ending in "/a1b2.jpg"
						// gives the key "a1b2.jpg".
						fileKey = fileKey.substring(fileKey.lastIndexOf("/") + 1, length);
						img_key.add(fileKey);
					}

				} else {
					// A video record shows its thumbnail (urlImg) in the grid while vedioUrl keeps
					// the playable address.
					mAdapter.setVedio(true);
					MyUtils.LogTrace("视频地址："+data.getFileList().get(0).getUrl());
					MyUtils.LogTrace("视频id："+data.getFileList().get(0).getUrlKey());
					vedioId = data.getFileList().get(0).getUrlKey();
					vedioUrl = data.getFileList().get(0).getUrl();
					mDatas.add(data.getFileList().get(0).getUrlImg());
				}
				break;
		}
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> adapterView, View view, int position, long l) {
				// The adapter's last cell is the add button; tapping it opens the bottom source
				// picker unless 30 items are present or a video is already chosen.
				if (position == (mAdapter.getCount() - 1)) {//点击最后一项（添加按钮）时弹出选择框
					if(mDatas.size() >= 30 || mAdapter.isVedio()){
						return;
					}
					final Dialog dialog = new Dialog(GrowthRecordPublishActivity.this, R.style.MyDialogTheme);
					dialog.setCanceledOnTouchOutside(true);
					dialog.setContentView(R.layout.dialog_select_img_camera);
					Button open_video_camera_btn = (Button) dialog.findViewById(R.id.dialog_photograph);
					Button select_img_btn = (Button) dialog.findViewById(R.id.dialog_select_img);
					Button video_camera_btn = (Button) dialog.findViewById(R.id.dialog_camera);
					Button cancel_btn = (Button) dialog.findViewById(R.id.dialog_cancel);
					View line1 = dialog.findViewById(R.id.line_1);
					View line2 = dialog.findViewById(R.id.line_2);
					View line3 = dialog.findViewById(R.id.line_3);
					// A new record shows all three sources; an image record hides the recorder,
					// and a video record hides the gallery and camera.
					if (urlType != null) {
						if (urlType.equals("0")) {
							video_camera_btn.setVisibility(View.GONE);
							line2.setVisibility(View.GONE);
						} else {
							select_img_btn.setVisibility(View.GONE);
							line1.setVisibility(View.GONE);
							open_video_camera_btn.setVisibility(View.GONE);
							line3.setVisibility(View.GONE);
						}
					}
					open_video_camera_btn.setOnClickListener(new View.OnClickListener() {
						@RequiresApi(api = Build.VERSION_CODES.M)
						@Override
						public void onClick(View view) {
							FileUtils.openCamera(GrowthRecordPublishActivity.this, REQUEST_PHOTOGRAPH);
							dialog.dismiss();
						}
					});

					select_img_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Switching from video to images drops the video. The selector gets
							// the current list as its starting selection, capped at 30, and
							// onActivityResult then replaces mDatas with what comes back.
							if (request == REQUEST_VIDEO) {
								mDatas.clear();
							}
							request = REQUEST_IMAGE;
							ImageSelector.create(mContext).
									showCamera(false).
									count(30).
									multi().
									origin((ArrayList<String>) mDatas).
									start(GrowthRecordPublishActivity.this, REQUEST_IMAGE);
							dialog.dismiss();
						}
					});

					video_camera_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Recording is allowed only on an empty grid, because images and video
							// cannot be mixed in one record.
							if (mDatas.size() == 0) {
								if (request == REQUEST_IMAGE) {
									mDatas.clear();
								}
								request = REQUEST_VIDEO;
								// Camera and microphone permissions are asked first, then storage;
								// only when both are granted does the recorder start, with request
								// code 666, handled in the else branch of onActivityResult.
								final RxPermissions rxPermissions = new RxPermissions(GrowthRecordPublishActivity.this); // where this is an Activity instance
								rxPermissions
										.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
										.subscribe(new Consumer<Boolean>() {
											@Override
											public void accept(@NonNull Boolean granted) throws Exception {
												if (!granted) {
													Toast.makeText(GrowthRecordPublishActivity.this, "请您先允许视频录制权限！", Toast.LENGTH_SHORT).show();
													return;
												}
												new RxPermissions(GrowthRecordPublishActivity.this)
														.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
														.subscribe(new Consumer<Boolean>() {
															@Override
															public void accept(@NonNull Boolean granted) throws Exception {
																if(!granted){
																	Toast.makeText(GrowthRecordPublishActivity.this, "请您先允许存储权限！", Toast.LENGTH_SHORT).show();
																	return;
																}
																startActivityForResult(new Intent(GrowthRecordPublishActivity.this, CaptureActivity.class), 666);
															}
														});
											}
										});
							} else {
								ToastUtils.show("图片与视频不能同时选择！");
							}
							dialog.dismiss();
						}
					});
					cancel_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					});

					Window window = dialog.getWindow();
					WindowManager.LayoutParams windowParams = window.getAttributes();
					windowParams.gravity = Gravity.BOTTOM;
					windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
					window.setAttributes(windowParams);
					dialog.show();
				} else {
					// Tapping an existing item previews it: images in the gallery viewer at the
					// tapped position, a video in the system player.
					if (!mAdapter.isVedio()) {
						ImageShow.getInstance().ShowMoreImageView(mContext, mDatas, position);
					} else {
						Uri uri;
						if (Build.VERSION.SDK_INT >= 24) {
							// An edited record's video is a web address. A recorded one is a file, which
							// from Android 7 goes to another app as a content:// address it may read.
							uri = vedioUrl.startsWith("/") ? FileProvider.getUriForFile(mContext,
									LoveBabyConstants.FILE_PROVIDER_AUTHORITY, new File(vedioUrl)) : Uri.parse(vedioUrl);
						} else {
							uri = Uri.parse("file://" + vedioUrl);
						}
						//调用系统自带的播放器
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// The read grant lets the player open a FileProvider content address.
						intent.setDataAndType(uri, "video/*");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						startActivity(intent);
					}
				}
			}
		});
	}

	/**
	 * Handles the image selector, video path, camera photo and recorder (666) results. Each branch
	 * that keeps a result also sets vedioUrl, so a later submit can tell images from video.
	 */
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != 666) {
			switch (requestCode) {
				case REQUEST_IMAGE:
					if (resultCode == RESULT_OK) {
						// The list is replaced, not appended to, since the selector was given the
						// current items as its starting selection.
						mDatas.clear();
						List<String> path = data.getStringArrayListExtra(ImageSelector.EXTRA_RESULT);
						isOrigin = data.getBooleanExtra(ImageSelector.EXTRA_ORIGINAL, false);
						MyUtils.LogTrace("返回系统中图片地址数量:" + path.size());
						mDatas.addAll(path);
						mAdapter.notifyDataSetChanged();
						vedioUrl = "";
					}
					break;

				case REQUEST_VIDEO:
					mDatas .clear();
					Bundle bundle = data.getExtras();
					if (bundle == null) {
						return;
					}
					vedioUrl = bundle.getString("path");
					MyUtils.LogTrace("返回系统中视频地址：" + vedioUrl);
					// A path of 2 characters or fewer counts as no video. Duration is in
					// milliseconds: a value of "12500" exceeds 10000, so a 12.5 s clip is refused
					// and the path cleared.
					if (vedioUrl.length() > 2) {
						MediaMetadataRetriever mmr = new MediaMetadataRetriever();
						mmr.setDataSource(vedioUrl);
						String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
						try {
							mmr.release();
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (Integer.parseInt(duration) > 10000) {
							ToastUtils.show("视频长度不能超过10秒");
							vedioUrl = "";
							return;
						}
						mAdapter.setVedio(true);
						mDatas.add(vedioUrl);
						mAdapter.notifyDataSetChanged();
					} else {
						vedioUrl = "";
					}
					break;

				case REQUEST_PHOTOGRAPH:
					// The photo at FileUtils.mFilePath is broadcast to the media scanner so it
					// appears in the gallery, then appended to the grid after any earlier images.
					if (resultCode == RESULT_OK) {
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						Uri uri = Uri.fromFile(new File(FileUtils.mFilePath));
						intent.setData(uri);
						sendBroadcast(intent);
						mDatas.add(FileUtils.mFilePath);
						mAdapter.notifyDataSetChanged();
						vedioUrl = "";
						MyUtils.LogTrace("返回拍照后的照片的地址:" + FileUtils.mFilePath);
					}
					break;
			}
		} else {
			// Recorder result, ignored without extras or when not RESULT_OK. vedioUrl takes the
			// recorded file, which is what gets uploaded, while the grid shows only its thumbnail,
			// labelled with the duration text when one is given.
			if (data == null || data.getExtras() == null) {
				return;
			}
			if (resultCode != RESULT_OK) {
				return;
			}
			mDatas.clear();
			vedioUrl = data.getExtras().getString("videoPath");
			String thumbnailPath = data.getExtras().getString("thumbnailPath");
			String videoTime = data.getExtras().getString("videoTime");
			Log.e("测试长视频", "videoPath is empty : " + vedioUrl);

			if (TextUtils.isEmpty(vedioUrl) || vedioUrl.length() <= 2) {
				Log.e("测试长视频", "videoPath is empty");
			} else {
				if (!TextUtils.isEmpty(videoTime)){
					Log.e("测试textTime","textTime："+videoTime);
					mAdapter.setTimeText(videoTime);
				}
				mAdapter.setVedio(true);
				mDatas.add(thumbnailPath);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View view) {
		// A true result from AntiShake.quickClick drops the click before any action runs.
		if (AntiShake.quickClick(view.getId())) {
			return;
		}
		switch (view.getId()) {
			case R.id.submit://发表
				clickSubmitBtn();
				break;
			case R.id.back_iv://返回
				// Leaving with nothing entered closes at once; otherwise abandonPublish asks for
				// confirmation.
				if (mDatas.size() <= 0 && TextUtils.isEmpty(describe_edt.getText().toString().trim())) {
					finish();
				} else {
					abandonPublish();
				}
				break;
		}

	}

	/**
	 * Returns true only for a second click within DELAYED_TIME_RESETCOUNT ms of the first.
	 * Example: clicks at 0 and 400 ms give count 1 then 2 with a gap of 400 < 1000, so the second
	 * is ignored; a click at 1200 ms finds count already reset by mhandler at 1000 ms and counts
	 * as a new first click.
	 */
	private boolean handleDoubleClick() {
		count++;
		if (count == 1) {
			firClick = System.currentTimeMillis();
			mhandler.sendEmptyMessageDelayed(MSG_RESET_COUNT, DELAYED_TIME_RESETCOUNT);
		} else if (count == 2) {
			count = 0;
			long secClick = System.currentTimeMillis();
			Log.i("double click", "相差时间 : " + (secClick - firClick));
			if (secClick - firClick < DELAYED_TIME_RESETCOUNT) {
				firClick = 0;
				return true;
			} else {
				firClick = 0;
			}
		} else {
			count = 0;
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a pending count reset so the handler does not fire after the activity is gone.
		if (null != mhandler) {
			mhandler.removeMessages(MSG_RESET_COUNT);
		}
	}

	private static final int DELAYED_TIME_RESETCOUNT = 1000;//延时多少毫秒

	/**
	 * Checks in order: a repeated click, something to send, at most 200 characters as counted by
	 * StringUtil.EmojiStringLen, then network state. Records with files go through
	 * calculatingFileSize; text-only records post straight away.
	 */
	private void clickSubmitBtn() {
		if (handleDoubleClick()) {
			return; //屏蔽重复点击
		}
		describe = describe_edt.getText().toString().trim();
		if (mDatas.size() <= 0 && TextUtils.isEmpty(describe)) {
			ToastUtils.show("没有可以提交的内容");
			return;
		} else if (StringUtil.EmojiStringLen(mContext, describe) > 200) {
			ToastUtils.show("内容限制200个字数");
			return;
		}

		// A true return from setNetStatuTIp stops the submit.
		if (NetStateUtil.getInstance().setNetStatuTIp(this)) {
			return;
		}
		if (mDatas.size() > 0) {
			calculatingFileSize();
		} else {
			switch (publishType) {
				case "newAdd":
					workSubmit();
					break;
				case "update":
					updateGrowth();
					break;

			}
		}
	}

	/**
	 * 提交
	 */
	private void calculatingFileSize() {
		// No video path means the grid holds images. A video path containing ".com/" is the edited
		// record's existing video, so nothing is uploaded and vedioId is resent with type "1".
		if (vedioUrl.length() < 2 || vedioUrl.equals("")) {
			wifiNotice("iamge", null);
		} else {
			if (vedioUrl.indexOf(".com/") != -1) {
				List<String> list = new ArrayList<>();
				list.add(vedioId);
				progressDialog = ProgressDialog.show(mContext, null, "视频正在发布中...");
				updateGrowthVD(list, "1");
			} else {
				// A local video: its formatted size goes into the data warning, falling back to
				// the formatted size of 0 if reading fails; the finally block makes wifiNotice run
				// in both cases.
				String size = "";
				try {
					long fileSize = FileSizeUtil.getFileSize(new File(vedioUrl));
					size = FileSizeUtil.FormetFileSize(fileSize);
				} catch (Exception e) {
					e.printStackTrace();
					size = FileSizeUtil.FormetFileSize(0);
				} finally {
					wifiNotice("video", size);
				}
			}
		}
	}

	/**
	 * 非WIFI环境下提示流量消耗，确认后提交
	 */
	private void wifiNotice(final String type, String s) {
		// Off Wi-Fi, shows a dialog whose continue button calls submitRecord with the same type;
		// its cancel listener does nothing.
		if (!NetStateUtil.getInstance().isWifiOpen(this)) {
			List<DialogParam> params = new ArrayList<>();
			DialogParam param;
			param = new DialogParam(R.id.tv_message, "当前为非WIFI环境，继续发布将消耗" + (TextUtils.isEmpty(s) ? "" : s) + "流量！", null, null,
			                        MyProgressDialog.DialogViewType.TEXTVIEW);
			params.add(param);
			param = new DialogParam(R.id.tv_continue, null, null, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					submitRecord(type);
				}
			}, MyProgressDialog.DialogViewType.TEXTVIEW);
			params.add(param);
			param = new DialogParam(R.id.tv_cancle, null, null, new View.OnClickListener() {
				@Override
				public void onClick(View view) {

				}
			}, MyProgressDialog.DialogViewType.TEXTVIEW);
			params.add(param);
			pd.showDialogCommon(R.layout.dailog_wifi_alert, true, params);
		} else {
			submitRecord(type);
		}

	}

	/**
	 * 提交记录
	 *
	 * @param type
	 */
	private void submitRecord(String type) {
		// type is "iamge" or "video", as passed by calculatingFileSize.
		switch (type) {
			case "iamge"://上传图片
				// The dialog starts at "0/n" for n grid items. Its dismiss listener is attached
				// before the token request so that the dismissal after the last settled item
				// submits the record, unless isCancelled was set.
				uploadDialog = UploadDialog.show(this, String.format("%d/%d", 0, mDatas.size()),
				                                 new UploadDialog.OnClickCancelListener() {
					                                 @Override
					                                 public void onCancel() {
						                                 isCancelled = true;
						                                 publishFail();
					                                 }
				                                 });
				uploadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (!isCancelled) {
							if ("newAdd".equals(publishType)) {
								workSubmit();
							} else if ("update".equals(publishType)) {
								updateGrowth();
							}
						}
					}
				});
				// Starts the chain: token request, then upLoad, then per-item completions in
				// complete.
				getQiniuToken();
				break;
			case "video"://发表视频多压缩一次
				// The video is compressed before upload; if the compressor returns an empty path
				// the original file is uploaded instead.
				VedioCompressor mVedioCompressor = new VedioCompressor(mContext);
				mVedioCompressor.compressor(vedioUrl, new VedioCompressor.IcallBack<String>() {
					@Override
					public void onCallBack(String uri) {
						MyUtils.LogTrace("压缩返回的视频地址：" + uri);
						if (!TextUtils.isEmpty(uri)) {
							uploadToBaiduBOS(uri);
						} else {
							uploadToBaiduBOS(vedioUrl);
						}
					}
				});
				break;
		}

	}

	// 根据七牛反馈的结果 删除没有发布的七牛图片
	private void DeleteImgFromQN(final String key) {
		// Posts the key with the session id and type "0" to the delete endpoint on a background
		// task; the reply is only logged and errors only printed, so nothing waits on it.
		new AsyncTask<Void, Integer, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String res = null;
				GetAddUpToken_CS addUpToken_cs = new GetAddUpToken_CS();
				addUpToken_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
				addUpToken_cs.setType("0");
				addUpToken_cs.setKey(key);
				String body = mGson.toJson(addUpToken_cs);
				String url = LoveBabyConfig.delete_from_qiniu_url;
				try {
					res = MyOkHttp.getInstance().post(url, body);
					MyUtils.SystemOut("删除七牛上的图片==" + res);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return res;
			}
		}.execute();

	}


	/**
	 * Fetches an upload token off the main thread and hands it to upLoad in onPostExecute.
	 */
	private void getQiniuToken() {
		new AsyncTask<Void, Integer, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String res = null;
				GetAddUpToken_CS addUpToken_cs = new GetAddUpToken_CS();
				addUpToken_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
				addUpToken_cs.setType("0");
				String body = mGson.toJson(addUpToken_cs);
				String url = LoveBabyConfig.fileManager_getAddUpToken_url;
				try {
					res = MyOkHttp.getInstance().post(url, body);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return res;
			}

			@Override
			protected void onPostExecute(String s) {
				// Gson returns null for a null response body, so a network error also takes the
				// failure branch.
				GetAddUpToken_SC getAddUpToken_sc = mGson.fromJson(s, GetAddUpToken_SC.class);
				if (getAddUpToken_sc != null && getAddUpToken_sc.getCode().equals("1")) {
					String token = getAddUpToken_sc.getObject().getToken();
					upLoad(getAddUpToken_sc, token);
				} else {
					// Setting isCancelled before dismissing stops the dismiss listener from
					// submitting a record with no uploads.
					isCancelled = true;
					uploadDialog.dismiss();
					pd.showFailDialog();
				}
			}
		}.execute();
	}


	/**
	 * 上传照片到七牛
	 *
	 * @param getAddUpToken_sc
	 */
	private void upLoad(GetAddUpToken_SC getAddUpToken_sc, String token) {
		// Walks mDatas once: local paths start an upload, remote URLs count as done at once.
		// Cancel flag, count and keys are reset first so they describe this attempt only.
		if (getAddUpToken_sc.getCode().equals("1")) {
			final UploadManager uploadManager = new UploadManager(LoveBabyConfig.uploadConfig());
			// Key for item i is key + "_" + randomNum + i + "_800*800", e.g. item 3 gets
			// "growth_<stamp>_<random>3_800*800"; the index keeps keys distinct within one
			// attempt.
			final String randomNum = MyUtils.creatRandomNum(6);
			isCancelled = false;
			uploadCount = 0;
			qiniuKeyBitmap.clear();
			for (int i = 0; i < mDatas.size(); i++) {
				//过滤掉已经是在七牛存在的图片
				final   String filePath = mDatas.get(i);
				// A path containing ".com/", ".cn/" or ".net/" is taken as an image already stored
				// remotely.
				if (filePath.indexOf(".com/") == -1 && filePath.indexOf(".cn/") == -1 && filePath.indexOf(".net/") == -1) {
					// Stops queueing once a failure or cancel has happened; uploads already queued
					// still report to complete.
					if (isCancelled) {
						return;
					}
					MyUtils.LogTrace("上传图片地址：" + mDatas.get(i));
					final int finalI = i;
					// Original-size images upload straight from disk; others are compressed to
					// bytes on a background task and uploaded from onPostExecute, which is why
					// finalI captures each task's index.
					if (isOrigin) {
						uploadManager.put(filePath, key + "_" + randomNum + i + "_" + width + "*" + height, token, complete, options);
					} else {
						new AsyncTask<String, Integer, byte[]>() {
							@Override
							protected byte[] doInBackground(String... params) {
								return CompressUtil.compress(params[0]);
							}

							@Override
							protected void onPostExecute(byte[] bytes) {
								uploadManager.put(bytes, key + "_" + randomNum + finalI + "_" + width + "*" + height, token, complete, options);
							}
						}.execute(filePath);
					}
				}else{
					// A reused image contributes its last path segment as key, leaves img_key, and
					// advances the count like a finished upload, so a record made only of reused
					// images dismisses the dialog and submits without uploading anything.
					int length = filePath.length();
					String fileKey = filePath.substring(filePath.lastIndexOf("/") + 1, length);
					img_key.remove(fileKey);
					qiniuKeyBitmap.add(fileKey);
					uploadCount++;
					uploadDialog.setMessage(String.format("%d/%d", uploadCount, mDatas.size()));
					if (uploadCount == mDatas.size()) {
						uploadDialog.dismiss();
					}
				}
			}
		}
	}

	/**
	 * 上传视频成功后会传回一个视频ID,拿视频ID去请求,
	 */
	private void uploadToBaiduBOS(final String url) {
		 // Shows the video upload dialog, gets credentials, uploads the file, then submits the
		 // returned video id.
		 final UploadBaiduBos uploadBaiduBos=new UploadBaiduBos(this);
		 uploadDialog = UploadDialog.showVideoUpload(this, new UploadDialog.OnClickCancelListener() {

			 @Override
			 public void onCancel() {
				 // Cancelling does not stop the upload; it marks this path so the completion
				 // callback drops the result, and clears the grid item and the description.
				 isCancelPublishMap.put(url,true);
				 mAdapter.closeItem(0);
				 describe_edt.setText("");
			 }
		 });
		 uploadBaiduBos.getCertified(new UploadBaiduBos.GetCertifiedCallBack() {
			 @Override
			 public void onCallBack(boolean b) {
				 if(b){
					 uploadBaiduBos.uploadVedio(url,new UploadBaiduBos.OnCompelteCallBack<String>(){
						 @Override
						 public void onCallBack(String videoId) {
							 MyUtils.LogTrace("上传完成返回视频ID:"+videoId);
							 if(uploadDialog!=null){
								 uploadDialog.dismiss();
							 }
							 //如果为true代表用户取消了发布
							 if(isCancelPublishMap!=null&&isCancelPublishMap.containsKey(url)&&isCancelPublishMap.get(url).booleanValue()){
								 // The flag is reset so a later upload of the same path is not
								 // dropped.
								 isCancelPublishMap.put(url,false);
								 return;
							 }
							 // The video id becomes the record's only file entry, with urlType
							 // "1".
							 List<String> list= new ArrayList<>();
							 list.add(videoId);
							 if(publishType.equals("update")){
								 updateGrowthVD(list, "1");
							 }else{
								 filesSubmit(list, "1");
							 }
						 }
					 });
				 } else {
					 // A credential failure shows the fail dialog without uploading.
					 uploadDialog.dismiss();
					 pd.showFailDialog();
				 }
			 }
		 });

	}
	//发布成长记录

	private void workSubmit() {
		// Sends qiniuKeyBitmap as image entries of urlType "0".
		GrowthInsert_CS insert_cs = getGrowthInsert_cs(qiniuKeyBitmap,"0");
		new AsyncTask<GrowthInsert_CS, Integer, String>() {
			@Override
			protected String doInBackground(GrowthInsert_CS... insert_cs) {
				String res = null;
				String body = mGson.toJson(insert_cs[0]);
				MyUtils.LogTrace("成长记录发布请求：" + body);
				String url = LoveBabyConfig.growth_insert_url;
				try {
					res = MyOkHttp.getInstance().post(url, body);
					MyUtils.LogTrace("成长记录发布返回：" + res);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return res;
			}

			@Override
			protected void onPostExecute(String s) {
				try {
					// A null reply becomes "", which JSONObject rejects with JSONException, so
					// network errors reach the failure branch.
					JSONObject jsonObject = new JSONObject(s == null ? "" : s);
					String code = jsonObject.getString("code");
					if (code.equals("1")) {
						uploadCount = 0;
						qiniuKeyBitmap.clear();
						MessageBox.show(LoveBabyApplication.appContext, R.layout.dialog_release_success);
						MyInstance.getInstance().callBacker.onCallBack("");
						finish();
					} else {
						pd.showFailDialog();
						// publishFail deletes this attempt's uploaded images, so a retry uploads
						// them afresh.
						publishFail();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					pd.showFailDialog();
					publishFail();
				}

			}
		}.execute(insert_cs);
	}

	@android.support.annotation.NonNull
	private GrowthInsert_CS getGrowthInsert_cs(List<String> keyList, String type) {
		GrowthInsert_CS insert_cs = new GrowthInsert_CS();
		insert_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
		GrowthInsert_CS_2_Growth growth = new GrowthInsert_CS_2_Growth();
		growth.setAuthor(UserInfoHelper.getInstance().getUserBean().getUserName());
		growth.setAuthorId(UserInfoHelper.getInstance().getUserId());
		growth.setType("0");//默认传递的是 0
		// Also stores the checkbox state in ischeck.
		ischeck = isShare_chb.isChecked();
		if (ischeck) {
			growth.setShareToSchool("1");
		} else {
			growth.setShareToSchool("0");
		}
		growth.setContent(StringUtil.stringToEmojiStr(mContext,describe));
		growth.setClassId(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getClassId());//班级ID
		List<GrowthInsert_CS_2_StuList> stuList = new ArrayList<>();
		GrowthInsert_CS_2_StuList stuid = new GrowthInsert_CS_2_StuList();
		stuid.setStudentId(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId());
		stuList.add(stuid);
		growth.setStuList(stuList);
		List<GrowthInsert_SC_2_FileList> fileList = new ArrayList<GrowthInsert_SC_2_FileList>();
		for (int i = 0; i < keyList.size(); i++) {
			GrowthInsert_SC_2_FileList fileList_item = new GrowthInsert_SC_2_FileList();
			fileList_item.setUrl(keyList.get(i));
			fileList_item.setUrlType(type);
			fileList.add(fileList_item);
		}
		growth.setFileList(fileList);
		insert_cs.setGrowth(growth);
		return insert_cs;
	}

	/**
	 * 成长记录图片修改
	 */
	private void updateGrowth() {
		// Edit-mode counterpart of workSubmit: sends the record id and the current keys, so kept
		// images must be in qiniuKeyBitmap too, which upLoad's reuse branch ensures.
		GrowthUpdate_CS update_cs = getGrowthUpdate_cs(qiniuKeyBitmap, "0");
		new AsyncTask<GrowthUpdate_CS, Integer, String>() {
			@Override
			protected String doInBackground(GrowthUpdate_CS... params) {
				String res = null;
				String body = mGson.toJson(params[0]);
				MyUtils.LogTrace("成长记录修改请求：" + body);
				String url = LoveBabyConfig.growth_update_url;
				try {
					res = MyOkHttp.getInstance().post(url, body);
					MyUtils.LogTrace("成长记录修改返回：" + res);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return res;
			}

			@Override
			protected void onPostExecute(String s) {
				try {
					JSONObject jsonObject = new JSONObject(s == null ? "" : s);
					String code = jsonObject.getString("code");
					if (code.equals("1")) {
						uploadCount = 0;
						qiniuKeyBitmap.clear();
						ToastUtils.show("修改成功");
						MyInstance.getInstance().callBacker.onCallBack("成长记录修改");
						finish();
					} else {
						ToastUtils.show("修改失败，请重新发布");
						publishFail();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.show("修改失败，请重新发布");
					publishFail();
				}
			}
		}.execute(update_cs);
	}

	private void publishFail() {
		// Deletes from Qiniu every key uploaded from this screen (those starting with key), so the
		// submit that just failed leaves no uploaded images behind. Reused keys are kept.
		for (int i = 0; i < qiniuKeyBitmap.size(); i++) {
			if (qiniuKeyBitmap.get(i).startsWith(key)) {
				DeleteImgFromQN(qiniuKeyBitmap.get(i));
			}
		}
		// Counters are reset even when no key matched, so the next submit starts from zero.
		uploadCount = 0;
		qiniuKeyBitmap.clear();
	}

	@android.support.annotation.NonNull
	private GrowthUpdate_CS getGrowthUpdate_cs(List<String> keyList, String type) {
		GrowthUpdate_CS update_cs = new GrowthUpdate_CS();
		update_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
		update_cs.setId(data.getId());
		update_cs.setContent(StringUtil.stringToEmojiStr(mContext,describe));

		if (isShare_chb.isChecked()) {
			update_cs.setShareToSchool("1");
		} else {
			update_cs.setShareToSchool("0");
		}
		List<GrowthUpdate_CS_2> fileList = new ArrayList<GrowthUpdate_CS_2>();
		for (int i = 0; i < keyList.size(); i++) {
			GrowthUpdate_CS_2 fileList_item = new GrowthUpdate_CS_2();
			fileList_item.setUrlType(type);
			fileList_item.setUrl(keyList.get(i));
			fileList.add(fileList_item);
		}
		update_cs.setFileList(fileList);
		return update_cs;
	}

	/**
	 * Video insert. Unlike workSubmit it calls no publishFail, since video uploads are not kept in
	 * qiniuKeyBitmap; on failure the screen stays open for a retry.
	 */
	private void filesSubmit(List<String> list, final String type) {
		GrowthInsert_CS insert_cs = getGrowthInsert_cs(list, type);
		new AsyncTask<GrowthInsert_CS, Integer, String>() {
			@Override
			protected String doInBackground(GrowthInsert_CS... params) {
				String res = null;
				String body = mGson.toJson(params[0]);
				String url = LoveBabyConfig.growth_insert_url;
				try {
					res = MyOkHttp.getInstance().post(url, body);
					MyUtils.LogTrace("发布成功视频返回结果:" + res);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return res;
			}

			@Override
			protected void onPostExecute(String s) {
				try {
					// progressDialog is created only by calculatingFileSize for a kept video, so
					// it may be null here.
					if (progressDialog != null) {
						progressDialog.dismiss();
					}

					JSONObject jsonObject = new JSONObject(s == null ? "" : s);
					String code = jsonObject.getString("code");
					if (code.equals("1")) {
						ToastUtils.show("发布成功");
						MyInstance.getInstance().callBacker.onCallBack("");
						finish();
					} else {
						pd.showFailDialog();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					pd.showFailDialog();
				}
			}
		}.execute(insert_cs);
	}

	/**
	 * Video edit: sends the given id list as the record's files with the given type; used both for
	 * a kept video and for a newly uploaded one.
	 */
	private void updateGrowthVD(List<String> list, final String type) {
		GrowthUpdate_CS update_cs = getGrowthUpdate_cs(list, type);
		new AsyncTask<GrowthUpdate_CS, Integer, String>() {
			@Override
			protected String doInBackground(GrowthUpdate_CS... params) {
				String res = null;
				String body = mGson.toJson(params[0]);
				MyUtils.LogTrace("成长记录视频修改请求：" + body);
				String url = LoveBabyConfig.growth_update_url;
				try {
					res = MyOkHttp.getInstance().post(url, body);
					MyUtils.LogTrace("成长记录视频修改返回：" + res);
				} catch (IOException e) {
					e.printStackTrace();
				}
				return res;
			}

			@Override
			protected void onPostExecute(String s) {
				try {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					JSONObject jsonObject = new JSONObject(s == null ? "" : s);
					String code = jsonObject.getString("code");
					if (code.equals("1")) {
						ToastUtils.show("修改成功");
						MyInstance.getInstance().callBacker.onCallBack("成长记录修改");
						finish();
					} else {
						ToastUtils.show("修改失败，请重新发布");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.show("修改失败，请重新发布");
				}
			}
		}.execute(update_cs);
	}

	/**
	 * 放弃发布
	 */
	private void abandonPublish() {
		// Confirmation dialog centred at 80% of display width and 40% of height; e.g. a 1080 x
		// 1920 display gives 864 x 768. The message depends on publishType.
		final Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
		Display display = getWindowManager().getDefaultDisplay();
		Window dialogWindow = dialog.getWindow();
		//这里可以把dialogWindow当作activity来看待，只不过这个activity的devDecorView只有一个dialog那么大而已。
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.width = (int) (display.getWidth() * 0.8); //设置宽度
		lp.height = (int) (display.getHeight() * 0.4); //设置高度
		dialogWindow.setAttributes(lp);
		dialog.setContentView(R.layout.dialog_abandon_publish_home_growrecord);
		TextView content_tv = (TextView) dialog.findViewById(R.id.content_tv);

		switch (publishType) {
			case "newAdd":
				content_tv.setText("是否放弃发布本条成长记录？");
				break;
			case "update":
				content_tv.setText("是否放弃修改本条成长记录？");
				break;
		}

		Button cancel_btn = (Button) dialog.findViewById(R.id.cancel_btn);
		Button confirm_btn = (Button) dialog.findViewById(R.id.confirm_btn);
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		confirm_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Confirm closes the dialog and the screen, dropping unsent content.
				dialog.dismiss();
				finish();
			}
		});

		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and resume for both analytics libraries; onPause ends the same page so each
		// start has a matching end.
		MobclickAgent.onPageStart("成长记录发布页"); //统计页面
		MobclickAgent.onResume(this);
		StatService.trackBeginPage(this, AnalyConstants.PAGE_GROWTH_RECORD_PUBLISH); // 腾讯统计
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("成长记录发布页");
		MobclickAgent.onPause(this);
		StatService.trackEndPage(this, AnalyConstants.PAGE_GROWTH_RECORD_PUBLISH); // 腾讯统计
	}
}

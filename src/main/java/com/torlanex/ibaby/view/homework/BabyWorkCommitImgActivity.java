/*
 * Lets a user attach up to nine photos, or a single recorded video, to a homework item and submit
 * it with a text description. The grid's last cell opens a picker dialog, and results come back
 * through onActivityResult into mDatas, the list the grid adapter also shows. A submit press goes
 * through a double-tap guard and then a non-Wi-Fi data warning before the upload starts. Photos
 * take two steps: a background token request, then one upload per file, and the result reaches
 * mHandler on the main thread. A video goes to a separate uploader, and both paths end in
 * workSubmit, whose server reply again arrives through mHandler.
 */
package com.torlanex.ibaby.view.homework;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.cloud.mediaproc.sample.ui.shortvideo.CaptureActivity;
import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.baidu.UploadBaiduBos;
import com.torlanex.ibaby.common.utils.FileSizeUtil;
import com.torlanex.ibaby.common.utils.FileUtils;
import com.torlanex.ibaby.common.utils.ImageShow;
import com.torlanex.ibaby.common.utils.LoveBabyConstants;
import com.torlanex.ibaby.common.utils.MyProgressDialog;
import com.torlanex.ibaby.common.utils.MyTextWatcher;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.NetStateUtil;
import com.torlanex.ibaby.common.utils.StringUtil;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.BabyWorksImgAdapter;
import com.torlanex.ibaby.model.entity.DialogParam;
import com.torlanex.ibaby.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibaby.model.requestVO.WorkSubmit_CS;
import com.torlanex.ibaby.model.requestVO.WorkSubmit_CS_2;
import com.torlanex.ibaby.model.responseVO.GetAddUpToken_SC;
import com.torlanex.ibaby.view.growth.UploadDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;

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

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BabyWorkCommitImgActivity extends Activity implements View.OnClickListener {

    private Button commit_imgWork_btn;
    private EditText describe_edt;
    private ImageView iv_back;
    private String id;
    private String title;
    /**
     * Raw token-request response, written by the getQiniuToken thread and parsed by mHandler once
     * the TAG message arrives; the message carries no payload, so this field is the only hand-off.
     */
    private String mRes_data = null;
    /**
     * Raw workSubmit response, handed to the TAG2 branch of mHandler in the same way as mRes_data.
     */
    private String req_data2 = null;
    /**
     * Message codes for mHandler: TAG marks a token reply and TAG2 marks a submit reply; the value
     * of TAG also appears in the video log lines.
     */
    private int TAG = 1;
    private int TAG2 = 2;
    private Gson mGson = null;
    private Handler mHandler = null;
    private String token = null;

    /**
     * The same list instance is given to BabyWorksImgAdapter, so every change here must be
     * followed by notifyDataSetChanged to reach the grid; in long-video mode it holds the cover
     * thumbnail rather than the video.
     */
    private List<String> mDatas = new ArrayList<>();
    private BabyWorksImgAdapter mAdapter;
    private GridView mGridView;
    /**
     * Last picker mode chosen (REQUEST_IMAGE or REQUEST_VIDEO); switching modes clears mDatas so
     * photos and video are never mixed.
     */
    private int request;

    /**
     * Path of the chosen video, or empty when photos are attached; calculatingFileSize uses its
     * length to decide between the video and photo upload paths.
     */
    private String vedioUrl = "";
    /**
     * Homework kind from the launching intent: "0" offers photo options and any other value offers
     * only video recording; it stays empty if the extra is absent.
     */
    private String typeId = "";

    /**
     * Keys of photos whose upload reached 100%, collected across the upload callbacks until their
     * count equals mDatas.size().
     */
    private List<String> qiniuKeyBitmap = new ArrayList<>();

    private static final int REQUEST_IMAGE = 1;
    private static final int REQUEST_VIDEO = 2;
    private static final int REQUEST_PHOTOGRAPH = 3;

    /**
     * str1 is formatted once, when the activity instance is built, so every upload from this
     * screen shares that timestamp inside key.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
    Date curDate = new Date(System.currentTimeMillis());
    String str1 = formatter.format(curDate);
    private ProgressDialog progressDialog;

    /**
     * Used only as the "_800*800" suffix of each upload key; no image is resized here.
     */
    private int width = 800;
    private int height = 800;

    /**
     * Common prefix of photo upload keys; upLoad appends a random part, the file index and the
     * size suffix.
     */
    private String key = "homework_" + str1;

    private MyProgressDialog pd;
    private Context mContext;

    private static final int MSG_RESET_COUNT = 0x03;
    /**
     * 防双击毫秒
     */
    private static final int DELAYED_TIME_RESETCOUNT = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_works_commit_img);

        initView();
        initEnevt();
        getMessageHandler();
    }

    private UploadDialog uploadDialog;

    private void getMessageHandler() {
        // Created on the main thread in onCreate, so both branches below run on the UI thread and
        // may touch dialogs and toasts.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == TAG) {
                    // Only code "1" counts as success; any other code is logged, and no dialog is
                    // open yet at this point.
                    GetAddUpToken_SC getAddUpGsonR = mGson.fromJson(mRes_data, GetAddUpToken_SC.class);
                    if (getAddUpGsonR.getCode().equals("1")) {
                        token = getAddUpGsonR.getObject().getToken();
                        upLoad(getAddUpGsonR, token);
                    } else {
                        MyUtils.LogTrace("获取Token失败");
                    }
                }

                if (msg.what == TAG2) {
                    JSONObject job = null;
                    try {
                        // A JSONException here is only printed, so the progress dialog stays up if
                        // the reply is not valid JSON.
                        job = new JSONObject(req_data2);
                        String code = job.getString("code");
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Success closes the screen; a refused submit keeps it open with the same
                        // attachments so the user can press submit again.
                        if (code.equals("1")) {
                            Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
                            // uploadCount is zeroed here, and with the keys before every upload.
                            uploadCount = 0;
                            finish();
                        } else {
                            ToastUtils.show("发布失败，请重新发布");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }


    /**
     * Starts one upload per path in mDatas, all sharing one UploadManager, one token and one
     * random part; completion is detected in the progress callbacks, not in complete.
     */
    private void upLoad(GetAddUpToken_SC upToken, String tokenStr) {

        if (upToken.getCode().equals("1")) {
            // Each attempt counts and collects its own keys, so a failed upload or a refused
            // submit leaves nothing for the next press.
            uploadCount = 0;
            qiniuKeyBitmap = new ArrayList<>();
            //创建上传对象
            UploadManager uploadManager = new UploadManager(LoveBabyConfig.uploadConfig());
            // Drawn per attempt so that a resubmission does not reuse the previous attempt's keys.
            String randomNum = MyUtils.creatRandomNum(6);

            // The dialog is shown only when there is something to upload; it is closed by the
            // first failed file or by the submit reply.
            if (!mDatas.isEmpty()) {
                progressDialog = ProgressDialog.show(this, null, "正在努力上传...");
            }
            for (int i = 0; i < mDatas.size(); i++) {
                String url = mDatas.get(i);
                // Key layout: with prefix P and random part R, the third file (i = 2) is stored as
                // P + R + "2_800*800".
                uploadManager.put(url, key + randomNum + i + "_" + width + "*" + height, tokenStr, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        // Any status other than 200 closes the dialog and toasts a failure; that
                        // file never reaches 100%, so workSubmit is not called for this attempt.
                        if (info.statusCode != 200) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            ToastUtils.show("上传失败！");

                        }

                    }
                }, new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        // A file counts once its progress reports exactly 1.0; its key is recorded
                        // then.
                        if (percent == 1.0 && percent == 1.0) {
                            qiniuKeyBitmap.add(key);
                            uploadCount += 1;
                            // Submits only when the count matches the number of selected files,
                            // e.g. three photos submit on the third 100% report, with urlType "0"
                            // marking photos.
                            if (uploadCount == mDatas.size()) {
                                MyUtils.LogTrace("提交宝贝作品图片：" + uploadCount);
                                workSubmit(qiniuKeyBitmap, "0");
                            }
                        }
                    }
                }, null));
            }
        }
    }

    private void initEnevt() {
        commit_imgWork_btn.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    private void initView() {
        mContext = this;
        pd = new MyProgressDialog(this);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        // typeId keeps its empty default when the extra is missing, which avoids a null check in
        // later equals calls.
        if (intent.getStringExtra("typeId") != null) {
            typeId = intent.getStringExtra("typeId");
        }

        mGson = new Gson();

        iv_back = (ImageView) findViewById(R.id.iv_back);
        describe_edt = (EditText) findViewById(R.id.describe_edt);

        // Hands the field to MyTextWatcher with a limit value of 500; the anonymous subclass adds
        // nothing.
        describe_edt.addTextChangedListener(new MyTextWatcher(mContext, describe_edt, 500) {
        });


        commit_imgWork_btn = (Button) findViewById(R.id.commit_imgWork_btn);

        mGridView = (GridView) findViewById(R.id.baby_select_img);
        mAdapter = new BabyWorksImgAdapter(this, mDatas);
        mGridView.setAdapter(mAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The last grid cell is treated as the add button; every other cell shows or plays
                // its media.
                if (position == mAdapter.getCount() - 1) {
                    // Stops adding at nine photos, matching the selector's count(9), and also once
                    // a video is attached, because a video fills the single slot.
                    if (mDatas.size() >= 9) {
                        return;
                    }
                    if (mAdapter.isVedio()) {
                        return;
                    }
                    final Dialog dialog = new Dialog(BabyWorkCommitImgActivity.this, R.style.MyDialogTheme);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(R.layout.dialog_select_img_camera);

                    Button photograph = (Button) dialog.findViewById(R.id.dialog_photograph);
                    Button select_img = (Button) dialog.findViewById(R.id.dialog_select_img);
                    Button btn_camera = (Button) dialog.findViewById(R.id.dialog_camera);
                    Button btn_cancel = (Button) dialog.findViewById(R.id.dialog_cancel);

                    View line_1 = dialog.findViewById(R.id.line_1);
                    View line_2 = dialog.findViewById(R.id.line_2);
                    View line_3 = dialog.findViewById(R.id.line_3);

                    /* 当typeId==0时，作业类型选择的是图片，影藏录视频的条目；
                    * 当typeId!!=0时，作业类型选择的是长视频，影藏从相册选择照片的条目；*/
                    if (typeId.equals("0")) {
                        // Photo homework hides video recording; the else branch leaves only
                        // recording visible, so one dialog layout serves both homework kinds.
                        btn_camera.setVisibility(View.GONE);
                        line_2.setVisibility(View.GONE);
                    } else
                        {
                        select_img.setVisibility(View.GONE);
                        line_1.setVisibility(View.GONE);
                        photograph.setVisibility(View.GONE);
                        line_3.setVisibility(View.GONE);
                    }

                    select_img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Coming from video mode, the old entry is dropped so the selector
                            // does not preselect a video cover as a photo.
                            if (request == REQUEST_VIDEO) {
                                mDatas.clear();
                            }
                            request = REQUEST_IMAGE;
                            MultiImageSelector.create(mContext)
                                    .showCamera(false) // show camera or not. true by default
                                    .count(9) // max select image size, 9 by default. used width #.multi()
                                    .multi() // multi mode, default mode;
                                    .origin((ArrayList<String>) mDatas) // original select data set, used width #.multi()
                                    .start(BabyWorkCommitImgActivity.this, REQUEST_IMAGE);
                            dialog.dismiss();
                        }
                    });

                    btn_camera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Going from photos to video clears the photos, since one submission
                            // carries only one media kind.
                            if (request == REQUEST_IMAGE) {
                                mDatas.clear();
                            }
                            request = REQUEST_VIDEO;
                            //动态申请相机权限
                            RxPermissions rxPermissions = new RxPermissions(BabyWorkCommitImgActivity.this);
                            // Both camera and microphone are needed; if either is refused, a toast
                            // is shown and the recorder does not open.
                            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(@NonNull Boolean aBoolean) throws Exception {
                                            if (!aBoolean) {
                                                Toast.makeText(BabyWorkCommitImgActivity.this, "请您先允许视频录制权限！", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            // 打开视频录制面板

                                            Intent intent = new Intent(BabyWorkCommitImgActivity.this, CaptureActivity.class);
                                            // Request code 666 routes the recorder's result to the
                                            // long-video branch of onActivityResult.
                                            startActivityForResult(intent, 666);
                                        }
                                    });
                            dialog.dismiss();
                        }
                    });

                    photograph.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.M)
                        public void onClick(View v) {
                            // The photo path is kept in FileUtils.mFilePath, which the
                            // REQUEST_PHOTOGRAPH branch reads back.
                            FileUtils.openCamera(BabyWorkCommitImgActivity.this, REQUEST_PHOTOGRAPH);
                            dialog.dismiss();
                        }
                    });


                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.gravity = Gravity.BOTTOM; // 此处可以设置dialog显示的位置
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
                    dialogWindow.setAttributes(lp);
                    dialog.show();
                } else {

                    /* 不是视频时，点击GridView条目时进行预览大图；
                    * 是视频时，点击GridView条目时，进行播放视频操作；*/
                    if (!mAdapter.isVedio()) {
                        // Opens a viewer over all selected photos, starting at the tapped one.
                        ImageShow.getInstance().ShowMoreImageView(mContext, mDatas, position);
                    } else {
                        // 指定通过隐式意图让手机系统调用视频播放器播放视频
                        Uri uri;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // From Android 7 a file goes to another app as a content:// address it may read
                            uri = FileProvider.getUriForFile(mContext, LoveBabyConstants.FILE_PROVIDER_AUTHORITY, new File(vedioUrl));
                        } else {
                            uri = Uri.parse("file://" + vedioUrl);
                        }

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "video/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_IMAGE: //相册选取图片
                if (resultCode == RESULT_OK) {
                    // The selector returns the full selection, including preselected items, so
                    // clearing first avoids duplicates.
                    mDatas.clear();
                    // 获取返回的图片列表
                    List<String> mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);

                    mDatas.addAll(mSelectPath);

                    // 刷新适配器
                    mAdapter.notifyDataSetChanged();
                    // Clearing the video path makes calculatingFileSize choose the photo path.
                    vedioUrl = "";

                    for (int i = 0; i < mDatas.size(); i++) {
                        MyUtils.LogTrace("图片：" + mDatas.get(i));
                    }
                }
                break;

            case REQUEST_VIDEO: // 摄像机获取界面

                // This branch does not check resultCode or data before reading the "path" extra.
                mDatas.clear();
                // 返回的路径
                vedioUrl = data.getExtras().getString("path");

                MyUtils.LogTrace("返回系统中视频地址:" + vedioUrl);

                int video_length = vedioUrl.length();
                // Paths of two characters or fewer are treated as no video and clear vedioUrl.
                if (video_length > 2) {
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();//实例化MediaMetadataRetriever对象

                    mmr.setDataSource(vedioUrl);
                    String duration_s = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);//duration是视频的总长度
                    try {
                        mmr.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Duration is in milliseconds: 12500 exceeds 10000 and is rejected, while 9800
                    // is accepted.
                    if (Integer.parseInt(duration_s) > 10 * 1000) {
                        Toast.makeText(mContext, "视频长度不能超过10秒", Toast.LENGTH_SHORT).show();
                        vedioUrl = "";
                        return;
                    }


                    // Marks the grid as holding a video, which stops the add cell and makes a tap
                    // play the file.
                    mAdapter.setVedio(true);

                    mDatas.add(vedioUrl);

                    mAdapter.notifyDataSetChanged();
                } else {
                    vedioUrl = "";
                }
                break;
            case REQUEST_PHOTOGRAPH:// 照相界面返回

                // 需要判断是否点击拍照获取图片时 点击 返回键，如果是的话，不需要进行添加一个空白条目
                if (resultCode == Activity.RESULT_OK) {
                    //最后通知图库更新
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // Broadcasting a media scan makes the new photo visible to gallery apps.
                    intent.setData(Uri.fromFile(new File(FileUtils.mFilePath)));
                    sendBroadcast(intent);

                    // Appended, not replaced, so camera shots add to photos already picked; the
                    // nine-item limit is enforced at the add cell.
                    mDatas.add(FileUtils.mFilePath);
                    mAdapter.notifyDataSetChanged();
                    vedioUrl = "";
                    MyUtils.LogTrace("返回拍照后的照片的地址:" + FileUtils.mFilePath);
                }
                break;

            case 666:
                //视频录制界面返回，长视频

                if (data != null) {
                    // A missing extras bundle ends the method early, so back-out from the recorder
                    // leaves the selection unchanged.
                    if (data.getExtras() == null) {
                        return;
                    }
                    if (resultCode == RESULT_OK) {
                        // Only a successful recording replaces the current selection.
                        mDatas.clear();
                        vedioUrl = data.getExtras().getString("videoPath");
                        String coverPath = data.getExtras().getString("thumbnailPath");
                        String textTime = data.getExtras().getString("videoTime");
                        Log.e("测试长视频", TAG + ":onActivityResult,videoPath:" + vedioUrl);

                        if (!TextUtils.isEmpty(vedioUrl) && vedioUrl.length() > 2) {
                            if (!TextUtils.isEmpty(textTime)) {
                                Log.e("测试textTime", "textTime：" + textTime);
                                mAdapter.setTimeText(textTime);
                            }

                            mAdapter.setVedio(true);
                            // The grid shows the cover image while vedioUrl keeps the actual video
                            // path for size checks, playback and upload.
                            mDatas.add(coverPath);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            Log.e("测试长视频", TAG + ":videoPath is empty");
                        }
                    }


                }
                break;
            default:
        }
    }

    /**
     * 上传到百度云
     */
    private void uploadToBaiduBOS(String url) {
        // Uploads the video through UploadBaiduBos after a certification check, then submits the
        // returned video ID with urlType "1".
        File file = new File(url);
        if (file.exists()) {
            final UploadBaiduBos uploadBaiduBos = new UploadBaiduBos(BabyWorkCommitImgActivity.this);
            //显示长视频上传进度
            uploadDialog = UploadDialog.showVideoUpload(BabyWorkCommitImgActivity.this, new UploadDialog.OnClickCancelListener() {
                @Override
                public void onCancel() {
                    // Cancelling only sets a flag for this path; the upload keeps running, and its
                    // completion callback reads the flag to skip the submit.
                    isCancelPublishMap.put(url, true);
                    // Removes the first grid item and clears the description so the form looks
                    // emptied after a cancel.
                    mAdapter.closeItem(0);
                    describe_edt.setText("");
                }
            });
            uploadBaiduBos.getCertified(new UploadBaiduBos.GetCertifiedCallBack() {
                @Override
                public void onCallBack(boolean isCertified) {
                    // When certification fails nothing further happens here: no upload starts and
                    // no submit is sent.
                    if (isCertified) {
                        uploadBaiduBos.uploadVedio(url, new UploadBaiduBos.OnCompelteCallBack<String>() {
                            @Override
                            public void onCallBack(String result) {
                                MyUtils.LogTrace("上传完成返回视频ID:" + result);
                                if (uploadDialog != null) {
                                    uploadDialog.dismiss();
                                }

                                //假如点击了取消上传，并且长视频已经上传完毕不再提交
                                if (isCancelPublishMap != null && isCancelPublishMap.containsKey(url) && isCancelPublishMap.get(url)) {
                                    // Resets the flag so a later upload of the same path submits
                                    // normally.
                                    isCancelPublishMap.put(url, false);
                                } else {
                                    // A local list with the same name as the field carries just
                                    // the one video ID, leaving the photo key list untouched.
                                    List<String> qiniuKeyBitmap = new ArrayList<>();
                                    qiniuKeyBitmap.add(result);
                                    workSubmit(qiniuKeyBitmap, "1");
                                }

                            }
                        });
                    }
                }
            });
        } else {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取七牛token
     */
    private void getQiniuToken() {
        new Thread() {
            @Override
            public void run() {
                // Runs the token request off the main thread because MyOkHttp.post blocks; type
                // "0" is the value sent for this request.
                GetAddUpToken_CS mGson4 = new GetAddUpToken_CS();
                mGson4.setSessionId(UserInfoHelper.getInstance().getSessionId());

                mGson4.setType("0");

                String req_data4 = mGson.toJson(mGson4);
                String url = LoveBabyConfig.fileManager_getAddUpToken_url;
                try {
                    mRes_data = MyOkHttp.getInstance().post(url, req_data4);
                    Message msg = new Message();
                    msg.what = TAG;
                    // On an IOException no message is sent, so upLoad never runs for that press.
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Builds the submit request from upload keys plus the description, homework id, title and
     * student, posts it on a background thread, and returns the reply to mHandler under TAG2.
     */
    private void workSubmit(List<String> qiniuKeyList, String urlType) {
        new Thread() {
            @Override
            public void run() {
                WorkSubmit_CS workSubmitCs = new WorkSubmit_CS();

                List<WorkSubmit_CS_2> mList = new ArrayList<>();
                // One entry per key, all with the same urlType: "0" for photos from upLoad, "1"
                // for the video from uploadToBaiduBOS.
                for (int i = 0; i < qiniuKeyList.size(); i++) {
                    WorkSubmit_CS_2 item = new WorkSubmit_CS_2();
                    item.setUrl(qiniuKeyList.get(i));
                    item.setUrlType(urlType);
                    mList.add(item);
                }

                workSubmitCs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                // The description is converted by StringUtil.stringToEmoji before being sent.
                workSubmitCs.setContent(StringUtil.stringToEmoji(mContext,describe_edt.getText().toString()).toString());
                workSubmitCs.setId(id);
                workSubmitCs.setTitle(title);
                // The student is the baby-info entry at index LoveBabyConfig.Baby_ID.
                workSubmitCs.setStudentId(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId());
                workSubmitCs.setFileList(mList);
                String req_data3 = mGson.toJson(workSubmitCs);
                String url1 = LoveBabyConfig.homework_workSubmit_url;
                try {
                    req_data2 = MyOkHttp.getInstance().post(url1, req_data3);
                    Message msg1 = new Message();
                    msg1.what = TAG2;
                    mHandler.sendMessage(msg1);
                } catch (IOException e) {
                    e.printStackTrace();
                    // No answer: the dialog closes and the failure is shown, so the user can press again.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            ToastUtils.show("网络连接失败，请稍后重试");
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Number of photos that reached 100% in the current attempt; it is reset at the start of each
     * upLoad and after a successful submit.
     */
    int uploadCount = 0;

    /**
     * Per-path cancel flags for video uploads: true between a cancel and that upload's completion,
     * then set back to false.
     */
    private Map<String, Boolean> isCancelPublishMap = new HashMap<>();

    /**
     * Presses seen in the current double-tap window; mhandler sets it back to 0 one second after a
     * first press.
     */
    private int count = 0;

    private long firClick = 0;

    //记录处理双击事件
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RESET_COUNT:
                    count = 0;
                    break;
            }
        }
    };

    /**
     * 双击判定
     *
     * @return 两次点击间隔小于DELAYED_TIME_RESETCOUNT时返回true
     */
    private boolean handleDoubleClick() {
        // Trace: a press at 0 ms sets count to 1 and returns false, so the submit proceeds; a
        // press at 400 ms makes count 2 and returns true, so it is ignored; after the reset at
        // 1000 ms the next press counts as a first press again.
        count++;
        if (count == 1) {
            //第一次点击
            firClick = System.currentTimeMillis();
            mhandler.sendEmptyMessageDelayed(MSG_RESET_COUNT, DELAYED_TIME_RESETCOUNT);
        } else if (count == 2) {
            count = 0;
            //第二次点击
            long secClick = System.currentTimeMillis();
            Log.i("double click", "相差时间 : " + (secClick - firClick));
            if (secClick - firClick < DELAYED_TIME_RESETCOUNT) {
                firClick = 0;
                return true;
            }
            firClick = 0;

        } else {
            // Any count past 2 starts over, so the guard never blocks two presses in a row.
            count = 0;
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mhandler != null) {
            // Drops a pending reset so it does not fire after the activity is gone.
            mhandler.removeMessages(MSG_RESET_COUNT);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.commit_imgWork_btn:    // 点击提交按钮
                //防双击
                if (handleDoubleClick()) {
                    // Only the second of two fast presses is swallowed; the first has already
                    // started a submit.
                    return;
                }

                // Empty selection: the toast depends on typeId, and any typeId other than "0" or
                // "1" returns without a message.
                if (mDatas.size() <= 0) {
                    if ("0".equals(typeId)) {
                        ToastUtils.show("请选择图片");
                    } else if ("1".equals(typeId)) {
                        ToastUtils.show("请选择视频");
                    }

                    return;
                }

                calculatingFileSize();
                break;

            case R.id.iv_back:
                finish();
                break;
            default:
        }
    }

    /**
     * 当网络是wifi直接上传，不是wifi弹框提示后再决定上不上传
     */
    private void calculatingFileSize() {
        String sizeStr;
        String mediaResourceType;
        long size = 0;
        //计算出视频文件的大小
        if (vedioUrl.length() >= 2 && !vedioUrl.equals("")) {
            // If the size cannot be read, size stays 0, and the finally block still continues with
            // the video path.
            try {
                size = FileSizeUtil.getFileSize(new File(vedioUrl));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                sizeStr = FileSizeUtil.FormetFileSize(size);
                mediaResourceType = "video";
                wifiNotice(mediaResourceType, sizeStr);
            }
        } else {
            sizeStr = null;
            // This spelling must match the case label in submitRecord, or photos would never be
            // uploaded.
            mediaResourceType = "iamge";
            wifiNotice(mediaResourceType, sizeStr);

        }
    }

    /**
     *
     * @param mediaResourceType iamge 图片；video 视频
     * @param sizeStr    视频大小
     */
    private void wifiNotice(final String mediaResourceType, String sizeStr){
        // On Wi-Fi the upload starts at once; otherwise the user must confirm, and the message
        // includes the video size, or none for photos.
        if (! NetStateUtil.getInstance().isWifiOpen(this)){
            // 提示框
            List<DialogParam> paramList=new ArrayList<>();
            paramList.add(new DialogParam(R.id.tv_message,"当前为非WIFI环境，继续发布将消耗"+(TextUtils.isEmpty(sizeStr)?"":sizeStr)+"流量！",null,null, MyProgressDialog.DialogViewType.TEXTVIEW));
            paramList.add(new DialogParam(R.id.tv_continue,null,null,new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitRecord(mediaResourceType);
                }
            }, MyProgressDialog.DialogViewType.TEXTVIEW));
            // The cancel button has no action of its own; the upload simply does not start.
            paramList.add(new DialogParam(R.id.tv_cancle,null,null,new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, MyProgressDialog.DialogViewType.TEXTVIEW));
            pd.showDialogCommon(R.layout.dailog_wifi_alert,true,paramList);
        }else {
            submitRecord(mediaResourceType);
        }
    }

    /**
     * 图片> 七牛
     * 视频 > 百度
     * @param mediaResourceType
     */
    private void submitRecord(String mediaResourceType) {
        // The media type picks the route: photos get a token and go through upLoad, a video goes
        // through uploadToBaiduBOS, and any other string does nothing.
        switch (mediaResourceType){
            case "iamge":
                getQiniuToken();
                break;
            case "video":
                uploadToBaiduBOS(vedioUrl);
                break;
        }
    }
}

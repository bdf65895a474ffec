/*
 * Lets a user write a class post of up to 200 characters with either up to 30 pictures or one
 * recorded video, as a new post or as an edit of an existing one. Picked media paths live in
 * mDatas, which the grid adapter shows; for a video the list holds only its thumbnail and videoUrl
 * holds the file or web address. Submitting checks the text and the network and warns on mobile
 * data. Pictures are then compressed unless originals were chosen, uploaded with a server-issued
 * token, and counted by the completion handler; the upload dialog's dismiss listener publishes
 * once every item is counted. A video is compressed and uploaded by the BOS helper, whose callback
 * publishes directly, while a failed picture publish deletes this screen's uploaded keys and
 * resets the counters for a retry.
 */
package com.torlanex.ibaby.view.classDynamic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.cloud.mediaproc.sample.ui.shortvideo.CaptureActivity;
import com.torlanex.ibaby.LoveBabyApplication;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.FFmpegAndroid.VedioCompressor;
import com.torlanex.ibaby.common.baidu.UploadBaiduBos;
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
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.MyInstance;
import com.torlanex.ibaby.model.entity.DialogParam;
import com.torlanex.ibaby.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibaby.model.requestVO.GrowthInsert_CS;
import com.torlanex.ibaby.model.requestVO.GrowthInsert_CS_2_Growth;
import com.torlanex.ibaby.model.requestVO.GrowthInsert_CS_2_StuList;
import com.torlanex.ibaby.model.responseVO.GetAddUpToken_SC;
import com.torlanex.ibaby.model.responseVO.GrowthInsert_SC_2_FileList;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseActivity;
import com.torlanex.ibaby.view.LoveBabyCallBack;
import com.torlanex.ibaby.view.classDynamic.adapter.SelectImgAdapter;
import com.torlanex.ibaby.view.classDynamic.requestVO.ClassDynamicFile_CS;
import com.torlanex.ibaby.view.classDynamic.requestVO.ClassDynamicPublish_CS;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamicFile_SC;
import com.torlanex.ibaby.view.classDynamic.responseVO.ClassDynamic_SC;
import com.torlanex.ibaby.view.growth.UploadDialog;
import com.torlanex.ibaby.view.imageSelector.ImageSelector;
import com.torlanex.ibaby.view.myView.MyNoClashGridView;
import com.torlanex.ibaby.view.myView.ScrollEditText;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import top.zibin.luban.Luban;

/**
 * 班级动态发布页面
 */
public class ClassDynamicPublishActivity extends BaseActivity {
    //type 8=新建 ；9=修改
    public static final int NEW_ADD = 8;
    /**
     * Read from the "TYPE" extra; UPDATE makes initView load the CLASS_DYNAMIC extra and makes
     * publishDynamic send that post's id.
     */
    public static final int UPDATE = 9;
    // 分别是选择图像，选择视频和拍照的请求参数常量
    public static final int REQUEST_IMAGE = 1;
    /**
     * Also stored in request to remember the last picker used; video results come back under
     * request code 666, not this value.
     */
    public static final int REQUEST_VIDEO = 2;
    public static final int REQUEST_PHOTOGRAPH = 3;
    //urlType 5=图片 6=视频 7=文字
    public static final int TYPE_IMAGE = 5;
    /**
     * Only TYPE_IMAGE is tested when an edit is loaded; any other urlType is treated as a video
     * post.
     */
    public static final int TYPE_VIDEO = 6;
    public static final int TYPE_TEXT = 7;
    @BindView(R.id.content_edt)
    ScrollEditText mContentEdt;
    @BindView(R.id.wordNum_tv)
    TextView mNumTv;
    @BindView(R.id.img_gv)
    MyNoClashGridView mGridView;
    @BindView(R.id.submit_tv)
    TextView mSubmitTv;
    @BindView(R.id.check_tb)
    ToggleButton mCheckTb;

    private MyProgressDialog mMyDialog;
    private MediaPickDialog mDialog;
    /**
     * Kept so initView can read the CLASS_DYNAMIC extra after initData has read the others.
     */
    private Intent mIntent;
    private SelectImgAdapter mAdapter;

    /**
     * Holds local paths or web addresses of the pictures, or just the video thumbnail; initData
     * replaces it with the MEDIA_FILE extra list.
     */
    private List<String> mDatas = new ArrayList<>();
    private String mContent;
    /**
     * Starts at 0, so the first choice in the picker dialog never triggers a clear.
     */
    private int request;

    private int type;
    private int urlType;
    private String videoUrl;
    private String videoId;
    private String videoTime; // 视频时长

    /**
     * Created only in edit mode: the last path segment of each existing picture address, kept
     * aligned with grid positions until items are removed.
     */
    private List<String> imgKeys = null;
    /**
     * Empty until a video upload returns its id; see submitRecord.
     */
    private String videoKey;
    /**
     * When true, local pictures are uploaded as picked, skipping compression.
     */
    private boolean isOriginal;
    private ClassDynamic_SC classDynamicSc;

    /**
     * count and firClick track presses of the submit button for handleDoubleClick.
     */
    private int count = 0;
    private long firClick = 0;
    private static final int MSG_RESET_COUNT = 3;
    /**
     * One second: the reset message clears count this long after a first press.
     */
    private static final int DELAYED_TIME_RESETCOUNT = 1 * 1000;
    /**
     * Only MSG_RESET_COUNT is handled; it drops a lone first press so a later press counts as a
     * new first one.
     */
    private Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_RESET_COUNT){
                count = 0;
            }
        }
    };

    //定义上传文件所用的token和key
    private String token; //七牛的token
    /**
     * Keyed by the video path being uploaded; true means the user cancelled, so that upload's
     * completion is dropped once.
     */
    private Map<String, Boolean> isCancelPublishMap = new HashMap<>();
    /**
     * Upload keys or video ids gathered for the publish request; cleared at the start of each
     * picture attempt and after a failure.
     */
    private List<String> fileLists = new ArrayList<>();
    /**
     * formatter, curDate and dateStr are evaluated once when the activity is constructed, so key
     * stays fixed for the screen's lifetime.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
    String dateStr = formatter.format(curDate);
    /**
     * The prefix of every picture key uploaded here, which lets publishFail tell new uploads apart
     * from an edited post's existing pictures.
     */
    private String key = "classdaily_" + dateStr;//为对应的附件命名

    private UploadDialog uploadDialog; // 上传等待框
    /**
     * Counts both reused existing keys and new successful uploads.
     */
    int uploadCount = 0; // 记录上传的附件个数（图片上传成功后+1, 成功个数达到mDatas.size()大小时调用publishDynamic发布）
    private boolean isCancelled; // 用户是否取消上传
    /**
     * Several parallel uploads may fail; this makes only the first failure of an attempt delete
     * keys and show the fail dialog.
     */
    private boolean isFirst = true;//是否是首次七牛上传失败
    /**
     * localPictures lists mDatas entries that still need uploading; uploadPictures lists the files
     * actually sent, compressed or not.
     */
    private List<String> localPictures = new ArrayList<>();//本地图片
    /**
     * Maps an original path to its compressed file, so a retry does not compress the same picture
     * again.
     */
    private HashMap<String, String> compressPictures = new HashMap<>();//压缩成功的图片
    private List<String> uploadPictures = new ArrayList<>();//上传七牛的图片

    /**
     * Called once per file by the upload manager. For three pictures of which one was already
     * online, getFileAndCompress counts 1/3, then two successes give 2/3 and 3/3, and the dismiss
     * at 3/3 makes the dialog's listener publish.
     */
    private UpCompletionHandler complete = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            if (info.statusCode == 200) {
                fileLists.add(key);
                uploadCount++;

                //更新对话框信息
                uploadDialog.setMessage(String.format("%d/%d", uploadCount, mDatas.size()));
                if (uploadCount == mDatas.size()) {
                    uploadDialog.dismiss();
                }
            } else {
                //上传失败，退出发布
                uploadDialog.dismiss();
                if (!isCancelled) {//没有点击取消上传
                    if (isFirst) {
                        publishFail();
                        isFirst = false;
                        mMyDialog.showFailDialog();
                    }
                }
            }
        }
    };
    /**
     * Shared by every put in uploadToQiniu; the progress callback does nothing and the
     * cancellation signal polls isCancelled, so pressing cancel in the upload dialog asks pending
     * uploads to stop.
     */
    private UploadOptions options = new UploadOptions(null, null, false, new UpProgressHandler() {
        @Override
        public void progress(String key, double percent) {
        }
    }, new UpCancellationSignal() {
        @Override
        public boolean isCancelled() {
            return isCancelled;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_dynamic_publish);
        ButterKnife.bind(this);
        // initData must come first: initView branches on type, urlType and mDatas read here.
        initData();
        initView();
    }

    private void initData() {
        mIntent = getIntent();
        // Missing extras default to a new, text-only post that is not original.
        type = mIntent.getIntExtra("TYPE", NEW_ADD);
        urlType = mIntent.getIntExtra("URL_TYPE", TYPE_TEXT);
        videoTime = mIntent.getStringExtra("videoTime");
        isOriginal = mIntent.getBooleanExtra("ORIGINAL", false);
        mDatas = mIntent.getStringArrayListExtra("MEDIA_FILE");
    }

    private void initView() {
        mMyDialog = new MyProgressDialog(mContext);
        //加载表情输入监听，限制内容字数
        MyTextWatcher watcher = new MyTextWatcher(mContext, mContentEdt, mNumTv, 200) {
        };
        mContentEdt.addTextChangedListener(watcher);
        // A new post arriving with a video carries the video file path as the first list entry.
        if (type == NEW_ADD) {
            if (urlType == TYPE_VIDEO) {
                videoUrl = mDatas.get(0);
            }
            mAdapter = new SelectImgAdapter(mContext, mDatas);
        } else {
            imgKeys = new ArrayList<>();
            mSubmitTv.setText("修改");
            classDynamicSc = (ClassDynamic_SC) mIntent.getSerializableExtra("CLASS_DYNAMIC");
            // Removal callback: for pictures the matching key is dropped when the position is one
            // of the loaded keys (later picks have none); for a video the list and address are
            // cleared.
            mAdapter = new SelectImgAdapter(this, mDatas, new LoveBabyCallBack<Integer>() {
                @Override
                public void onCallBack(Integer position) {
                    if (urlType == TYPE_IMAGE) {
                        if (position < imgKeys.size()) {
                            imgKeys.remove((int) position);
                        }
                    } else {
                        mDatas.clear();
                        videoUrl = "";
                    }
                }
            });
            // The saved text goes through stringToEmoji so emoji codes show as images in the
            // editor.
            SpannableString spanStr = StringUtil.stringToEmoji(this, classDynamicSc.getContent());
            mContentEdt.setText(spanStr);
            if (urlType == TYPE_IMAGE) {
                List<ClassDynamicFile_SC> fileList = classDynamicSc.getFileList();
                for (int i = 0; i < fileList.size(); i++) {
                    ClassDynamicFile_SC dynamicFile_sc = fileList.get(i);
                    mDatas.add(dynamicFile_sc.getUrl());
                    String urlKey = dynamicFile_sc.getUrl();
                    // Keeps what follows the last slash, so an address ending in "a/b/c.jpg" gives
                    // the key "c.jpg".
                    String key = urlKey.substring(urlKey.lastIndexOf("/") + 1, urlKey.length());
                    MyUtils.SystemOut("===图片的key====" + key);
                    imgKeys.add(key);
                }
            } else {
                // For a video edit, videoId is what gets republished if the video is kept,
                // videoUrl is its web address and only the thumbnail is shown in the grid.
                mAdapter.setVedio(true);  // 初始化进入页面如果是视频显示时长
                ClassDynamicFile_SC fileSc = classDynamicSc.getFileList().get(0);
                videoId = fileSc.getUrlKey();
                videoUrl = fileSc.getUrl();
                mDatas.add(fileSc.getUrlImg());
            }
        }
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's last cell is the add button; it opens the picker only below 30
                // items and when no video is shown.
                if (position == mAdapter.getCount() - 1) {//添加按钮
                    if (mDatas.size() < 30 && !mAdapter.isVedio()) {
                        showMediaPickDialog();
                    }
                } else {
                    if (!mAdapter.isVedio()) {
                        ImageShow.getInstance().ShowMoreImageView(mContext, mDatas, position);
                    } else {
                        Uri intentUri;
                        if (Build.VERSION.SDK_INT >= 24) {
                            // An edited post's video is a web address. A recorded one is a file, which
                            // from Android 7 goes to another app as a content:// address it may read.
                            intentUri = videoUrl.startsWith("/") ? FileProvider.getUriForFile(mContext,
                                    LoveBabyConstants.FILE_PROVIDER_AUTHORITY, new File(videoUrl)) : Uri.parse(videoUrl);
                        } else {
                            intentUri = Uri.parse("file://" + videoUrl);
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(intentUri, "video/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    }
                }
            }
        });
        // An address of two characters or fewer counts as no video; videoUrl is set to "" so later
        // length and equals calls find a string.
        if (!TextUtils.isEmpty(videoUrl) && videoUrl.length() > 2) {// 视频已经存在，再设置为视频状态
            mAdapter.setVedio(true);  // 初始化进入页面如果是视频显示时长
            if (!TextUtils.isEmpty(videoTime)) {
                Log.e("测试textTime", "textTime：" + videoTime);
                mAdapter.setTimeText(videoTime);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            videoUrl = "";
            MyUtils.SystemOut("videoPath is empty");
        }
    }

    /**
     * 弹出选照片对话框并设置监听
     */
    private void showMediaPickDialog() {
        // The dialog and its listener are built on first use and reused; the current urlType is
        // passed on each show.
        if (mDialog == null) {
            mDialog = new MediaPickDialog(this);
            mDialog.setOnMediaPickClickListener(new MediaPickDialog.OnMediaPickClickListener() {
                @Override
                public void takePhoto() {
                    FileUtils.openCamera(ClassDynamicPublishActivity.this, REQUEST_PHOTOGRAPH);
                }

                @Override
                public void selectImg() {
                    // Switching from video to pictures drops the video thumbnail from the list.
                    if (request == REQUEST_VIDEO) {
                        mDatas.clear();
                    }
                    request = REQUEST_IMAGE;
                    selectPhoto();
                }

                @Override
                public void selectVideo() {
                    // A video may be recorded only when nothing has been picked yet.
                    if (mDatas.size() == 0) {
                        if (request == REQUEST_IMAGE) {
                            mDatas.clear();
                        }
                        request = REQUEST_VIDEO;

                        jumpToShortVideo();
                    } else {
                        showToast("图片与视频不能同时选择哦！");
                    }
                }
            });
        }
        mDialog.show();
        mDialog.setUrlType(urlType);
    }

    //选择图片
    private void selectPhoto() {
        // Needs camera and storage permissions; the current list is passed as the preselection,
        // and the result comes back under REQUEST_IMAGE.
        new RxPermissions(ClassDynamicPublishActivity.this).request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            ImageSelector.create(mContext)
                                    .showCamera(true)
                                    .count(30)
                                    .multi()
                                    .origin((ArrayList<String>) mDatas)
                                    .start(ClassDynamicPublishActivity.this, REQUEST_IMAGE);
                        } else {
                            Toast.makeText(ClassDynamicPublishActivity.this, "请开启拍照及存储权限", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                });
    }

    //跳转到百度视频录制
    private void jumpToShortVideo() {
        // Needs camera and microphone permissions; the recorder result returns under request code
        // 666.
        new RxPermissions(this).request(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO)
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            startActivityForResult(new Intent(ClassDynamicPublishActivity.this,
                                    CaptureActivity.class), 666);
                        } else {
                            Toast.makeText(ClassDynamicPublishActivity.this, "请您先允许视频录制权限！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo path in FileUtils.mFilePath is broadcast to the media scanner so it appears in
        // the gallery, then appended to the grid.
        if (requestCode == REQUEST_PHOTOGRAPH && resultCode == RESULT_OK) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); // 刷新本地相册
            intent.setData(Uri.fromFile(new File(FileUtils.mFilePath)));
            sendBroadcast(intent);

            mDatas.add(FileUtils.mFilePath);
            mAdapter.notifyDataSetChanged();

            videoUrl = "";// 返回拍照之后，把“选照片/选视频”改为“选照片”
            MyUtils.LogTrace("返回拍照后的照片的地址:" + FileUtils.mFilePath);
        }
        // The selector returns the full selection, so the list is replaced; picking 35 leaves the
        // first 30 since mDatas was just emptied.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            mDatas.clear();  // 选照片的时候，只能选择照片
            List<String> images = data.getStringArrayListExtra(ImageSelector.EXTRA_RESULT);
            isOriginal = data.getBooleanExtra(ImageSelector.EXTRA_ORIGINAL, false);
            if (images.size() + mDatas.size() > 30) {
                images = new ArrayList<>(images.subList(0, 30 - mDatas.size()));
            } else {
                images = new ArrayList<>(images.subList(0, images.size()));
            }
            mDatas.addAll(images);
            mAdapter.notifyDataSetChanged();

            videoUrl = "";// 返回选择图片之后，把“选照片/选视频”改为“选照片”
        }
        // The recorder returns the video path, a first-frame thumbnail and a duration text; a
        // missing or cancelled result leaves everything as it was.
        if (requestCode == 666) { // 百度视频回调
            if (data == null || data.getExtras() == null || resultCode != RESULT_OK) {
                return;
            }
            mDatas.clear(); // 选视频的时候，只能选择一个视频，先清空
            videoUrl = data.getExtras().getString("videoPath");
            String thumbnailPath = data.getExtras().getString("thumbnailPath"); // 视频第一帧
            String textTime = data.getExtras().getString("videoTime"); // 视频时长
            Log.e("短视频测试", "onActivityResult,videoPath:" + videoUrl);
            // Same two-character rule as in initView; only a valid path switches the grid to video
            // mode.
            if (!TextUtils.isEmpty(videoUrl) && videoUrl.length() > 2) {
                mAdapter.setVedio(true);  // 初始化进入页面如果是视频显示时长
                if (!TextUtils.isEmpty(textTime)) {
                    Log.e("测试textTime", "textTime：" + textTime);
                    mAdapter.setTimeText(textTime);
                }
                mDatas.add(thumbnailPath); // 添加视频第一帧图片到适配器中
                mAdapter.notifyDataSetChanged();
            } else {
                videoUrl = "";
                Log.e("短视频测试", "videoPath is empty");
            }
        }
    }

    @OnClick({R.id.back, R.id.submit_tv})
    public void onViewClicked(View view) {
        // Bound by ButterKnife to the back view and the submit text.
        switch (view.getId()) {
            case R.id.back:
                back();
                break;
            case R.id.submit_tv:
                submit();
                break;
        }
    }

    //关闭退出页面
    private void back() {
        // With no text and no media the screen closes at once; otherwise the user confirms, and
        // the close is delayed one second.
        if (mContentEdt.getText().length() <= 0 && mDatas.size() <= 0) {
            finish();
        } else {
            mMyDialog.showDialog("放弃发布本条班级动态？", true, new MyProgressDialog.DialogListener() {
                @Override
                public void onDialogClickListener(boolean isConfirm, String text) {
                    if (isConfirm) {
                        delayfinish();
                    } else {
                        return;
                    }
                }
            });
        }
    }

    //防止双击的处理
    private boolean handleDoubleClick() {
        // Press one at time 0 sets count 1, returns false and schedules the reset; press two at
        // 400 ms finds count 2 and a gap under 1000 ms, so it returns true and that press is
        // ignored.
        count++;
        if (count == 1) {
            firClick = System.currentTimeMillis();
            mhandler.sendEmptyMessageDelayed(MSG_RESET_COUNT, DELAYED_TIME_RESETCOUNT);
        } else if (count == 2) {
            count = 0;
            long secClick = System.currentTimeMillis();
            Log.i("double click", "相差时间 : " + (secClick - firClick));
            if (secClick - firClick < 1000) {
                firClick = 0;
                return true;
            }
            firClick = 0;
        } else {
            count = 0;
        }
        return false;
    }

    //1、提交 确认提交
    private void submit() {
        // A press caught as the second of a quick pair does nothing.
        if (handleDoubleClick()) return;
        hideSoftKeyboard();
        String text = mContentEdt.getText().toString().trim();
        // The length limit is checked on the emoji-converted text, which is also what gets
        // published.
        mContent = StringUtil.stringToEmoji(mContext, text).toString();
        // Either text or at least one media item is required.
        if (TextUtils.isEmpty(text) && mDatas.size() == 0) {
            showToast("请输入班级动态内容");
            return;
        }
        if (mContent.length() > 200) {
            showToast("内容限制字数为200");
            return;
        }

        //2、无网络提示
        if (NetStateUtil.getInstance().setNetStatuTIp(ClassDynamicPublishActivity.this)) {
            return;
        }

        if (mDatas.size() > 0) {
            calculatingFileSize();// 图片或视频流量大小计算
        } else {//只有文字，直接发布
            // Text only: published at once with the empty key list and file type "0".
            publishDynamic(fileLists, "0");
        }
    }

    //计算附件大小
    private void calculatingFileSize() {
        //文件
        if (videoUrl.length() >= 2 && !videoUrl.equals("")) {
            String fileSize = "";
            boolean webflag;// 视频已经上传的标志
            // An address containing ".com/" is an already uploaded video from an edit, so its
            // stored id is republished without uploading.
            if (videoUrl.indexOf(".com/") != -1) {
                webflag = true;
            } else {
                webflag = false;
            }
            if (webflag) {
                List<String> list = new ArrayList<>(); // 视频VideoID添加到list
                list.add(videoId);
                publishDynamic(list, "1");
            } else { //文件没有上传过
                // If the size cannot be read the warning shows the size of 0; the finally block
                // makes the warning step run in both cases.
                try {
                    long a = FileSizeUtil.getFileSize(new File(videoUrl)); // 获取视频流量
                    fileSize = FileSizeUtil.FormetFileSize(a);
                } catch (Exception e) {
                    fileSize = FileSizeUtil.FormetFileSize(0);
                    e.printStackTrace();
                } finally {
                    wifiNotice("video", fileSize);
                }
            }
        } else { //图片
            // The "iamge" spelling must match the case label in submitRecord.
            wifiNotice("iamge", null);   // 上传图片之前判断网络
        }
    }

    // wifi判断流量计算
    private void wifiNotice(final String resourceType, String fileSize) {
        // Off Wi-Fi a dialog shows the data cost (nothing for pictures, whose size is not
        // computed); continue runs submitRecord and cancel only closes it.
        if (NetStateUtil.getInstance().isWifiOpen(ClassDynamicPublishActivity.this) == false) {
            //非wifi的情况,弹出提示框
            List<DialogParam> params = new ArrayList<>();
            params.add(new DialogParam(R.id.tv_message,
                    "当前为非WIFI环境，继续发布将消耗" + (TextUtils.isEmpty(fileSize) ? "" : fileSize) + "流量！", null,
                    null, MyProgressDialog.DialogViewType.TEXTVIEW));
            params.add(new DialogParam(R.id.tv_continue, null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitRecord(resourceType);
                }
            }, MyProgressDialog.DialogViewType.TEXTVIEW));
            params.add(new DialogParam(R.id.tv_cancle, null, null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, MyProgressDialog.DialogViewType.TEXTVIEW));
            mMyDialog.showDialogCommon(R.layout.dailog_wifi_alert, true, params);
        } else {//wifi情况下直接调用接口写记录
            submitRecord(resourceType);
        }
    }

    // 图片或视频选择处理
    private void submitRecord(String resourceType) {
        // Pictures: the submit button is disabled until the upload dialog is dismissed, then a
        // token is fetched and getFileAndCompress runs. Video: compressed and uploaded, falling
        // back to the original file when compression returns no path.
        switch (resourceType) {
            case "iamge": //图片压缩上传
                mSubmitTv.setClickable(false);
                showUploadDialog();
                //从后台获取七牛的token，拿到Token后获取七牛 图片进行上传操作
                getQiniuToken();
                break;
            case "video": //视频压缩上传
                // An empty videoKey means the video is still to be uploaded: not sent yet, or its
                // post failed.
                if (TextUtils.isEmpty(videoKey)) { //表示本地资源，需上传至三方网站
                    //1、使用ffmpeg压缩上传
                    VedioCompressor vedioCompressor = new VedioCompressor(mContext);
                    vedioCompressor.compressor(videoUrl, new VedioCompressor.IcallBack<String>() {
                        @Override
                        public void onCallBack(String path) {
                            MyUtils.LogTrace("压缩返回的视频地址：" + path);
                            if (!TextUtils.isEmpty(path)) {
                                //使用百度云上传视频
                                uploadToBaiduBOS(path);
                            } else {
                                //使用百度云上传视频
                                uploadToBaiduBOS(videoUrl);
                            }
                        }
                    });
                }
                break;
        }
    }

    //获取七牛的Token
    private void getQiniuToken() {
        // Requests an upload token of type "0"; success stores it for uploadToQiniu before the
        // pictures are processed, and failure closes the upload dialog and shows the fail dialog.
        GetAddUpToken_CS addUpToken_cs = new GetAddUpToken_CS();
        addUpToken_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
        addUpToken_cs.setType("0");
        Api.getDefault().getQiniuToken(addUpToken_cs)
                .compose(RxHelper.<GetAddUpToken_SC.ObjectBean>handleResult())
                .subscribe(new RxObserver<GetAddUpToken_SC.ObjectBean>(this) {
                    @Override
                    protected void onSuccess(GetAddUpToken_SC.ObjectBean bean) {
                        token = bean.getToken();
                        getFileAndCompress(); //上传附件
                    }

                    @Override
                    protected void onFail(String error) {
                        uploadDialog.dismiss();
                        mMyDialog.showFailDialog();
                    }
                });
    }

    //显示对话框
    private void showUploadDialog() {
        // Created once with its listeners; later attempts only reset the message to 0 of the
        // current total and show it again.
        String message = String.format("%d/%d", 0, mDatas.size());
        if (uploadDialog == null) {
            uploadDialog = UploadDialog.show(ClassDynamicPublishActivity.this, message, new UploadDialog.OnClickCancelListener() {
                @Override
                public void onCancel() {
                    // Marking the attempt cancelled stops pending uploads through the options
                    // signal and keeps the dismiss listener from publishing.
                    isCancelled = true;
                    publishFail(); //删除七牛上的附件
                }
            });

            uploadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The submit button is re-enabled one second after the dialog closes, on the
                    // main thread.
                    Observable.timer(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                                    mSubmitTv.setClickable(true);
                                }
                            });

                    // Publishing happens here for pictures, only when every item was counted and
                    // the user did not cancel.
                    if (!isCancelled) {//未取消且附件全部上传完成时发布
                        if (uploadCount == mDatas.size()) {
                            publishDynamic(fileLists, "0");
                        }
                    }
                }
            });
        } else {
            uploadDialog.setMessage(message);
            uploadDialog.show();
        }
    }

    //使用百度云上传视频
    private void uploadToBaiduBOS(final String url) {
        // Certifies with the BOS helper, uploads, then publishes the returned id as file type "1";
        // a missing file only shows a toast.
        File file = new File(url);
        if (!file.exists()) {
            showToast("文件不存在");
            return;
        }
        final UploadBaiduBos uploadBaiduBos = new UploadBaiduBos(this);
        // The video has its own dialog: uploadDialog keeps the pictures' dismiss listener, which publishes them.
        final UploadDialog videoDialog = UploadDialog.showVideoUpload(this, new UploadDialog.OnClickCancelListener() {
            @Override
            public void onCancel() {
                //取消上传后的操作
                isCancelPublishMap.put(url, true);
                // Cancelling returns the grid to its add-video state and clears the text.
                mAdapter.closeItem(0); // 取消视频上传，切换为上传视频View
                mContentEdt.setText("");
            }
        });
        uploadBaiduBos.getCertified(new UploadBaiduBos.GetCertifiedCallBack() {//获取百度云认证
            @Override
            public void onCallBack(boolean isSuccess) {
                if (isSuccess) {
                    uploadBaiduBos.uploadVedio(url, new UploadBaiduBos.OnCompelteCallBack<String>() {
                        @Override
                        public void onCallBack(String videoID) {
                            MyUtils.LogTrace("上传完成返回视频ID:" + videoID);
                            videoDialog.dismiss();
                            // A cancelled upload still completes; its flag is reset and the result
                            // is ignored.
                            if (isCancelPublishMap != null && isCancelPublishMap.containsKey(url) && isCancelPublishMap.get(url)) {
                                isCancelPublishMap.put(url, false);
                                return; //取消上传后的操作后，不执行上传回调
                            }
                            fileLists.add(videoID);
                            // Setting videoKey makes the video branch of submitRecord a no-op on
                            // later submits, until a failed post clears it.
                            videoKey = videoID;
                            publishDynamic(fileLists, "1");
                        }
                    });
                }
            }
        });
    }

    //延迟关闭页面
    private void delayfinish() {
        // Finishes one second after the user confirms leaving.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    /**
     * Resets the per-attempt state, then sorts mDatas: entries containing ".com/", ".cn/" or
     * ".net/" are online already and their key is reused and counted at once, the rest are local.
     * With all entries online the count reaches the total inside the loop and the dialog's
     * dismissal publishes.
     */
    private void getFileAndCompress() {
        isCancelled = false;
        isFirst = true;
        uploadCount = 0;
        fileLists.clear();
        localPictures.clear();
        uploadPictures.clear();

        for (int i = 0; i < mDatas.size(); i++) {
            String picStr = mDatas.get(i);
            if (picStr.indexOf(".com/") == -1
                    && picStr.indexOf(".cn/") == -1
                    && picStr.indexOf(".net/") == -1) {//没有上传过，需要上传至七牛
                localPictures.add(picStr);
            } else {
                //已经上传过，不需再上传，直接使用其key
                int lastIndex = picStr.length();
                String key = picStr.substring(picStr.lastIndexOf("/") + 1, lastIndex);
                // The reused key is taken out of imgKeys, so that list ends up holding only keys
                // the user did not keep.
                imgKeys.remove(key);
                fileLists.add(key);
                uploadCount++;
                uploadDialog.setMessage(String.format("%d/%d", uploadCount, mDatas.size()));
                if (uploadCount == mDatas.size()) {
                    uploadDialog.dismiss();
                }
            }
        }
        // Local pictures are compressed first unless originals were chosen; with no local pictures
        // nothing more runs here.
        if (localPictures.size() > 0 && !isOriginal) {
            //1.压缩上传
            compressImage(localPictures);
        } else if (localPictures.size() > 0) {
            //2、直接上传
            uploadToQiniu(localPictures);
        }
    }

    //2、压缩图片（并上传七牛）
    private void compressImage(final List<String> paths) {
        // Cached compressions go straight into uploadPictures; the rest are compressed on the io
        // scheduler, stopping early if the user cancels. Uploading starts only when every path has
        // a file: three paths with one cached and two compressed give 3 == 3, while a cancelled or
        // missing compression leaves the count short and nothing is sent.
        List<String> compressPaths = new ArrayList<>();
        //先看是否压缩过，压缩过的直接取缓存，没压缩过的添加到压缩列表中
        for (int i = 0; i < paths.size(); i++) {
            String imagePath = paths.get(i);
            if (!compressPictures.containsKey(imagePath)) {
                compressPaths.add(paths.get(i));
            } else {
                String compressPath = compressPictures.get(imagePath);
                uploadPictures.add(compressPath);
            }
        }
        Observable.just(compressPaths)
                .observeOn(Schedulers.io())
                .map(new Function<List<String>, List<String>>() {
                    @Override
                    public List<String> apply(List<String> list) throws Exception {
                        for (int i = 0; i < list.size(); i++) {
                            if (isCancelled) {
                                break;
                            }
                            File file = Luban.with(mContext).get(list.get(i));
                            if (file.exists()) {
                                compressPictures.put(list.get(i), file.getAbsolutePath());
                                uploadPictures.add(file.getAbsolutePath());
                            }
                        }
                        return uploadPictures;
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> list) throws Exception {
                        if (list.size() == paths.size()) {
                            uploadToQiniu(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A picture that cannot be read (deleted meanwhile) ends the attempt as a
                        // failed upload does. This runs on the io thread, the dialogs on the main one.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                uploadDialog.dismiss();
                                mMyDialog.showFailDialog();
                            }
                        });
                    }
                });
    }

    //3、上传图片到七牛云
    private void uploadToQiniu(List<String> uploadList) {
        // One random string from creatRandomNum(6) is shared by the batch and the index keeps keys
        // apart; the picture at index 2 sized 800x600 gets key + "_" + that string + "2_800*600".
        // Each put reports to complete.
        UploadManager uploadManager = new UploadManager(LoveBabyConfig.uploadConfig());
        String randomNum = MyUtils.creatRandomNum(6);
        for (int i = 0; i < uploadList.size(); i++) {
            BitmapFactory.Options options = MyUtils.getOptions(uploadList.get(i));
            //key格式：classdaily_时间_随机数序号_宽*高
            uploadManager.put(uploadList.get(i), key + "_" + randomNum + i + "_" + options.outWidth + "*" + options.outHeight,
                    token, complete, this.options);
        }
    }

    //发布班级动态  fileType——文件的类型（1表示视频，0表示图片）
    private void publishDynamic(final List<String> _fileList, final String fileType) {
        // Builds the post request: the daily id only for edits, comment flag "1", and every file
        // entry given the same urlType, "1" for video and "0" for pictures.
        ClassDynamicPublish_CS publish_cs = new ClassDynamicPublish_CS();  //创建对象
        if (type == UPDATE) {
            publish_cs.setDailyId(classDynamicSc.getId());
        }
        publish_cs.setContent(mContent);
        publish_cs.setBabyName(studentName);
        publish_cs.setBabyId(studentId);
        publish_cs.setClassId(classId);
        publish_cs.setCommentFlag("1");

        List<ClassDynamicFile_CS> fileCsList = new ArrayList<>();
        for (int i = 0; i < _fileList.size(); i++) {
            ClassDynamicFile_CS file_cs = new ClassDynamicFile_CS();
            file_cs.setUrl(_fileList.get(i));
            file_cs.setUrlType(fileType);
            fileCsList.add(file_cs);
        }
        publish_cs.setFileList(fileCsList);
        Api.getDefault().publishDynamic(publish_cs)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void onSuccess(String code) {
                        // The growth request is built inside synchroToGrowth before the list is
                        // cleared below, so it keeps its own copy of the entries.
                        if (mCheckTb.isChecked()) {    // 同步到成长记录
                            synchroToGrowth(_fileList, fileType);
                        }
                        uploadCount = 0;
                        _fileList.clear();
                        if (type == UPDATE) {
                            showToast("修改成功");
                        } else {
                            if (fileType.equals("0")) {
                                // The picture success notice uses the application context, so it
                                // can outlive this activity's finish.
                                MessageBox.show(LoveBabyApplication.appContext, R.layout.dialog_release_success);
                            } else {
                                showToast("发布成功");
                            }
                        }
                        // The shared callback receives "发布成功" before this screen closes.
                        MyInstance.getInstance().callBacker.onCallBack("发布成功");
                        finish();
                    }

                    @Override
                    protected void onFail(String error) {
                        // A failed new post shows the fail dialog and, for pictures, deletes the
                        // keys uploaded here; a failed edit only shows a toast.
                        if (type == NEW_ADD) {
                            mMyDialog.showFailDialog();
                            if (fileType.equals("0")) {
                                publishFail();
                            }
                        } else {
                            showToast("修改失败");
                        }
                        // The next press starts afresh: a video that went up is uploaded again.
                        videoKey = null;
                        fileLists.clear();
                    }
                });
    }

    //同步到成长记录
    private void synchroToGrowth(List<String> fileList, String fileType) {
        // The growth record is sent without waiting; only an error is shown, as a toast.
        GrowthInsert_CS growthInsertReq = getGrowthInsertReq(fileList, fileType);
        Api.getDefault().insertGrowth(growthInsertReq)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void onSuccess(String responseBean) {
                    }

                    @Override
                    protected void onFail(String error) {
                        showToast(error);
                    }
                });
    }

    @NonNull
    private GrowthInsert_CS getGrowthInsertReq(List<String> fileList, String fileType) {
        GrowthInsert_CS growthInsert_cs = new GrowthInsert_CS();
        growthInsert_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());

        GrowthInsert_CS_2_Growth growth = new GrowthInsert_CS_2_Growth();
        growth.setAuthor(UserInfoHelper.getInstance().getUserBean().getUserName());
        growth.setAuthorId(UserInfoHelper.getInstance().getUserId());
        growth.setType("0");
        growth.setShareToSchool("0");
        growth.setContent(mContent);
        growth.setClassId(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getClassId());
        List<GrowthInsert_CS_2_StuList> stuList = new ArrayList<>();
        GrowthInsert_CS_2_StuList stu = new GrowthInsert_CS_2_StuList();
        stu.setStudentId(UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId());
        stuList.add(stu);
        growth.setStuList(stuList);
        List<GrowthInsert_SC_2_FileList> fileCsList = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            GrowthInsert_SC_2_FileList file_sc = new GrowthInsert_SC_2_FileList();
            file_sc.setUrl(fileList.get(i));
            file_sc.setUrlType(fileType);
            fileCsList.add(file_sc);
        }
        growth.setFileList(fileCsList);
        growthInsert_cs.setGrowth(growth);
        return growthInsert_cs;
    }

    // 异步请求接口，删除七牛上的图片
    @SuppressLint("StaticFieldLeak")
    private void DeleteImgFromQN(final String key) {
        // Runs on a background thread: posts the session, type "0" and the key as JSON to the
        // delete address; the response is only logged and an IOException only printed.
        new AsyncTask<Void, Integer, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                String result = null;

                GetAddUpToken_CS getAddUpToken_cs = new GetAddUpToken_CS();
                getAddUpToken_cs.setSessionId(UserInfoHelper.getInstance().getSessionId());
                getAddUpToken_cs.setType("0");
                getAddUpToken_cs.setKey(key);
                String body = mGson.toJson(getAddUpToken_cs);
                String url = LoveBabyConfig.delete_from_qiniu_url;
                try {
                    result = MyOkHttp.getInstance().post(url, body); //返回的响应数据
                    MyUtils.SystemOut("删除七牛上的图片==" + result);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return result;
            }
        }.execute();
    }

    // 发布失败操作,删除上传到七牛的图片
    private void publishFail() {
        // Every key this screen uploaded (each starts with key) gets its own background delete
        // request; an edited post's existing images are kept. Then the count and key list are
        // reset for a retry.
        for (int i = 0; i < fileLists.size(); i++) {
            // Keys without the key prefix belong to an edited post's existing pictures and are
            // left in place.
            if (fileLists.get(i).startsWith(key)) {
                DeleteImgFromQN(fileLists.get(i));
            }
        }
        uploadCount = 0;
        fileLists.clear();
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    @Override
    protected void hideSoftKeyboard() {
        // The keyboard is hidden only when the input method reports it is active.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mContentEdt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending reset message so the handler does not run after the screen is destroyed.
        if (mhandler != null) {
            mhandler.removeMessages(MSG_RESET_COUNT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here pairs with the page end in onPause for the analytics page timing.
        MobclickAgent.onPageStart("班级动态发布页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is closed whenever the screen leaves the foreground.
        hideSoftKeyboard();
        MobclickAgent.onPageEnd("班级动态发布页");
        MobclickAgent.onPause(this);
    }
}

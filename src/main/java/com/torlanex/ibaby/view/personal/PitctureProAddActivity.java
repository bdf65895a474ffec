/*
 * Lets the user attach one image, from a gallery picker or the camera, plus a title, then saves it
 * as a work in three chained steps. A background request fetches an upload token, the image file
 * is uploaded to Qiniu under a generated key, and a second background request creates the work
 * record that carries that key. Both network calls run on plain threads, store their responses in
 * mRes_data2 and mRes_data, then hand over to mHandler on the main thread with message codes 300
 * and Tag. img_Url links the picker to the upload, and key links the upload to the record. On
 * success the registered callBacker is invoked and the activity finishes.
 */
package com.torlanex.ibaby.view.personal;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.FileUtils;
import com.torlanex.ibaby.common.utils.LoveBabyConstants;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyProgressDialog;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.GetAddUpToken_CS;
import com.torlanex.ibaby.model.requestVO.Picture_T_InfoAdd_CS;
import com.torlanex.ibaby.model.responseVO.AwardsAdd_SC;
import com.torlanex.ibaby.model.responseVO.Awards_T_SC;
import com.torlanex.ibaby.model.responseVO.Awards_T_SC_2;
import com.torlanex.ibaby.model.responseVO.GetAddUpToken_SC;
import com.torlanex.ibaby.view.LoveBabyCallBack;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;

/**
 * 上传图片
 */
public class PitctureProAddActivity extends Activity implements OnClickListener {
    /**
     * Static handle the success branch of mHandler uses to reach callBacker and to finish; that
     * branch sets it back to null afterwards.
     */
    public static PitctureProAddActivity instance;
    /**
     * Set through onCallBack and invoked with null once the work record has been created.
     */
    LoveBabyCallBack<String> callBacker;
    private String TAG = this.getClass().getSimpleName() + "返回：";
    private Context context;
    private EditText et_picture; // Title
    private TextView tv_drs;
    private TextView tv_title;
    private ImageView mBack; // 返回键

    private String mReq_data = null;
    private String mRes_data = null;
    private Gson mGson = null;
    /**
     * Message code for the create-work response; the token response uses the literal 300 instead.
     */
    private final int Tag = 1;

    private String sessionId = null;
    private String teacherId = null;
    private Awards_T_SC awards_t_sc = null;
    private List<Awards_T_SC_2> awards_t_sc_2s = null;

    private String token = null;
    private String url = null;
    private List<String> mDatas = new ArrayList<>();
    private ImageView img_picture;
    private String img_Url = null;
    private byte[] mContent;
    private MyProgressDialog pd; // 进度条
    private Button add_picture_save;
    String qiniuKeyBitmap;// 返回BitMap在图片服务器上的Key
    Uri originalUri;
    /**
     * Set in startCamera before the camera app is launched, so onActivityResult can read back the
     * file the photo was written to.
     */
    private String mFilePath; // 图片地址


    private static final int REQUEST_IMAGE = 1;
    /**
     * Used both as the permission request code and as the camera activity request code, so the two
     * callbacks tell it apart only by which method receives it.
     */
    private static final int REQUEST_PHOTOGRAPH = 2;

    /**
     * Built during field initialisation on the main thread, so each message from a worker thread
     * is handled there; each branch reads the response field that its thread assigned before
     * sending the message.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 300) {
                GetAddUpToken_SC getAddUpToken_SC = mGson
                        .fromJson(mRes_data2, GetAddUpToken_SC.class);// 解析实体类
                // Code "1" means the server issued a token; any other code ends the save here.
                if (getAddUpToken_SC.getCode().equals("1")) {
                    MyUtils.SystemOut(TAG + "==获取图片的ToKen信息");
                    token = getAddUpToken_SC.getObject().getToken(); // 七牛返回上传该图片的凭证
                    upLoad(getAddUpToken_SC, token);
                } else {
                    // The progress dialog opened in submit has to be closed on this failure path,
                    // or it would stay on screen.
                    pd.closeProgressDialog();
                    ToastUtils.show("上传图像失败,请切换更好的网络重试");
                }

                //创建作品
            } else if (msg.what == Tag) {
                // Closes the dialog whatever the server answered about the work record.
                pd.closeProgressDialog();
                AwardsAdd_SC awardsAdd_SC = mGson.fromJson(mRes_data, AwardsAdd_SC.class);

                if (awardsAdd_SC.getCode().equals("1")) {
                    ToastUtils.show("保存成功");
                    instance.callBacker.onCallBack(null);
                    if (instance != null) {
                        instance.finish();
                        instance = null;
                    }
                    // Finishes this activity as well as the one held in instance, which may be a
                    // different object.
                    finish();
                } else {
                    ToastUtils.show("上传图像失败,请切换更好的网络重试");
                }
            }
        }
    };


    private Bitmap myBitmap;
    /**
     * These field values end up in the upload key as width*height, giving a suffix of "_200*300";
     * the locals of the same name in onActivityResult shadow them and leave them unchanged.
     */
    public int width = 200;
    public int height = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_add);// 加载布局
        initView();
        initData();


    }

    /**
     * 初始化界面
     */
    private void initView() {
        // context has to be assigned first, because MyProgressDialog is built from it on the next
        // line.
        context = this;
        pd = new MyProgressDialog(context);

        // 返回键
        mBack = (ImageView) findViewById(R.id.back3);
        mBack.setOnClickListener(this);
        et_picture = (EditText) findViewById(R.id.et_picture);
        MyUtils.setTitleListener(et_picture, 20, PitctureProAddActivity.this);
        img_picture = (ImageView) findViewById(R.id.img_picture); // 图片ID
        img_picture.setOnClickListener(this);
        add_picture_save = (Button) findViewById(R.id.add_picture_save);
        add_picture_save.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mGson = new Gson();
        // sessionId is read once here and reused by both requests, whereas requestData reads the
        // user id from UserInfoHelper again when it runs.
        sessionId = UserInfoHelper.getInstance().getSessionId();
        teacherId = UserInfoHelper.getInstance().getUserId();
    }

    /**
     * Returns the stored instance, or creates one with new and stores it when none is set.
     */
    public static PitctureProAddActivity getInstance() {
        if (instance == null) {
            instance = new PitctureProAddActivity();
        }

        return instance;
    }

    //保存成功后回调
    public void onCallBack(LoveBabyCallBack<String> callBacker) {

        this.callBacker = callBacker;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back3:// 返回
                finish();
                break;
            case R.id.img_picture: // 图片
                showSelectPhoto();
                break;
            case R.id.add_picture_save://保存
                // An empty title stops the save before any network call is made.
                if (et_picture.getText().toString() == null || et_picture.getText().toString().length() <= 0) {
                    ToastUtils.show("请输入作品标题");
                    return;
                }
                // img_Url is set by the album picker or the camera. Until an image is picked, save
                // is refused.
                if (img_Url == null) {
                    ToastUtils.show("请先添加作品图片");
                    return;
                }
                // Starts the token, upload and create chain; nothing more happens on the main
                // thread until mHandler receives message 300.
                submit();
                break;
            default:
                break;
        }
    }

    // 创建作品
    private void requestData() {

        // Last step of the chain, started by the Qiniu completion handler after status 200. It
        // sends the uploaded key as the work's url, with type "0" and the current title.
        new Thread(new Runnable() {
            public void run() {

                Picture_T_InfoAdd_CS picture_t_infoAdd_cs = new Picture_T_InfoAdd_CS();
                picture_t_infoAdd_cs.setSessionId(sessionId);
                picture_t_infoAdd_cs.setTeacherId(UserInfoHelper.getInstance().getUserId());
                // key was set by upLoad just before this upload, so it names the object that was
                // just stored.
                picture_t_infoAdd_cs.setUrl(key);
                picture_t_infoAdd_cs.setType("0");
                picture_t_infoAdd_cs.setTitle(et_picture.getText().toString());

                mReq_data = mGson.toJson(picture_t_infoAdd_cs);

                String url = LoveBabyConfig.teacher_insertWork_url;
                //创建作品
                MyUtils.SystemOut(TAG + "===请求的数据===" + mReq_data);
                try {
                    // This is a blocking call, which is why it runs on this worker thread;
                    // mRes_data must be assigned before the message below is sent.
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);

                    MyUtils.SystemOut(TAG + "===请求的数据返回===" + mRes_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show("上传图像失败,请切换更好的网络重试");
                }
            }
        }).start();
    }

    private void showSelectPhoto() {
        // Bottom sheet with three choices: camera, album, or cancel.
        final Dialog dialog = new Dialog(this, R.style.MyDialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        Button dialogImg;
        Button dialogCancel;
        Button dialogPhoto;
        dialog.setContentView(R.layout.dialog_select_img);

        dialogImg = (Button) dialog.findViewById(R.id.dialog_select_img); // 选择图片
        dialogPhoto = (Button) dialog.findViewById(R.id.dialog_photograph); // 拍照
        dialogCancel = (Button) dialog.findViewById(R.id.dialog_cancel); // 取消

        dialogPhoto.setOnClickListener(new OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onClick(View view) {

                // The camera opens at once only if both permissions are already granted; otherwise
                // both are requested, and onRequestPermissionsResult opens the camera after the
                // user answers.
                if (ContextCompat
                        .checkSelfPermission(PitctureProAddActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat
                                .checkSelfPermission(PitctureProAddActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    PitctureProAddActivity.this.requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            REQUEST_PHOTOGRAPH);
                }
                // The dialog is dismissed on both branches, so the permission prompt or the camera
                // appears without it.
                dialog.dismiss();
            }
        });
        // 打开相册
        dialogImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Single-choice picker with a camera tile; mDatas is passed as the pre-selected
                // list and is emptied on every album result.
                MultiImageSelector.create(context)
                        .showCamera(true)
                        .count(1)
                        .single()
                        .origin((ArrayList<String>) mDatas)
                        .start(PitctureProAddActivity.this, REQUEST_IMAGE);
                dialog.dismiss();
            }
        });
        // 取消
        dialogCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        // Anchors the dialog to the bottom of the screen and stretches it to full width.
        params.gravity = Gravity.BOTTOM;                    //底部
        params.width = WindowManager.LayoutParams.MATCH_PARENT; //宽度为屏幕宽度
        win.setAttributes(params);

        dialog.show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PHOTOGRAPH:
                // Only grantResults[0] is checked, and that entry is CAMERA because CAMERA was
                // listed first in the request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera();
                } else {
                    Toast.makeText(PitctureProAddActivity.this, "改功能需要相机和读写文件权限", Toast.LENGTH_SHORT).show();
                }
        }
    }

    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can handle image capture, the method returns without doing anything.
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                // If the file cannot be created, photoFile stays null and the camera is not
                // launched; mFilePath then keeps any earlier value.
                photoFile = FileUtils.createImageFile();
                mFilePath = photoFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (photoFile != null) {
                // The authority constant has to match a FileProvider declared in the app manifest,
                // or this call throws.
                Uri photoUri = FileProvider.getUriForFile(this,
                        LoveBabyConstants.FILE_PROVIDER_AUTHORITY,
                        photoFile);
                // The camera app needs write access to the content URI. On Lollipop and later the
                // flag is enough; on Jelly Bean to KitKat the URI is also put in ClipData so the
                // flag covers it; on older versions each resolving package is granted access one
                // by one.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
                {
                    ClipData clip =
                            ClipData.newUri(getContentResolver(), "A photo", photoUri);
                    intent.setClipData(clip);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    List<ResolveInfo> resInfoList =
                            getPackageManager()
                                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                }


                // With EXTRA_OUTPUT the full-size photo goes into photoFile, so the result
                // intent's data is never read.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, REQUEST_PHOTOGRAPH);

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyUtils.SystemOut("onActivityResult");
        if (requestCode == REQUEST_PHOTOGRAPH && resultCode == RESULT_OK) {
            // 已经拍了照 进行其他操作
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(new File(mFilePath));
            intent.setData(contentUri);
            sendBroadcast(intent);
            // Once img_Url is set, the save button no longer refuses to proceed.
            img_Url = mFilePath;

            // The preview size follows screen width, for example 1080 gives 648 by 432.
            int width = new Double(LoveBabyConfig.screenWidth * 0.6).intValue();
            int height = new Double(LoveBabyConfig.screenWidth * 0.4).intValue();

            MyGlide.getInstance().load(context, mFilePath, img_picture, R.mipmap.pic_default, width, height);
            MyUtils.LogTrace("返回拍照后的照片的地址:" + mFilePath);
        }

        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            // Clears the list passed to the picker as origin, so the next pick starts with nothing
            // pre-selected.
            mDatas.clear();
            // 获取返回的图片列表
            List<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            MyUtils.LogTrace("====图片的路劲====" + path.get(0));

            img_Url = path.get(0);
            int width = new Double(LoveBabyConfig.screenWidth * 0.6).intValue();

            int height = new Double(LoveBabyConfig.screenWidth * 0.4).intValue();
            MyGlide.getInstance().load(context, img_Url, img_picture, R.mipmap.pic_default, width, height);
        }
    }

    /**
     * Request and response bodies for the token call; the worker thread in submit writes them and
     * the 300 branch of mHandler reads mRes_data2.
     */
    String req_data2 = null;
    String mRes_data2 = null;
    // =========================获取七牛ToKen相关
    String urlType = "0"; // 默认0
    File upLoadFile = null;

    /**
     * str1 is formatted when the activity object is built and again before each upload, so each
     * upload gets its current timestamp.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
    String str1 = formatter.format(curDate);
    /**
     * Stays null until upLoad builds it; requestData sends it as the work's url.
     */
    String key = null;

    /**
     * 上传图片
     */
    private void submit() {
        // Closed again by the token failure branch, the IOException handler below, the upload
        // completion handler, or the create-work branch.
        pd.showProgressDialog("正在保存...");

        new Thread(new Runnable() {
            public void run() {

                GetAddUpToken_CS token_cs = new GetAddUpToken_CS();
                token_cs.setSessionId(sessionId);
                token_cs.setType(urlType);
                // The request only carries the session id and urlType; the image itself is not
                // part of it.
                req_data2 = mGson.toJson(token_cs);// 请求JSON数据

                String url = LoveBabyConfig.fileManager_getAddUpToken_url;
                // 获取七牛token
                try {

                    mRes_data2 = MyOkHttp.getInstance().post(url, req_data2);// 请求返回
                    Message msg = new Message();
                    msg.what = 300;
                    mHandler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                    // Posted to mHandler because the progress dialog belongs to the main thread.
                    mHandler.post(new Runnable() {
                        public void run() {
                            pd.closeProgressDialog();
                            ToastUtils.show("上传图像失败,请切换更好的网络重试");
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * 七牛token相关
     */
    private void upLoad(GetAddUpToken_SC getAddUpToken_SC, String tokes) {

        // The caller has already checked this code; if it is not "1", the method does nothing and
        // the progress dialog stays open.
        if (getAddUpToken_SC.getCode().equals("1")) {
            // A fresh timestamp is taken for every upload, so the key takes the form user_ +
            // yyyyMMddHHmmss + _456789_200*300.
            str1 = formatter.format(new Date());
            key = "user_" + str1 + "_" + "456789" + "_"
                    + width + "*" + height;

            UploadManager uploadManager = new UploadManager(LoveBabyConfig.uploadConfig());
            MyUtils.SystemOut(TAG+"====="+"=====mContent==="+mContent+"====key====="+key);

            // Uploads the file at img_Url under key with the server token; null means no extra
            // upload options.
            uploadManager.put(img_Url, key, tokes,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String uploadedKey, ResponseInfo info,
                                             JSONObject response) {
                            MyUtils.SystemOut("qiniu===" + uploadedKey + ",\r\n== "
                                    + info + ",\r\n== " + response);


                            // The dialog is closed before the outcome is checked, so the
                            // create-work request that may follow runs without it.
                            pd.closeProgressDialog();

                            // 判断图片是否上传成功
                            if (info.statusCode == 200) { // 上传成功
                                requestData();
                            } else {
                                ToastUtils.show("上传图像失败,请切换更好的网络重试");

                            } // endif
                            // Stores the key reported by Qiniu, whatever the status code was.
                            qiniuKeyBitmap = uploadedKey;
                        }
                    }, null);

        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 重写活动生命周期
     */
    @Override
    public void onStop() {
        super.onStop();
    }

}

/*
 * Runs the app's launch screen, which fetches a start-page advert description, shows a cached or
 * newly downloaded advert image with a skip countdown, and then routes the user to auto-login and
 * the main screen or to the login screen. onCreate builds the main-thread Handler before getData,
 * because both the network thread and the download thread report back only through handler
 * messages: 2 (response ready), 3 (image saved), 4 (no advert) and 1 (countdown tick). The
 * countdown ending, the skip button, an advert click or the no-advert delay all end in
 * goToActivity, which flags itself so it runs once. Auto-login then answers with message 200, or
 * with 404 after a 10-second timeout, and isLoginHandled lets only the first of those act.
 */
package com.torlanex.ibaby.view.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.ACache;
import com.torlanex.ibaby.common.utils.DownLoadImage;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.SPUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.MD5Util;
import com.torlanex.ibaby.model.entity.JpushBean;
import com.torlanex.ibaby.model.responseVO.LoginInfo_SC;
import com.torlanex.ibaby.model.responseVO.StartPageDetail_SC;
import com.torlanex.ibaby.model.responseVO.StartPageDetail_SC_2;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.login.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.Set;

public class WelcomeActivity extends Activity {
    private TextView tvSkip;
    private LinearLayout LlAdvertisementPhoto;
    private ImageView ivAdvertisementPhoto, ivImgDefault;
    private Context context;
    private Handler handler;
    private Intent intent;
    private Gson gson;
    private String res_data, req_data;
    private boolean isFirst;
    /**
     * isFault stays true until the login callback fires; the 10-second timer in goToActivity sends
     * 404 only while it is still true. isJpush comes from the launching intent and decides whether
     * the push payload is forwarded.
     */
    private Boolean isFault = true, isJpush = false;
    /**
     * Seconds left on the skip label; each message 1 decrements it before checking, so starting at
     * 3 the label reads 3, 2, 1 and navigation happens on the tick that reaches 0.
     */
    private int TIME = 3;
    private final int Tag1 = 1, Tag2 = 2, Tag3 = 3, Tag4 = 4;
    /**
     * isClickSkip and isClickStartImage stop the countdown from rescheduling itself once the user
     * has acted; isGoToActivity makes navigation happen once; isLoginHandled lets only the first
     * of messages 200 and 404 act.
     */
    private boolean isClickSkip;
    private boolean isClickStartImage;
    private boolean isGoToActivity;
    private boolean isLoginHandled;
    private JpushBean jpushBean;
    /**
     * Written by the download callback on its worker thread just before message 3 is sent, then
     * read by case 3 on the main thread.
     */
    public static String startImagePath = "";
    /**
     * Set from the server response in case 2 and persisted in case 3 as the stored advert update
     * time.
     */
    public static long startImageUpdate;
    /**
     * Advert target page; clicks on the advert image are ignored while it is empty, and when set
     * it is passed to AdvertisingActivity.
     */
    private String startUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this launch only brought an existing task to the front, the screen closes at once
        // instead of repeating the startup flow; handler stays null on this path, which onDestroy
        // checks for.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.activity_welcome);
        // On API 21 and above the layout extends behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //状态栏透明
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        context = WelcomeActivity.this;
        gson = new Gson();
        Intent intentM = getIntent();
        isJpush = intentM.getBooleanExtra("isJpush", false);
        if (isJpush) {
            // The push payload is read only when the push flag is set; it is forwarded to
            // MainActivity after a successful auto-login.
            jpushBean = (JpushBean) intentM.getExtras().getSerializable("jpushBean");
        }
        // messageHandler must come before getData: when the network is unavailable getData sends
        // message 4 immediately, and a null handler would throw NullPointerException.
        initView();
        messageHandler();
        getData();
        setOnClickListener();
    }


    private void initView() {
        tvSkip = (TextView) findViewById(R.id.tv_skip);
        ivAdvertisementPhoto = (ImageView) findViewById(R.id.iv_advertisement_photo);
        LlAdvertisementPhoto = (LinearLayout) findViewById(R.id.ll_advertisement);
        ivImgDefault = (ImageView) findViewById(R.id.iv_img_default);
        tvSkip.setText(TIME + "s 跳过");
        ACache aCache = ACache.get(this);
        // Sets the flag only when it is absent, so a value already cached is kept.
        if (TextUtils.isEmpty(aCache.getAsString("First_show_month_guide"))) {
            aCache.put("First_show_month_guide", "true");
        }
    }

    private void setOnClickListener() {
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClickSkip = true;
                // isClickSkip is set first so a countdown tick already queued stops instead of
                // rescheduling.
                goToActivity();
            }
        });
        ivAdvertisementPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The advert is clickable only when the server supplied a page URL; goToActivity
                // then opens AdvertisingActivity after starting the next screen.
                if (!TextUtils.isEmpty(startUrl)){
                    isClickStartImage = true;
                    goToActivity();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is opened here and closed in onPause, so each visible period is reported
        // as one page view.
        MobclickAgent.onPageStart("启动欢迎页");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("启动欢迎页");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every callback and message stops queued countdown ticks, delayed navigation and
        // the login timeout from running after the screen is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void goToActivity() {
        // Skip, advert click, countdown end and intoType can all reach here; only the first call
        // proceeds.
        if (isGoToActivity) {
            return;
        }
        isGoToActivity = true;
        // The stored flag defaults to true, so on a first launch the user always goes to the login
        // screen.
        isFirst = (Boolean) SPUtils.get(context, "is_fisrt", true);
        String name = String.valueOf(SPUtils.get(context, "user_name", ""));
        String pass = String.valueOf(SPUtils.get(context, "pass_word", ""));
        // Auto-login is tried only when this is not a first launch, a user id is stored and at
        // least one baby entry exists; otherwise the login screen opens.
        if (!isFirst &&
                !TextUtils.isEmpty(UserInfoHelper.getInstance().getUserBean().getUserId())
                && UserInfoHelper.getInstance().getBabyInfoList().size() != 0) {
            // The login response text is passed to the main thread as message 200 under the key
            // "TAG", and clearing isFault keeps the timeout below from sending 404.
            ViewHelper.login(name, pass, new ViewHelper.ViewHelpCallBack<String>() {
                @Override
                public void onCallBack(String response) {
                    isFault = false;
                    Message message = new Message();
                    message.what = 200;
                    Bundle bundle = new Bundle();
                    bundle.putString("TAG", response);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            });
            // If no login callback has arrived within 10 seconds, message 404 sends the user to
            // the login screen.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFault) {
                        Message message = new Message();
                        message.what = 404;
                        handler.sendMessage(message);
                    }
                }
            }, 10000);

        } else {
            Log.e("到底哪个为空", "到底哪个为空？userid = " + UserInfoHelper.getInstance().getUserBean().getUserId()
                    + ", babyInfoList size = " + UserInfoHelper.getInstance().getBabyInfoList().size());
            intent = new Intent(WelcomeActivity.this, LoginActivity.class);
            toStartActivity(intent);
            if (isClickStartImage){
                // The advert page is started after the login screen, so it opens above it when the
                // user had clicked the advert image.
                Intent intent1 = new Intent(WelcomeActivity.this, AdvertisingActivity.class);
                intent1.putExtra("url", startUrl);
                startActivity(intent1);
            }
            finish();
        }
    }

    private void messageHandler() {
        // Created on the main thread in onCreate, so every message is handled on the UI thread and
        // the flags shared with the callbacks are only changed there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 200:
                        if (isLoginHandled) {
                            break;
                        }
                        isLoginHandled = true;
                        String response = msg.getData().getString("TAG");
                        // Code 1 means login succeeded; the session, user and screen size values
                        // are copied into LoveBabyConfig statics and UserInfoHelper before
                        // MainActivity starts.
                        LoginInfo_SC responseBean = gson.fromJson(response, LoginInfo_SC.class);
                        if (responseBean.getCode() == 1) {
                            LoveBabyConfig.sessionId = responseBean.getObject().getSessionId();
                            LoveBabyConfig.User_ID = responseBean.getObject().getUserId();
                            LoveBabyConfig.User_Name = responseBean.getObject().getUserName();
                            LoveBabyConfig.photoUrl = responseBean.getObject().getPhotoUrl();
                            LoveBabyConfig.typeId = responseBean.getObject().getTypeId();
                            LoveBabyConfig.screenWidth = MyUtils.getScreenWidth(WelcomeActivity.this);
                            LoveBabyConfig.screenHeight = MyUtils.getScreenHeight(WelcomeActivity.this);
                            UserInfoHelper.getInstance().setUserBean(responseBean.getObject(),true);
                            if (isJpush) {
                                // Both branches open MainActivity; the push branch also passes the
                                // flag and the push payload so MainActivity receives them.
                                intent = new Intent(context, MainActivity.class);
                                intent.putExtra("isJpush", isJpush);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("jpushBean", jpushBean);
                                intent.putExtras(bundle);
                                toStartActivity(intent);
                            } else {
                                intent = new Intent(context, MainActivity.class);
                                toStartActivity(intent);
                            }

                            if (isClickStartImage){
                                Intent intent = new Intent(WelcomeActivity.this, AdvertisingActivity.class);
                                intent.putExtra("url", startUrl);
                                startActivity(intent);
                            }
                            //设置极光推送的别名
                            MyUtils.LogTrace("注册极光的别名（User_ID）:" + UserInfoHelper.getInstance().getUserId());
                            // The MD5 of the user id serves both as the push alias and as
                            // LoveBabyConfig.FILE_NAME.
                            String MD5_ID = MD5Util.stringToMD5(UserInfoHelper.getInstance().getUserId());
                            JPushInterface.setAliasAndTags(context, MD5_ID, null, new TagAliasCallback() {
                                @Override
                                public void gotResult(int i, String s, Set<String> set) {
                                    MyUtils.LogTrace("极光推送别名设置回调返回别名(MD5)：" + s);
                                }
                            });
                            LoveBabyConfig.FILE_NAME = MD5_ID;
                            finish();
                        } else {
                            // Any other response code falls back to manual login.
                            intent = new Intent(context, LoginActivity.class);
                            toStartActivity(intent);
                            finish();
                        }
                        break;
                    case 404:
                        if (isLoginHandled) {
                            break;
                        }
                        isLoginHandled = true;
                        // Timeout path: after a network error message the user is sent to the
                        // login screen.
                        Toast.makeText(context, "网络错误，请检查网络重新登录", Toast.LENGTH_SHORT).show();
                        intent = new Intent(context, LoginActivity.class);
                        toStartActivity(intent);
                        finish();
                        break;
                    case 1:
                        // Traced from display: the advert appears 1s after its message, ticks
                        // follow at +2s (TIME 2), +3s (TIME 1) and +4s (TIME 0), and that last
                        // tick calls goToActivity.
                        TIME--;
                        // After a skip or advert click the chain simply stops, because those
                        // clicks have already called goToActivity.
                        if (!isClickSkip && !isClickStartImage) {
                            if (TIME > 0) {
                                tvSkip.setText(TIME + "s 跳过");
                                Message message = handler.obtainMessage(1);
                                handler.sendMessageDelayed(message, 1000);
                            } else {
                                goToActivity();
                            }
                        }
                        break;
                    case 2:
                        // Any missing piece, such as no parsed response, a code other than 1, no
                        // object or an empty image URL, falls back to intoType with no advert
                        // shown.
                        StartPageDetail_SC responseInfo = gson.fromJson(res_data, StartPageDetail_SC.class);
                        if (responseInfo != null) {
                            if (responseInfo.getCode() == 1) {
                                if (responseInfo.getObject() != null) {
                                    StartPageDetail_SC_2 startPageDetailBean = responseInfo.getObject();
                                    startImageUpdate = startPageDetailBean.getUpdateTime();
                                    startUrl = startPageDetailBean.getPageUrl();
                                    // Only a non-empty image URL leads to showing an advert.
                                    if (!startPageDetailBean.getPageImage().isEmpty()) {
                                        // Without a stored update time no cached image exists yet,
                                        // so the image is downloaded.
                                        if (SPUtils.contains(context, "advertisement_photo_updatetime")) {
                                            //1.判断启动页的时间和SP中存的广告图片的时间是否相同
                                            //2.如果时间相同，判断是否缓存图片，？
                                            // false（进入首页） : true（显示启动页）
                                            //3.时间不相同，下载图片，替换原有存在的图片
                                            if (startPageDetailBean.getUpdateTime() <= (long) SPUtils.get(context, "advertisement_photo_updatetime", 0L)) {
                                                //1.时间相同，加载SP中存的图片地址
                                                String AdImgPath = (String) SPUtils.get(context, "advertisement_photo", "");
                                                File AdFile = new File(AdImgPath);
                                                // If the cached file is gone, no download is
                                                // attempted and the flow continues without an
                                                // advert.
                                                if (AdFile.exists()) {
                                                    Glide.with(context).load(AdFile).asBitmap().into(ivAdvertisementPhoto);
                                                    // Waits 1s before swapping the default image for the
                                                    // advert and starting the countdown.
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            setViewVisibility();
                                                            //倒计时开始
                                                            tvSkip.setVisibility(View.VISIBLE);
                                                            Message message = handler.obtainMessage(1);
                                                            handler.sendMessageDelayed(message, 1000);
                                                        }
                                                    }, 1000);
                                                } else {
                                                    intoType();
                                                }
                                            } else {
                                                //2.下载图片，并替换原有的图片
                                                downLoadImage(startPageDetailBean.getPageImage());
                                            }
                                        } else {
                                            //下载图片并保存
                                            downLoadImage(startPageDetailBean.getPageImage());
                                        }
                                    } else {
                                        intoType();
                                    }
                                } else {
                                    intoType();
                                }
                            } else {
                                intoType();
                            }
                        } else {
                            intoType();
                        }
                        break;
                    case 3:
                        //1.存图片地址到SP，存图片的更新时间到SP
                        SPUtils.put(context, "advertisement_photo", startImagePath);
                        SPUtils.put(context, "advertisement_photo_updatetime", startImageUpdate);
                        //2.加载图片
                        Glide.with(context).load(new File(startImagePath)).asBitmap().into(ivAdvertisementPhoto);
                        //3.延迟1s显示广告，倒计时开始
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setViewVisibility();
                                //倒计时开始
                                tvSkip.setVisibility(View.VISIBLE);
                                Message message = handler.obtainMessage(1);
                                handler.sendMessageDelayed(message, 1000);
                            }
                        }, 1000);
                        break;
                    case 4:
                        // Reached when the network is off, the request throws IOException, or the
                        // image download fails.
                        intoType();
                        break;
                }
            }
        };
    }

    private void setViewVisibility() {
        ivImgDefault.setVisibility(View.GONE);
        LlAdvertisementPhoto.setVisibility(View.VISIBLE);
    }

    /**
     * Waits before navigating, 500ms for a push launch and 2000ms otherwise, so the default image
     * stays visible briefly.
     */
    private void intoType() {
        if (isJpush) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToActivity();
                }
            }, 500);
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    goToActivity();
                }
            }, 2000);
        }
    }

    private void downLoadImage(String url) {
        // Callers pass the page image URL already checked as non-empty in case 2.
        if (!url.isEmpty()) {
            // Callbacks run on the download thread and touch no views; the saved path goes into
            // startImagePath before message 3 hands control back to the main thread.
            DownLoadImage downLoadImage = new DownLoadImage(context, url, new DownLoadImage.ImageDownLoadCallBack() {
                @Override
                public void onDownLoadSuccess(String path) {
                    startImagePath = path;
                    Message message = handler.obtainMessage(3);
                    handler.sendMessage(message);
                }

                @Override
                public void onDownLoadFailed() {
                    Message message = handler.obtainMessage(4);
                    handler.sendMessage(message);
                }
            });
            new Thread(downLoadImage).start();
        }
    }

    private void getData() {
        // Offline launches skip the request and go straight to the no-advert path via message 4.
        if (!LoveBabyConfig.isNetworkAvailable) {
            Message message = handler.obtainMessage(4);
            handler.sendMessage(message);
            return;
        }
        new Thread() {
            @Override
            public void run() {
                MyUtils.SystemOut("======页面请求的数据======" + req_data);
                String url = LoveBabyConfig.startPageDetail;
                try {
                    // Blocking request on the worker thread; the body is kept in res_data, which
                    // case 2 parses on the main thread after message 2 arrives.
                    res_data = MyOkHttp.getInstance().post(url);
                    MyUtils.SystemOut("======页面返回的数据======" + res_data);
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    Message message = handler.obtainMessage(4);
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    /**
     * Finishes this screen right after starting the target, so going back does not return to the
     * launch screen.
     */
    private void toStartActivity(Intent intent) {
        startActivity(intent);
        finish();
    }
}

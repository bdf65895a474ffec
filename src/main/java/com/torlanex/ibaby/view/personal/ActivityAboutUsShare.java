/*
 * Shows a shareable picture fetched from the server and shares a fixed web link to four platforms.
 * initData stores sessionId and calls requestData, which posts from a worker thread. mHandler
 * parses the reply on the activity's thread; when code is 1 it stores the returned object in
 * aboutShare_sc_2 and loads its share URL into img_share. Each of the four icons runs onClick,
 * which builds the same link card and sends it through ShareAction to a platform chosen by view
 * id. Share outcomes come back through umShareListener as toasts, and onActivityResult forwards
 * results to the share SDK.
 */
package com.torlanex.ibaby.view.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.common.utils.TitleBarBuilderUtils;
import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.AboutShare_CS;
import com.torlanex.ibaby.model.responseVO.AboutShare_SC;
import com.torlanex.ibaby.model.responseVO.AboutShare_SC_2;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.IOException;

public class ActivityAboutUsShare extends BaseWhiteStatusActivity implements View.OnClickListener{
    private String TAG = getClass().getSimpleName();
    private String mReq_data = null;
    private String mRes_data = null;
    private Gson mGson = null;
    private final int Tag = 1;
    /**
     * The first four are click targets wired in initView; img_share only displays the fetched
     * picture.
     */
    private ImageView icon_share_wechat,icon_share_pyq,icon_share_qq,icon_share_q_zone,img_share;
    private String sessionId = null;
    private Context mContext;
    /**
     * Null until a successful response; showPicture is only called after mHandler assigns it.
     */
    private AboutShare_SC_2 aboutShare_sc_2 = null;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_about_us_share;
    }

    @Override
    protected void initOnCreate() {
        initTitleBar();
        initView();
        initData();
    }

    private void initTitleBar() {
        TitleBarBuilderUtils mTitleBarUtils=new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView());
        mTitleBarUtils.setTitleText("分享软件")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    private void initView() {
        mContext=ActivityAboutUsShare.this;
        icon_share_wechat= (ImageView) findViewById(R.id.share_wechat);
        icon_share_pyq= (ImageView) findViewById(R.id.share_pyq);
        icon_share_qq= (ImageView) findViewById(R.id.share_qq);
        icon_share_q_zone= (ImageView) findViewById(R.id.share_q_zone);
        img_share= (ImageView) findViewById(R.id.share_yry);

        icon_share_wechat.setOnClickListener(this);
        icon_share_pyq.setOnClickListener(this);
        icon_share_qq.setOnClickListener(this);
        icon_share_q_zone.setOnClickListener(this);

    }

    private void initData() {
        mGson=new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        // Runs last so the worker thread sees mGson and sessionId already set.
        requestData();
    }

    //展示图片
    private void showPicture() {
        // Loads the share URL from the successful response into img_share, passing
        // R.mipmap.pic_default as the default image resource.
        MyGlide.getInstance().load(mContext,
                aboutShare_sc_2.getShareUrl(),
                img_share,
                R.mipmap.pic_default);
    }

    //请求分享图片
    private void requestData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AboutShare_CS aboutShare_cs=new AboutShare_CS();
                aboutShare_cs.setSessionId(sessionId);
                mReq_data = mGson.toJson(aboutShare_cs);
                String getCommentData_url = LoveBabyConfig.aboutShare;
                try {
                    mRes_data = MyOkHttp.getInstance().post(getCommentData_url, mReq_data);
                    Message msg = new Message();
                    msg.what = Tag;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /*分享回调监听*/
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            MyUtils.LogTrace("分享平台"+platform);
            // The enum name is compared as text to give the favorite platform its own toast; every
            // other platform gets the share-success toast.
            if(platform.name().equals("WEIXIN_FAVORITE")){
                Toast.makeText(mContext,platform + " 收藏成功",Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(mContext, platform + " 分享成功", Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, platform + " 分享失败", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, platform + " 分享取消", Toast.LENGTH_SHORT).show();
        }
        // Nothing is shown when a share starts; only result, error and cancel produce toasts.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

    @Override
    public void onClick(View v) {
        // 分享链接,采用web方式
        String sharURL=LoveBabyConfig.server_url+"/sharehtml/share.html";
        // The link card is built before the switch, so a click on any view builds it, including
        // decoding the logo bitmap, even when the default case shares nothing.
        UMWeb web = new UMWeb(sharURL);
        web.setTitle("爱宝贝365 共育互动家园");
        web.setDescription("家·园互动更智能，更轻松");
        //图标
        UMImage image=new UMImage(mContext, BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo));
        web.setThumb(image);
        // Each icon id maps to one SHARE_MEDIA value; all four use the same card and
        // umShareListener.
        switch (v.getId()){
            case R.id.share_wechat:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener).withMedia(web).share();
                break;
            case R.id.share_pyq:
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).withMedia(web).share();
                break;
            case R.id.share_qq:
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener).withMedia(web).share();
                break;
            case R.id.share_q_zone:
                new ShareAction(this).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener).withMedia(web).share();
                break;
            default:
                break;
        }
    }

    // 授权页面返回后把结果交给友盟处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, and then it is logged and forwarded.
        super.onActivityResult(requestCode, resultCode, data);

        MyUtils.LogTrace("友盟分享回调: resultCode="+resultCode+",data="+data);
        // Every result, cancelled or empty ones included, is passed to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the success message is handled, and code is compared as a number here; any code
            // other than 1 is ignored, leaving aboutShare_sc_2 unset and no picture loaded.
            if (msg.what == Tag) {
                AboutShare_SC aboutShare_sc=mGson.fromJson(mRes_data,AboutShare_SC.class);
                if (aboutShare_sc.getCode()==1){//成功
                    aboutShare_sc_2=aboutShare_sc.getObject();
                    showPicture();
                }
            }
        }
    };
}

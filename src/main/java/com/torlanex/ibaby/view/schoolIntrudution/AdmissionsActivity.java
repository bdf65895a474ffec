/*
 * Shows a school's enrolment details and lets the user open the admission rules and fee screens,
 * dial the listed phone number or share an enrolment page. setUpView creates the message handler,
 * then starts a worker thread that posts a request built from schoolId and sessionId and stores
 * the raw reply in mRes_data. The thread then sends message Tag, and the handler, on the main
 * thread, dismisses pd, parses the JSON and fills the text views. At the same time the school logo
 * is downloaded into logo_bp, with a bundled image as fallback, for use as the share thumbnail.
 * mHandler, mGson, pd, schoolId, sessionId and showToast are inherited, not declared here.
 */
package com.torlanex.ibaby.view.schoolIntrudution;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.requestVO.EnrollInfo_CS;
import com.torlanex.ibaby.model.responseVO.EnrollInfo_SC;
import com.torlanex.ibaby.model.responseVO.EnrollInfo_SC_2;
import com.torlanex.ibaby.view.BaseActivity;
import com.torlanex.ibaby.view.ViewHelper;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;

public class AdmissionsActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;

    private TextView madmission_instruction = null, menter_pay = null;
    private ImageView mshare_btn = null, mBack = null;
    private TextView mBegin = null, mEnd = null;
    private TextView mClass1 = null;
    private TextView mTelphone = null;

    private TextView tv_qualified; // 报名考核

    private TextView mContent = null;

    private RelativeLayout tel_call;

    private String mReq_data = null, mRes_data = null;

    private Intent mIntent = null;
    /**
     * Message code the worker thread sends once a reply has arrived and that the handler matches.
     */
    private final int Tag = 1;
    private EnrollInfo_SC enrollInfo_sc = null;

    /**
     * Share thumbnail; it stays null until the download callback runs, so sharing before then
     * passes null to ViewHelper.onShare.
     */
    private Bitmap logo_bp = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admissions);
        initView();
        setUpView();
    }

    protected void initView() {
        mContext = this;
        mBack = (ImageView) findViewById(R.id.back);
        madmission_instruction = (TextView) findViewById(R.id.admission_instruction);
        menter_pay = (TextView) findViewById(R.id.enter_pay);
        mshare_btn = (ImageView) findViewById(R.id.share_btn);
        mBegin = (TextView) findViewById(R.id.begin);
        mEnd = (TextView) findViewById(R.id.end);
        mClass1 = (TextView) findViewById(R.id.class1);
        mTelphone = (TextView) findViewById(R.id.telphone);
        mContent = (TextView) findViewById(R.id.content);
        tv_qualified = (TextView) findViewById(R.id.tv_qualified);

        mBack.setOnClickListener(this);
        madmission_instruction.setOnClickListener(this);
        menter_pay.setOnClickListener(this);
        mshare_btn.setOnClickListener(this);

        tel_call = (RelativeLayout) findViewById(R.id.tel);
        tel_call.setOnClickListener(this);
    }

    protected void setUpView() {
        // The handler is created before the request thread starts, so mHandler exists when the
        // thread sends its message.
        messageHandler();
        requestData();


        // 获取LogoUrl
        UserInfoHelper userInfoHelper = UserInfoHelper.getInstance();
        // LoveBabyConfig.Baby_ID is used as the list index of the current child's record; onShare
        // repeats the same lookup for the school name.
        BabyInfo babyInfo = userInfoHelper.getBabyInfoList().get(LoveBabyConfig.Baby_ID);
        String mLoginUrl = babyInfo.getLogoUrl();

        MyGlide.getInstance().downLoad(mContext, mLoginUrl, new MyGlide.MyGlideCall<Bitmap>() {
            @Override
            public void onCallBack(Bitmap resource) {
                logo_bp = resource;
                // A failed download yields null, so the bundled share icon is decoded in its
                // place.
                if (resource == null) {
                    MyUtils.LogTrace("幼儿园图片为null，使用默认分享图片");
                    logo_bp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_share_logo);
                }
            }
        });
    }

    private void messageHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Any exception from parsing or from a missing reply is caught here and only
                // printed, leaving the views with their layout text.
                try {
                    switch (msg.what) {
                        case Tag:
                            // The progress dialog is closed as soon as a reply arrives, before the
                            // JSON is parsed.
                            pd.dismiss();
                            MyUtils.LogTrace("招生信息返回数据：" + mRes_data);
                            enrollInfo_sc = mGson.fromJson(mRes_data, EnrollInfo_SC.class);
                            if (enrollInfo_sc.getObject() != null) {
                                // 更新View
                                updateView(enrollInfo_sc.getObject());
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Each field is copied only when it is non-null, so a missing field keeps the text the view
     * already had.
     */
    private void updateView(EnrollInfo_SC_2 enrollInfo_sc_2) {
        if (enrollInfo_sc_2.getStartTime() != null) {
            mBegin.setText("开始时间：" + enrollInfo_sc_2.getStartTime());
        }
        if (enrollInfo_sc_2.getEndTime() != null) {
            mEnd.setText("截止时间：" + enrollInfo_sc_2.getEndTime());
        }
        if (enrollInfo_sc_2.getRequirement() != null) {
            tv_qualified.setText(enrollInfo_sc_2.getRequirement());
        }
        if (enrollInfo_sc_2.getNumber() != null) {
            mClass1.setText(enrollInfo_sc_2.getNumber());
        }
        if (enrollInfo_sc_2.getPhone() != null) {
            mTelphone.setText(enrollInfo_sc_2.getPhone());
        }
        if (enrollInfo_sc_2.getComment() != null) {
            mContent.setText(enrollInfo_sc_2.getComment());
        }
    }

    private void requestData() {
        // Network I/O runs off the main thread; mRes_data is written here before the message is
        // sent and read by the handler only after it receives that message.
        new Thread(new Runnable() {
            public void run() {
                EnrollInfo_CS enrollInfo_cs = new EnrollInfo_CS();
                enrollInfo_cs.setSchoolId(schoolId);
                enrollInfo_cs.setSessionId(sessionId);
                mReq_data = mGson.toJson(enrollInfo_cs);
                String url = LoveBabyConfig.school_enrollInfo_url;
                try {
                    MyUtils.LogTrace("招生信息请求：" + mReq_data);
                    mRes_data = MyOkHttp.getInstance().post(url, mReq_data);
                    Message mMessage = new Message();
                    mMessage.what = Tag;
                    mHandler.sendMessage(mMessage);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On IOException no message is sent, so the views are not updated and only the
                    // toast reports the failure.
                    showToast("网络异常，请稍后重试");
                }
            }
        }).start();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.admission_instruction:
                mIntent = new Intent(mContext, GeneralRulesActivity.class);
                startActivity(mIntent);
                break;
            case R.id.enter_pay:
                mIntent = new Intent(mContext, FeeActivity.class);
                startActivity(mIntent);
                break;
            case R.id.share_btn:
                onShare();
                break;
            case R.id.tel:
                // The number is read back from the view, so it is whatever updateView set, or the
                // layout's initial text if the reply had no phone.
                String telphoneVal = mTelphone.getText().toString().trim(); // 电话

                // An empty number returns without opening the dialer.
                if (TextUtils.isEmpty(telphoneVal) || telphoneVal == null) {
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telphoneVal));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    private void onShare() {
        // 获取校园名称
        UserInfoHelper userInfoHelper = UserInfoHelper.getInstance();
        BabyInfo babyInfo = userInfoHelper.getBabyInfoList().get(LoveBabyConfig.Baby_ID);
        String shareTitle = babyInfo.getSchoolName();// 分享标题值

        // The link is the server's enrollInfo page with schoolId as the id parameter, so schoolId
        // 12 gives server_url followed by "sharehtml/enrollInfo.html?id=12".
        ViewHelper.onShare(this,
                LoveBabyConfig.server_url + "sharehtml/enrollInfo.html?id=" + schoolId,
                shareTitle, "还在为找幼儿园而烦恼吗?这里有最新招生信息 ！", logo_bp);
    }

    /**
     * @param requestCode 友盟分享请求
     * @param resultCode  结果码
     * @param data        分享内容data
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyUtils.LogTrace("友盟分享回调: resultCode=" + resultCode + ",data=" + data);
        // Every result is forwarded to UMShareAPI, so its cancel and error callbacks fire too.
        // 将分享结果转接给自身类对象
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

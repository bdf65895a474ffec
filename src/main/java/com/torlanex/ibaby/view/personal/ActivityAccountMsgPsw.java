/*
 * Screen for binding a new phone number to the signed-in account. On start it fetches the current
 * number with the session id and shows it in the phone field. The get-code button sends a code
 * request and starts a 60-second lockout, and the next button checks the number and code before
 * asking the server to verify the code. A verified code opens a confirmation dialog, and
 * confirming posts the new number, stores it locally and returns to the login screen. Every
 * request runs on its own thread and reports back through one main-thread Handler, keyed by
 * message.what.
 */
package com.torlanex.ibaby.view.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.common.utils.TitleBarBuilderUtils;
import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyProgressDialog;
import com.torlanex.ibaby.common.utils.MyRegex;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.SPUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.GetPhoneCodes_CS;
import com.torlanex.ibaby.model.requestVO.ParentInfo_CS;
import com.torlanex.ibaby.model.requestVO.SettingNewPhone_CS;
import com.torlanex.ibaby.model.requestVO.VerificationPhoneCodes_CS;
import com.torlanex.ibaby.model.responseVO.GetPhoneCodes_SC;
import com.torlanex.ibaby.model.responseVO.PhoneInfo_SC;
import com.torlanex.ibaby.model.responseVO.VerificationPhoneCodes_SC;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;
import com.torlanex.ibaby.view.login.LoginActivity;

import java.io.IOException;

public class ActivityAccountMsgPsw extends BaseWhiteStatusActivity implements View.OnClickListener{
    private String TAG = this.getClass().getSimpleName()+"返回：";
    private Gson mGson = null;
    private Handler mHandler = null;
    /**
     * These are the Message.what values for the code-request and code-verification replies;
     * together with Tag1 (current number) and the literal 200 (new-number reply) they keep the
     * four handler branches apart.
     */
    private final int  Tag_code = 2, Tag_ver_code = 3;
    private TextView nextSetting;
    private EditText et_phone, code;
    private Button mGetCodes = null;
    private TimeCount mTime = null;
    /**
     * Both codes() and nextSetting() overwrite phone from the input field, and the latest of those
     * values is what the dialog shows, requestNewPhoto() sends and the success branch stores.
     */
    private String codes = null,phone = null,sessionId;
    private MyProgressDialog pd;
    /**
     * Request and response text for the current-number fetch (1) and the new-number update (2);
     * the worker thread writes the response field before sending its message, and the handler
     * parses that field rather than message.obj.
     */
    private String mReq_data1 = null,mRes_data1 = null,mReq_data2 = null,mRes_data2 = null;
    private String  url = null;
    /**
     * Holds the parsed current-number reply so updateView() can read it after the Tag1 branch
     * assigns it.
     */
    private PhoneInfo_SC phoneInfo_sc = null;
    private final int  Tag1 = 1;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_account_msg_pws;
    }
    @Override
    protected void initOnCreate() {
        // initView() runs first so the views exist, and initData() runs last because
        // requestPhoto() posts to the handler that initData() creates.
        initTitleBar();
        initView();
        initData();
    }
    /**
     * 初始化标题
     */
    private void initTitleBar(){
        TitleBarBuilderUtils builder = new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView());
        builder.setTitleText("更换手机号").setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * 初始化页面数据
     */
    private void initData(){
        sessionId = UserInfoHelper.getInstance().getSessionId();
        // The timer runs 60 000 ms in total with a 1 000 ms tick, so the button shows a seconds
        // count that drops by one per tick until onFinish() re-enables it.
        mTime = new TimeCount(60000,1000);//验证码的剩时间定时器
        mGson = new Gson();
        // The handler must exist before requestPhoto() starts its thread, since that thread calls
        // mHandler.sendMessage.
        messageHandler();
        requestPhoto();
    }
    /**
     * 进来获取手机号码*/
    private void requestPhoto() {
        // The post is a blocking network call, so it runs off the main thread; the response goes
        // to mRes_data1 and only the what value travels in the message.
        new Thread(new Runnable(){
            @Override
            public void run() {
                ParentInfo_CS mParentInfo_cs = new ParentInfo_CS();
                mParentInfo_cs.setSessionId(sessionId);  //从UserInfoHelper 获取
                mReq_data1 = mGson.toJson(mParentInfo_cs);
                MyUtils.SystemOut("===获取手机号码=="+"的请求参数===="+ mReq_data1);
                url = LoveBabyConfig.accountSecurity_getPhone_url;
                //调用网络接口

                try {
                    mRes_data1 = MyOkHttp.getInstance().post(url, mReq_data1);
                    MyUtils.SystemOut("===获取手机号码=="+"的返回参数===="+ mRes_data1);
                    Message message = new Message();
                    message.what = Tag1;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    // On an IOException no message is sent, so the phone field keeps whatever it
                    // held.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 初始化视图
     */
    private void initView(){
        et_phone = (EditText) findViewById(R.id.ed_Phione);
        code = (EditText) findViewById(R.id.code);//获取验证码
        mGetCodes = (Button) findViewById(R.id.get_codes);//获取验证码按钮
        nextSetting = (TextView) findViewById(R.id.nextSetting);//下一步
        nextSetting.setOnClickListener(this);
        mGetCodes.setOnClickListener(this);
        // The same dialog object is reused by showDialogOk() for the confirmation prompt.
        pd = new MyProgressDialog(this);
    }

/**
 * 输入手机号码和验证码后点击的设置新号码按钮
 * */
    public void nextSetting(){
        phone = et_phone.getText().toString().trim();//电话号码
        codes = code.getText().toString().trim();//验证码

        // The number is checked before the code: an invalid number stops here even if a code was
        // typed, and an empty code stops at the next check, in both cases without a request.
        if (!MyRegex.isPhoneValid(phone)) {
            ToastUtils.show("请输入您新的手机号码");
            return;
        }
        if (TextUtils.isEmpty(codes)) {
            ToastUtils.show("请输入验证码");
            return;
        }
        new Thread(new Runnable(){
            @Override
            public void run() {
                VerificationPhoneCodes_CS  vps = new VerificationPhoneCodes_CS();
                vps.setPhone(phone);
                vps.setCodes(codes);
                mGson = new Gson();
                String mReq_data = mGson.toJson(vps);
                String url2 = LoveBabyConfig.accountSecurity_verificationPhoneCodes_url;
                try {
                    // The response travels in the message itself, so the code request in
                    // codes() cannot overwrite it before the handler reads it.
                    String res = MyOkHttp.getInstance().post(url2, mReq_data);
                    Message message = new Message();
                    message.what = Tag_ver_code;
                    message.obj = res;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On failure only a toast is shown and no message is posted, so no
                    // confirmation dialog appears.
                    ToastUtils.show("网络异常，请稍后重试！");
                }

            }
        }).start();
    }

    /***
     * 处理消息
     */
    private void messageHandler() {
        // It is created on the main thread inside initData(), so the Handler binds to the main
        // looper and every branch runs there, where touching views and starting activities is
        // allowed.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // This branch handles the reply to requestNewPhoto(): a code of "1" saves the
                    // new number under "user_name" via SPUtils and moves to login, and any other
                    // code shows the server's message.
                    case 200:
                       PhoneInfo_SC   newPhoneInfo_sc = mGson.fromJson(mRes_data2,
                                PhoneInfo_SC.class);
                        if ("1".equals(newPhoneInfo_sc.getCode())) {
                          SPUtils.put(ActivityAccountMsgPsw.this, "user_name", phone);
                            showCommitPhone();
                        }else{
                            ToastUtils.show(newPhoneInfo_sc.getMessage());
                        }
                        break;
                    case Tag_code:
                        // Only the code field is checked, and the same failure toast appears for
                        // any value other than "1".
                        GetPhoneCodes_SC mGetPhoneCodes_sc = mGson.fromJson((String) msg.obj, GetPhoneCodes_SC.class);
                        if ("1".equals(mGetPhoneCodes_sc.getCode())) {
                            ToastUtils.show("获取验证码成功,请您留意短信！");
                        } else {
                            ToastUtils.show("获取验证码失败，请您重新获取!");
                        }
                        break;
                    case Tag_ver_code:
                        VerificationPhoneCodes_SC mSVerificationPhoneCodes_SC = mGson.fromJson((String) msg.obj, VerificationPhoneCodes_SC.class);
                        // A "1" only opens the confirmation dialog; the number is not changed
                        // until the user confirms.
                        if ("1".equals(mSVerificationPhoneCodes_SC.getCode())) {
                            showDialogOk();//弹出是否是自己的电话号码对话框
                        } else {
                            ToastUtils.show("验证码输入错误，请重新输入！");
                        }
                        break;
                    case Tag1:
                        // A reply whose code is not "1" leaves the field untouched and shows
                        // nothing.
                        phoneInfo_sc= mGson.fromJson(mRes_data1, PhoneInfo_SC.class);
                        if ("1".equals(phoneInfo_sc.getCode())) {
                            updateView();
                        }
                        break;
                }
            }

        };

    }
/**
 * 设置手机号码为新号码：*/
    private void showCommitPhone() {
        //提交修改号码后跳转到需要重新登录
        ToastUtils.show("新号码绑定成功！");
        Intent intent = new Intent(ActivityAccountMsgPsw.this, LoginActivity.class);
        // REORDER_TO_FRONT brings an existing LoginActivity forward instead of stacking a new one,
        // and the new number goes along as the "phone" extra.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("phone",phone);
        startActivity(intent);
        // Finishing removes this screen, so Back from login does not return to it.
        this.finish();
    }
     /**
      * 确定是否将以该手机号作为新的手机号对话框
      */
     private void showDialogOk() {
         // Only a positive answer triggers requestNewPhoto(); the phoneNum passed to the callback
         // is ignored, and a negative answer leaves the screen as it is.
         pd.showDialog("您确定设置"+phone+"为新的手机的号码？", true, new MyProgressDialog.DialogListener() {
             @Override
             public void onDialogClickListener(boolean yesOrNo, String phoneNum) {
                 if(yesOrNo){
                     requestNewPhoto();
                 }
                 }
         });
    }
/***以新的手机号作为登录的帐号：*/
    private void requestNewPhoto() {
        new Thread(new Runnable(){
            @Override
            public void run() {
                SettingNewPhone_CS   settingNewPhone_cs = new SettingNewPhone_CS();
                settingNewPhone_cs.setSessionId(sessionId);  //从UserInfoHelper 获取
                settingNewPhone_cs.setPhone(phone);
                mReq_data2 = mGson.toJson(settingNewPhone_cs);
                MyUtils.SystemOut("===设置新手机号码==参数===="+ mReq_data2);
                url = LoveBabyConfig.accountSecurity_upPhone_url;
                //调用网络接口
              try {
                // The response is kept in mRes_data2 for the 200 branch to parse after the message
                // arrives.
                mRes_data2 = MyOkHttp.getInstance().post(url, mReq_data2);
                MyUtils.SystemOut("===设置新手机号码======"+ mRes_data2);
                Message message = new Message();
                message.what = 200;
                mHandler.sendMessage(message);
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.show("网络异常，请稍后重试！");
            }
            }
        }).start();
    }

    /**
     * 成功获取到当前登录手机账号后更新视图*/
    private void updateView() {
        // This is called only from the Tag1 branch after a "1" code, so phoneInfo_sc is already
        // set here.
        et_phone.setText(phoneInfo_sc.getObject().getPhone());
    }
    /**
     *获取验证 请求*/
    private void codes(){
        phone = et_phone.getText().toString().trim();

        if (!MyRegex.isPhoneValid(phone)) {
            ToastUtils.show("请输入手机号码");
            return;
        }
        // The countdown starts as soon as the number passes the check and before the request is
        // sent, so the button stays locked for the full minute even if the request fails.
        mTime.start();//判断手机格式没错误后开始验证码倒计时

        new Thread(new Runnable(){
            @Override
            public void run() {
                GetPhoneCodes_CS gps = new GetPhoneCodes_CS();
                gps.setPhone(phone);
                // The type id is a fixed "1" for every code request sent from this screen.
                gps.setTypeId("1");
                String mReq_data =mGson.toJson(gps);
                String url = LoveBabyConfig.accountSecurity_getPhoneCodes_url;
                //调用网络接口

                try {
                    String res = MyOkHttp.getInstance().post(url, mReq_data);
                    MyUtils.SystemOut("======验证码======"+res);
                    Message msg = new Message();
                    msg.what = Tag_code;
                    msg.obj = res;
                    mHandler.sendMessage(msg);

                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.show("网络异常，请稍后重试！");
                }
            }
        }).start();

    }


    /**
     * 定时器倒计时,1分钟后可以重新获取验证码
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }
        /**
         * Restores the label, clickability and orange text so that a new code can be requested.
         */
        @Override
        public void onFinish() {// 计时完毕时触发
            mGetCodes.setText("获取验证码");
            mGetCodes.setClickable(true);
            mGetCodes.setTextColor(Color.parseColor("#FDA648"));
        }
        /**
         * Runs at start and then once per interval, disabling the button and showing whole seconds
         * left; for example, 42 300 ms remaining prints 42 because of integer division.
         */
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            mGetCodes.setClickable(false);
            mGetCodes.setText("重新获取(" + millisUntilFinished / 1000
                    + ")");
            mGetCodes.setTextColor(Color.parseColor("#999999"));

        }
    }
    @Override
    public void onClick(View v) {
        // The two button ids route to codes() and nextSetting(); any other id does nothing.
        switch (v.getId()) {
            case R.id.get_codes:
                codes();
                break;

            case R.id.nextSetting:
                nextSetting();
                break;
        }
    }
}

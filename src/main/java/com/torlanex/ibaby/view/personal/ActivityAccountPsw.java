/*
 * Screen that checks the account password before the change-phone flow. A tap on the next button
 * trims the input, rejects anything under six characters, and otherwise sends the password with
 * the session id from a worker thread. The reply is read as JSON on the main thread: a code of "1"
 * opens ActivityAccountMsgPsw, and any other code shows the server's message.
 */
package com.torlanex.ibaby.view.personal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.utils.TitleBarBuilderUtils;
import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.ResetPassword_CS;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAccountPsw extends BaseWhiteStatusActivity implements View.OnClickListener{
    private EditText mPassword;//输入旧密码
    private TextView nextSetting;
    private String oldPass;
    private String TAG = this.getClass().getSimpleName() + "返回：";
    private String sessionId;
    /**
     * ChildThread writes res_data before it posts its message, and the handler then reads it.
     */
    private String res_data = null, req_data = null;
    private Gson mGson = null;
    private final int Tag = 1;
    private Handler mHandler = null;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_account_psw;
    }

    @Override
    protected void initOnCreate() {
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
     * 初始化视图
     */
    private void initView(){
        mPassword = (EditText) findViewById(R.id.password);
        nextSetting = (TextView) findViewById(R.id.nextSetting);//下一步
        nextSetting.setOnClickListener(this);
    }
/**初始化数据*/
    private void initData() {
        mGson = new Gson();
        sessionId = UserInfoHelper.getInstance().getSessionId();
    }
    /***
     * 点击事件
     * */
    public void nextSetting() {
        oldPass = mPassword.getText().toString().trim();
        // Length is taken after trimming, so "12345" or "  1234  " is rejected while "123456"
        // passes; nothing else about the password is checked here.
        if (oldPass.length() < 6) {
            ToastUtils.show("密码不能少于六位");
        } else {
            // mHandler is assigned before the thread starts, because the thread posts to it once
            // the answer arrives. Each valid tap starts a new thread and creates a new Handler.
            ChildThread child = new ChildThread();
            mHandler = new Handler() {
                public void handleMessage(Message msg) {
                    if(msg.what==Tag){
                        JSONObject json;
                        try {
                            // A reply that is not a JSON object, or that lacks code or message,
                            // throws JSONException, which is only printed, so the user sees no
                            // change.
                            json = new JSONObject(res_data);
                            MyUtils.SystemOut(TAG+"====="+"json"+"====="+json);

                            if ("1".equals(json.getString("code"))) {

                                // This screen is not finished, so it stays on the back stack under
                                // the phone screen.
                                startActivity(new Intent(ActivityAccountPsw.this, ActivityAccountMsgPsw.class));

                            } else {

                                ToastUtils.show(json.getString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            child.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextSetting:
                nextSetting();
                break;
        }
    }

    class ChildThread extends Thread {
        @Override
        public void run() {
            // 密码验证
            ResetPassword_CS rps = new ResetPassword_CS();
            // sessionId was read in initData(), which runs before any click can start this thread.
            rps.setSessionId(sessionId);
            rps.setPassword(oldPass);
            req_data = mGson.toJson(rps);
            String url2=LoveBabyConfig.accountSecurity_verificationPassword_url;
            try {
                res_data=MyOkHttp.getInstance().post(url2, req_data);
                MyUtils.SystemOut(TAG+res_data);
                Message msg = new Message();
                msg.what = Tag;
                mHandler.sendMessage(msg);
            } catch (IOException e) {
                // On an IOException no message is sent, so the handler never runs and the screen
                // shows no response.
                e.printStackTrace();
            }
        }
    }
}

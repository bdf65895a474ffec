/*
 * Verifies the user's current password before letting them set a new one. nextSetting rejects
 * input shorter than six characters. Otherwise it installs a fresh mHandler and starts
 * ChildThread, which posts the session id and password as JSON and signals mHandler with Tag.
 * mHandler parses the reply and opens ForgetNewPassActivity when code is "1", or shows the
 * server's message otherwise. The handler must exist before the thread starts, because the thread
 * sends to it.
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
import com.torlanex.ibaby.view.login.ForgetNewPassActivity;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码：校验原密码
 * */
public class ActivityAccountForgetPsw extends BaseWhiteStatusActivity implements View.OnClickListener {
    private String TAG = getClass().getSimpleName()+"返回：";
    private String res_data=null;
    private String req_data=null;
    private Gson mGson=null;
    private final int Tag=1;//消息
    private TextView newSetting;
    /**
     * oldPass is written on the main thread in nextSetting and read by ChildThread when it builds
     * the request.
     */
    private String oldPass,sessionId;
    private EditText oldPassEdt;
    /**
     * Null until the first accepted tap; each accepted tap replaces it with a new Handler bound to
     * the clicking thread's looper.
     */
    private Handler mHandler=null;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_account_forget_psw;
    }

    @Override
    protected void initOnCreate() {
        initTitleBar();
        initView();
        initData();
    }

    private void initTitleBar() {
        TitleBarBuilderUtils titlebar=new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView());
        titlebar.setTitleText("修改密码")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    private void initData() {
        mGson=new Gson();
        sessionId= UserInfoHelper.getInstance().getSessionId();
    }

    private void initView() {
        oldPassEdt= (EditText) findViewById(R.id.oldPass_edt);
        newSetting= (TextView) findViewById(R.id.newSetting);
        newSetting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.newSetting:
                nextSetting();
                break;
        }
    }

    public void nextSetting(){
        oldPass=oldPassEdt.getText().toString().trim();
        // Length is counted after trimming: "12345" is rejected with a toast, while " 123456 "
        // passes as six characters.
        if (oldPass.length() < 6) {
            ToastUtils.show("密码不能少于六位");
        } else{
            mHandler=new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what==Tag){
                        try {
                            JSONObject json=new JSONObject(res_data);
                            MyUtils.SystemOut(TAG+"====="+"json"+"====="+json);
                            // getString coerces a numeric code to text, so both "1" and 1 match; a
                            // missing code or message throws JSONException, which is only printed.
                            if (json.getString("code").equals("1")){
                                // This screen is not finished, so leaving the new-password screen
                                // returns here.
                                startActivity(new Intent(ActivityAccountForgetPsw.this,ForgetNewPassActivity.class));
                            }else {
                                ToastUtils.show(json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            new ChildThread().start();
        }
    }

    /**
     * Inner class so it can read sessionId, oldPass and mGson, and write res_data for the handler.
     */
    class ChildThread extends Thread{
        @Override
        public void run() {
            ResetPassword_CS reset=new ResetPassword_CS();
            reset.setSessionId(sessionId);
            reset.setPassword(oldPass);
            req_data=mGson.toJson(reset);
            String url=LoveBabyConfig.accountSecurity_verificationPassword_url;
            try {
                res_data= MyOkHttp.getInstance().post(url,req_data);
                MyUtils.SystemOut(TAG+res_data);
                Message msg=new Message();
                msg.what=Tag;
                mHandler.sendMessage(msg);
            } catch (IOException e) {
                // On an IOException no message is sent, so the tap produces no visible response.
                e.printStackTrace();
            }
        }
    }
}

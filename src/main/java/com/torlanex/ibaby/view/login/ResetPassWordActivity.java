/*
 * Sets a new password after the verification-code step: the phone and code arrive as intent
 * extras, the two typed passwords are checked, and a JSON request is posted from a background
 * thread. The raw response is left in mRes_data, and a Handler message whose what equals Tag
 * carries control back to the thread that built the Handler, where the response is parsed. Code 1
 * returns to LoginActivity; 30000 and 30003 show a toast; any other code, and an IOException from
 * the post, change nothing on screen.
 */
package com.torlanex.ibaby.view.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.common.utils.TitleBarBuilderUtils;
import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.Auth_ResetPassword_CS;
import com.torlanex.ibaby.model.responseVO.ResetPassword_SC;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;

import java.io.IOException;

/**
 * 忘记密码页。
 */
public class ResetPassWordActivity extends BaseWhiteStatusActivity implements View.OnClickListener {

    private String TAG = getClass().getSimpleName() + "返回：";
    private String mPhone;
    private TextView mEnter = null;
    private EditText mPassword1;
    private EditText mPassword2 = null;
    private String mPwd1;
    private String mPwd2 = null;
    private String mCode = null;
    /**
     * Written by the worker thread just before the message is sent and read by handleMessage; it
     * is the only path for the response body.
     */
    private String mRes_data = null;
    private Gson mGson = null;
    private Handler mHandler = null;
    /**
     * The message what value handleMessage acts on; other values are ignored.
     */
    private final int Tag = 4;


    @Override
    protected void initOnCreate() {
        // initData creates the Handler here in onCreate, before any tap can reach resetPassword.
        initTitleBar();
        initView();
        initData();
    }

    private void initTitleBar() {
        new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView())
                .setTitleText("忘记密码")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }


    private void initData() {
        //获取上一个Activity传过来的phone
        Intent intent = getIntent();
        // "phone" and "codes" are expected from the previous screen; a missing one stays null,
        // which Gson leaves out of the JSON by default.
        mPhone = intent.getStringExtra("phone");
        mCode = intent.getStringExtra("codes");
        mGson = new Gson();
        //初始化handler
        messageHandler();
    }


    private void initView() {
        //新密码
        mPassword1 = (EditText) findViewById(R.id.psw1);
        //确认密码
        mPassword2 = (EditText) findViewById(R.id.psw2);
        //重置密码提交按钮
        mEnter = (TextView) findViewById(R.id.enter);
        mEnter.setOnClickListener(this);
    }


    /**
     * 初始化handller
     */
    private void messageHandler() {
        // The no-argument Handler binds to the looper of the thread calling messageHandler, so
        // handleMessage runs there rather than on the worker thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == Tag) {
                    ResetPassword_SC resetPassword_sc = mGson.fromJson(mRes_data, ResetPassword_SC.class);
                    MyUtils.LogTrace("修改密码:" + mRes_data);
                    switch (resetPassword_sc.getCode()) {
                        case 1:
                            confirm();
                            break;
                        case 30000:
                            Toast.makeText(ResetPassWordActivity.this, "用户不存在", Toast.LENGTH_SHORT).show();
                            break;
                        case 30003:
                            Toast.makeText(ResetPassWordActivity.this, "验证码失效", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }
        };
    }


    @Override
    protected int setLayoutId() {
        return R.layout.activity_forget_new_pass;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.enter:
                resetPassword();
                break;
        }
    }

    private void resetPassword() {
        // Taken untrimmed, so spaces count toward the six characters: "12345 " passes.
        mPwd1 = mPassword1.getText().toString();
        mPwd2 = mPassword2.getText().toString();

        if (TextUtils.isEmpty(mPwd1) || mPwd1.length() < 6) {
            Toast.makeText(this, "请输入6位或以上的新密码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(mPwd2) || mPwd2.length() < 6) {
            Toast.makeText(this, "请输入6位或以上的确认密码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Checks stop at the first failure, so equality is compared only after both lengths pass.
        if (!mPwd1.equals(mPwd2)) {
            Toast.makeText(this, "输入的密码不一致,请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }

        //重置密码
        new Thread(new Runnable() {
            @Override
            public void run() {
                Auth_ResetPassword_CS resetPassword_cs = new Auth_ResetPassword_CS();
                resetPassword_cs.setPhone(mPhone);

                resetPassword_cs.setCodes(mCode);
                resetPassword_cs.setPassword(mPwd1);

                String resetPassword_json = mGson.toJson(resetPassword_cs);
                //获取网址
                String auth_resetPassword_url = LoveBabyConfig.auth_resetPassword_url;
                try {
                    // post blocks the worker until the response body is returned; on IOException
                    // no message is sent and the user sees nothing.
                    mRes_data = MyOkHttp.getInstance().post(auth_resetPassword_url, resetPassword_json);
                    Message message = new Message();
                    message.what = Tag;
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    /**
     * Reached only for code 1; opens a fresh LoginActivity and finishes this screen.
     */
    public void confirm() {
        Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        MyUtils.LogTrace("修改密码返回登录页");
        this.finish();
    }

}

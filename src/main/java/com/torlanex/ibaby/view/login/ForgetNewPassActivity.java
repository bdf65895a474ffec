/*
 * Handles the last step of a forgotten-password reset: the user types the new password twice and,
 * after local checks, it is sent with the stored session id on a background thread. The raw reply
 * is kept in mRes_data, and a message with what = Tag is sent to mHandler, which parses it on the
 * main thread. Reply code 1 shows a success toast and returns to LoginActivity. Codes 30000 and
 * 30003 show the server's message. The phone and code extras from the previous screen are read in
 * initData.
 */
package com.torlanex.ibaby.view.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.torlanex.ibaby.model.responseVO.ResetPassword_SC;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;

import java.io.IOException;

/**
 * 忘记密码 重置密码
 */

public class ForgetNewPassActivity extends BaseWhiteStatusActivity implements View.OnClickListener {
    /**
     * Prefix put before the raw reset reply when it is printed, giving e.g.
     * ForgetNewPassActivity返回：.
     */
    private String TAG = this.getClass().getSimpleName() + "返回：";

    private EditText mPassword1;

    private TextView mEnter = null;
    private EditText mPassword2 = null;

    private String mPwd1, mPwd2 = null;
    private String mPhone;
    private String mCode = null;
    /**
     * The request thread writes this reply before sending the message, and the handler reads it
     * after receiving it.
     */
    private String mRes_data = null;
    private Gson mGson = null;
    private Handler mHandler = null;
    /**
     * The msg.what posted from resetPassword.
     */
    private final int Tag = 4;
    /**
     * Taken from UserInfoHelper at setup. The reset request sends this id with the password; the
     * phone and code are not sent.
     */
    private String sessionId;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_forget_new_pass;
    }

    @Override
    protected void initOnCreate() {
        initTitleBar();
        initView();
        initData();
    }

    private void initTitleBar() {
        TitleBarBuilderUtils builderUtils = new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView());
        builderUtils.setTitleText("修改密码")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    private void initData() {
        Intent intent = getIntent();
        // The keys phone and codes must match those the sending screen puts in its intent. A
        // missing extra leaves the field null.
        mPhone = intent.getStringExtra("phone");
        mCode = intent.getStringExtra("codes");
        MyUtils.LogTrace("===手机号和密码=====" + mPhone);
        sessionId = UserInfoHelper.getInstance().getSessionId();
        mGson = new Gson();
        // Created here on the main thread, so handleMessage and posted runnables run there.
        messageHandler();


    }

    private void initView() {
        mPassword1 = (EditText) findViewById(R.id.psw1);
        mPassword2 = (EditText) findViewById(R.id.psw2);
        mEnter = (TextView) findViewById(R.id.enter);
        mEnter.setOnClickListener(this);
    }

    private void messageHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == Tag) {
                    ResetPassword_SC resetPassword_sc = mGson.fromJson(mRes_data, ResetPassword_SC.class);
                    MyUtils.SystemOut(TAG + mRes_data);
                    // Codes 30000 and 30003 both just show the server's message. Code 1 completes
                    // the flow, and any other code gives no feedback.
                    if (resetPassword_sc.getCode() == 30000) {
                        ToastUtils.show(resetPassword_sc.getMessage());
                    } else if (resetPassword_sc.getCode() == 30003) {
                        ToastUtils.show(resetPassword_sc.getMessage());
                    } else if (resetPassword_sc.getCode() == 1) {
                        confirm();
                    }
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter:
                //输入确认密码 跳转到
                resetPassword();
                break;
        }
    }

    private void resetPassword() {
        mPwd1 = mPassword1.getText().toString();
        mPwd2 = mPassword2.getText().toString();

        // The check rejects length <= 5, so six or more characters pass: "12345" is rejected and
        // "123456" is accepted.
        if (TextUtils.isEmpty(mPwd1) || (mPwd1.length() <= 5)) {
            ToastUtils.show("请输入6位或以上的新密码");
        } else if (TextUtils.isEmpty(mPwd2) || (mPwd2.length() <= 5)) {
            ToastUtils.show("请输入6位或以上的确认密码");
        } else if (!mPwd1.equals(mPwd2)) {
            ToastUtils.show("输入的密码不一致");
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ResetPassword_CS resetPassword_cs = new ResetPassword_CS();
                    resetPassword_cs.setSessionId(sessionId);
                    // mPwd1 is set on the main thread before Thread.start, and that start
                    // guarantees the worker thread sees the value.
                    resetPassword_cs.setPassword(mPwd1);
                    String psw_cs = mGson.toJson(resetPassword_cs);
                    String url = LoveBabyConfig.accountSecurity_resetPassword_url;
                    try {
                        mRes_data = MyOkHttp.getInstance().post(url, psw_cs);
                        Message msg = new Message();
                        msg.what = Tag;
                        mHandler.sendMessage(msg);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The failure toast is posted through mHandler so it is shown from the
                        // main thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show("网络异常，请稍后重试");
                            }
                        });
                    }
                }
            }).start();
        }
    }

    public void confirm() {
        ToastUtils.show("密码修改成功");
        Intent intent = new Intent(this, LoginActivity.class);
        // REORDER_TO_FRONT brings an existing LoginActivity instance forward instead of stacking a
        // new one, and finish then removes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }
}

/*
 * Runs the forgotten-password screen: the user enters a phone number, asks for a verification
 * code, then submits the phone and code to be checked. Each network call runs on a new background
 * thread through MyOkHttp. For the check, the reply is stored in mRes_data and a message goes to
 * mHandler. The handler parses the reply on the main thread and then either opens
 * ResetPassWordActivity with the phone and code as extras or shows an error toast. A 60-second
 * TimeCount keeps the get-code button disabled while it runs and is cancelled in onDestroy.
 */
package com.torlanex.ibaby.view.login;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import com.common.utils.TitleBarBuilderUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyRegex;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.GetPhoneCodes_CS;
import com.torlanex.ibaby.model.requestVO.VerificationPhoneCodes_CS;
import com.torlanex.ibaby.model.responseVO.VerificationPhoneCodes_SC;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;

import java.io.IOException;

public class ForgetActivity extends BaseWhiteStatusActivity implements View.OnClickListener {
    private EditText mPhone, mCode = null;
    private Button mGetCodes = null;
    private TextView mNext = null;
    private TimeCount mTime = null;
    /**
     * phone and codes hold the values last read from the inputs. They are written on the main
     * thread before each request thread starts, then read by that thread and by the handler when
     * it builds the next-screen intent.
     */
    private String phone, codes = null;
    private Gson mGson = null;
    /**
     * Raw reply of the verification request. The background thread writes it just before sending
     * message 3 to mHandler, and the handler reads it after that.
     */
    private String mRes_data=null;
    private Handler mHandler = null;
    private final int Tag_code = 2;
    /**
     * Message what value for the verification reply. nextSetting sends the literal 3, so the two
     * must stay equal.
     */
    private final int Tag_ver_code = 3;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void initOnCreate() {
        mPhone = (EditText) findViewById(R.id.phone);
        mCode = (EditText) findViewById(R.id.codes);
        mGetCodes = (Button) findViewById(R.id.get_codes);
        mNext = (TextView) findViewById(R.id.next);
        mGetCodes.setOnClickListener(this);
        mNext.setOnClickListener(this);

        /**
         * 参数1：总共的倒计时时间,参数2：每隔X秒,执行一次onTick( )方法
         */
        mTime = new TimeCount(60000, 1000);
        // The request threads use this shared Gson to serialize and the handler uses it to parse.
        // nextSetting replaces it with a fresh instance on its own thread.
        mGson = new Gson();
        initTitleBar();
        // The no-argument Handler binds to the looper of the thread that creates it. Creating it
        // here, during setup on the main thread, makes handleMessage run on the main thread.
        messageHandler();
    }
    private void initTitleBar() {
        TitleBarBuilderUtils builderUtils = new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView());
        builderUtils.setTitleText("忘记密码")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops its callbacks from touching mGetCodes after the screen is
        // destroyed.
        mTime.cancel();
    }

    private void messageHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case Tag_ver_code:
                        // Stays null if the reply cannot be parsed, so a bad reply falls through
                        // to the error toast instead of being used.
                        VerificationPhoneCodes_SC verificationPhoneCodes_sc = null;
                        try {
                            verificationPhoneCodes_sc = mGson.fromJson(mRes_data, VerificationPhoneCodes_SC.class);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                        // Only the string code "1" counts as success. Any other code, a missing
                        // code or an unparsable reply shows 验证码错误.
                        if (verificationPhoneCodes_sc != null && "1".equals(verificationPhoneCodes_sc.getCode())) {
                            Intent intent = new Intent(ForgetActivity.this, ResetPassWordActivity.class);
                            // The next screen receives the phone and code under the extras keys
                            // phone and codes.
                            intent.putExtra("phone", phone);
                            intent.putExtra("codes", codes);
                            startActivity(intent);
                        } else {
                            Toast.makeText(ForgetActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_codes:
                codes();
                break;
            case R.id.next:
                nextSetting();
                break;
        }
    }

    /**
     * 实现验证码
     */
    private void codes() {
        // Validation runs in order: empty number first, then the MyRegex format check. Only a
        // number that passes both starts the countdown and the request.
        phone = mPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(ForgetActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        }else if (!MyRegex.isPhoneValid(phone)) {
            Toast.makeText(ForgetActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        }else {
            // The countdown starts before the request is sent and does not depend on its outcome,
            // so the button stays disabled for the full 60 seconds either way.
            mTime.start();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    GetPhoneCodes_CS getPhoneCodes_cs = new GetPhoneCodes_CS();
                    getPhoneCodes_cs.setPhone(phone);
                    getPhoneCodes_cs.setTypeId("0");
                    String phone_cs = mGson.toJson(getPhoneCodes_cs);
                    String url = LoveBabyConfig.accountSecurity_getPhoneCodes_url;
                    try {
                        // The reply is only logged; nothing in it is checked here.
                        String codeRes = MyOkHttp.getInstance().post(url,phone_cs);
                        MyUtils.LogTrace("获取验证码接口数据："+codeRes);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.show("网络异常，请稍后重试！");
                    }
                }
            }).start();
        }

    }


    /**
     * 实现下一步
     *
     */
    public void nextSetting() {
         // Both inputs are read again rather than reused from codes(). If the user edits the
         // number after requesting a code, the edited number is the one verified.
         phone = mPhone.getText().toString();
         codes = mCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        }else if (!MyRegex.isPhoneValid(phone)) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(codes)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        }else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    VerificationPhoneCodes_CS verificationPhoneCodes_cs = new VerificationPhoneCodes_CS();
                    verificationPhoneCodes_cs.setPhone(phone);
                    verificationPhoneCodes_cs.setCodes(codes);
                    mGson = new Gson();
                    String code_cs = mGson.toJson(verificationPhoneCodes_cs);
                    String url = LoveBabyConfig.accountSecurity_verificationPhoneCodes_url;
                    try {
                        // post blocks this background thread until the reply arrives. An
                        // IOException skips sending the message, so the handler does not run and
                        // the screen does not change.
                        mRes_data = MyOkHttp.getInstance().post(url, code_cs);
                        Message msg = new Message();
                        // 3 matches Tag_ver_code in the handler's switch.
                        msg.what = 3;
                        mHandler.sendMessage(msg);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.show("网络异常，请稍后重试！");
                    }
                }
            }).start();
        }

    }

        /** 内部类实现验证码倒计时 */
        class TimeCount extends CountDownTimer {
            /**
             * With 60000 and 1000, onTick fires about once a second and onFinish fires after 60
             * seconds. Both run on the thread that created the timer, which here is the main
             * thread in initOnCreate.
             */
            public TimeCount(long millisInFuture, long countDownInterval) {
                // 参数millisInFuture表示以毫秒为单位 倒计时的总数
                // 参数countDownInterval表示间隔 毫秒
                super(millisInFuture, countDownInterval);
            }

            @Override
            @SuppressLint("NewApi")
            public void onFinish() {// 计时完毕时触发
                // Restoring the text, the clickability and the orange color lets the user request
                // a new code.
                mGetCodes.setText("获取验证码");
                mGetCodes.setClickable(true);
                mGetCodes.setTextColor(Color.parseColor("#FDA648"));
            }

            @Override
            @SuppressLint("NewApi")
            public void onTick(long millisUntilFinished) {// 计时过程显示
                // Clickable is reset to false on every tick, so the button stays disabled for the
                // whole countdown.
                mGetCodes.setClickable(false);
                // Integer division floors the remaining seconds: 45300 ms shows 重新获取(45).
                mGetCodes.setText("重新获取(" + millisUntilFinished / 1000 + ")");
                mGetCodes.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

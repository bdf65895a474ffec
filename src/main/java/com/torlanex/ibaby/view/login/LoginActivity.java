/*
 * Signs a user in: checks the typed phone and password, sends the password encrypted with the
 * configured public key, then uses the returned session id to fetch the baby list before anything
 * is saved. Only when that list is non-empty are the user and babies written to LoveBabyConfig,
 * shared preferences and UserInfoHelper, the push alias set, and MainActivity opened. The login
 * response waits in mUserBean so the second callback can save it. A waiting dialog spans both
 * requests and is dismissed by each result callback. Text watchers on the two fields keep the
 * login button enabled only while both hold text.
 */
package com.torlanex.ibaby.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.click.AntiShake;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.SPUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.MD5Util;
import com.torlanex.ibaby.model.entity.JpushBean;
import com.torlanex.ibaby.model.entity.UserBean;
import com.torlanex.ibaby.model.requestVO.HomeApp_P_CS;
import com.torlanex.ibaby.model.requestVO.LoginInfo_CS;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseAppCompatActivity;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.main.MainActivity;
import com.torlanex.ibaby.view.myView.MyWaitingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Set;

/**
 * 登录界面
 */

public class LoginActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private EditText nameEt = null;
    private EditText pswEt = null;
    private String phone = null;
    private String psw = null;
    private TextView forgetTv;
    private Button loginBtn;
    private String newPhone = null;
    /**
     * True when launched with the "isJpush" extra; jpushBean then carries the push message on to
     * MainActivity after a successful login.
     */
    private Boolean isJpush = false;
    private JpushBean jpushBean;
    private ImageView ivAccountDelete, ivPassWordDelete;
    /**
     * Last trimmed texts seen by the two watchers; each watcher reads the other field's value to
     * decide the button state, and each stays null until its field is first edited.
     */
    private String accountSt, passwordSt;
    /**
     * Holds the login response between the login callback and the baby-list callback.
     */
    private UserBean mUserBean = new UserBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        LoveBabyConfig.screenWidth =  MyUtils.getScreenWidth(this); // 获取屏幕宽度
        LoveBabyConfig.screenHeight =  MyUtils.getScreenHeight(this); // 获取屏幕高度

        // The extra defaults to false, so getExtras() is read for the serialized jpushBean only on
        // push launches.
        isJpush = getIntent().getBooleanExtra("isJpush", false);
        if (isJpush) {
            //获取极光推送的消息
            jpushBean = (JpushBean) getIntent().getExtras().getSerializable("jpushBean");
        }
        init();
    }

    private void init() {
        loginBtn = (Button) findViewById(R.id.login);
        forgetTv = (TextView) findViewById(R.id.forget_psw);
        nameEt = (EditText) findViewById(R.id.name);
        pswEt = (EditText) findViewById(R.id.psw);
        ivAccountDelete = (ImageView) findViewById(R.id.account_delete);
        ivPassWordDelete = (ImageView) findViewById(R.id.password_delete);

        ivAccountDelete.setOnClickListener(this);
        ivPassWordDelete.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        forgetTv.setOnClickListener(this);

        // Watchers are attached before the saved name is filled in below, so that setText fires
        // afterTextChanged: the account delete icon shows and, with passwordSt still null, the
        // button stays disabled.
        setAddAccountListener();
        setAddPassWordListener();

        // The last signed-in name from preferences pre-fills the account field with the cursor at
        // its end; an empty entry leaves newPhone null and the field untouched.
        if (!TextUtils.isEmpty((String) SPUtils.get(this, "user_name", ""))) {
            newPhone = (String) SPUtils.get(this, "user_name", "");
        }

        if (!TextUtils.isEmpty(newPhone)) {
            nameEt.setText(newPhone);
            nameEt.setFocusable(true);
            nameEt.setFocusableInTouchMode(true);
            nameEt.setSelection(nameEt.getText().length());
        }

        JPushInterface.init(getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        // AntiShake filters rapid repeat taps per view id, so a double tap on login sends one
        // request.
        if (AntiShake.noQuickClick(v.getId())) {
            switch (v.getId()) {
                case R.id.login:
                    attemptLogin();
                    break;
                case R.id.forget_psw:
                    startActivity(new Intent(this, ForgetActivity.class));
                    break;
                case R.id.account_delete:
                    nameEt.setText("");
                    break;
                case R.id.password_delete:
                    pswEt.setText("");
                    break;
            }
        }
    }

    /**
     * Trims both fields into phone and psw, which attemptLogin and saveAccountInfo reuse later,
     * and returns false after a toast on the first failing rule. Trimming counts toward length: "
     * 12345 " becomes 5 characters and is rejected.
     */
    private boolean inputLegality() {
        phone = nameEt.getText().toString().trim();
        psw = pswEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(psw)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (psw.length() < 6) {
            Toast.makeText(this, "密码长度不能小于6位", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * 登录账号
     */
    private void attemptLogin() {
        if (inputLegality()) {
            // The dialog opens before the request; its own callback, reported to the user as a
            // timeout, dismisses it and toasts. Every result path below also dismisses it.
            MyWaitingDialog.getInstance().createDialog(this, "正在登录...", new MyWaitingDialog.MyCallBack() {
                @Override
                public void callBack(Object param) {
                    MyWaitingDialog.getInstance().dismiss();
                    ToastUtils.show("登录超时，请重新登录");
                }
            }).show();

            LoginInfo_CS loginInfo_cs = new LoginInfo_CS();
            loginInfo_cs.setUserName(phone);
            // Only the public-key-encrypted password is sent; typeId "2" is sent as given.
            loginInfo_cs.setPassword(ViewHelper.encryptByPublicKey(psw, LoveBabyConfig.PublicKey));
            loginInfo_cs.setTypeId("2");


            Api.getDefault().login(loginInfo_cs)
                    .compose(RxHelper.handleResult())
                    .subscribe(new RxObserver<UserBean>(this) {
                        @Override
                        protected void onSuccess(UserBean bean) {
                            // Kept for handleBabyListBackData; nothing is persisted until the baby
                            // list also arrives, and the dialog stays open across the second
                            // request.
                            mUserBean = bean;
                            // 友盟统计 - 统计登录用户ID
                            MobclickAgent.onProfileSignIn(phone);

                            getBabyList(bean.getSessionId());

                        }


                        @Override
                        protected void onFail(String msg) {
                            MyWaitingDialog.getInstance().dismiss();
                            ToastUtils.show(msg);
                        }
                    });
        }
    }


    /**
     * 获取孩子列表
     */
    private void getBabyList(final String sessionID) {
        HomeApp_P_CS homeApp_p_cs = new HomeApp_P_CS();
        homeApp_p_cs.setSessionId(sessionID);
        // A failure here shows a generic login failure rather than the server message.
        Api.getDefault().getBabyList(homeApp_p_cs)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<List<BabyInfo>>(this) {
                    @Override
                    protected void onSuccess(List<BabyInfo> babyList) {
                        handleBabyListBackData(babyList);
                    }

                    @Override
                    protected void onFail(String msg) {
                        MyWaitingDialog.getInstance().dismiss();
                        ToastUtils.show("登陆失败");
                    }
                });
    }


    /**
     * 处理孩子列表数据
     */
    private void handleBabyListBackData(List<BabyInfo> babyList) {
        // A null or empty list is treated as an unknown user: nothing is saved, no alias is set,
        // and this screen stays open.
        MyWaitingDialog.getInstance().dismiss();
        //监测到 babyList 为空
        if (babyList == null || babyList.size() == 0) {
            ToastUtils.show("用户不存在");
            return;
        }

        // Order matters: saveAccountInfo hands the user bean to UserInfoHelper before
        // setJPushAlias reads the user id from it, and it writes the user_name entry that
        // jumpToMainPage compares against.
        saveAccountInfo(mUserBean, babyList);

        //设置 jpush 别名
        setJPushAlias();

        //跳转到主页面
        jumpToMainPage();

    }


    /**
     * 保存账号密码信息
     */
    private void saveAccountInfo(UserBean userBean, List<BabyInfo> babyList) {

        LoveBabyConfig.sessionId = userBean.getSessionId();
        LoveBabyConfig.User_ID = userBean.getUserId();
        LoveBabyConfig.User_Name = userBean.getUserName();
        LoveBabyConfig.photoUrl = userBean.getPhotoUrl();
        LoveBabyConfig.typeId = userBean.getTypeId();


        SPUtils.put(this, "user_id", userBean.getUserId());
        // The typed phone, not the server's user name, is what init pre-fills next time.
        SPUtils.put(this, "user_name", phone);
        SPUtils.put(this, "pass_word", ViewHelper.encryptByPublicKey(psw, LoveBabyConfig.PublicKey));  //只存公钥加密后的密码
        SPUtils.put(this, "is_fisrt", false);  //是否是第一次使用该软件（默认不是）

        //对孩子列表的信息进行处理
        LoveBabyConfig.BabyInfo_list = babyList;
        // Only the first baby decides back_garden: a statusId of "0" gives true, any other value
        // false. The caller has already ruled out an empty list.
        LoveBabyConfig.back_garden = babyList.get(0).getStatusId().equals("0") ? true : false;

        UserInfoHelper.getInstance().setUserBean(userBean, true);
        UserInfoHelper.getInstance().setBabyInfoList(babyList, true);
    }

    /**
     * 跳转到主页面
     */
    private void jumpToMainPage() {
        // Both branches open MainActivity and finish this screen; the push branch also adds
        // isJpush and jpushBean. user_name was written from phone in saveAccountInfo just before,
        // so the check compares the typed account with that saved entry.
        Intent intent = new Intent(this, MainActivity.class);
        String user_name = String.valueOf(SPUtils.get(this, "user_name", ""));
        LoveBabyConfig.Baby_ID = 0;
        //当前登录用户名，和JPush极光推送需要的用户名一致，才会传递此消息
        if (isJpush && (phone.equals(user_name))) {
            intent.putExtra("isJpush", isJpush);
            Bundle bundle = new Bundle();
            bundle.putSerializable("jpushBean", jpushBean);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else {
            startActivity(intent);
            finish();
        }
    }

    /**
     * 设置jpush 别名
     */
    private void setJPushAlias() {
        MyUtils.LogTrace("注册极光的别名（User_ID）:" + UserInfoHelper.getInstance().getUserId());
        // The alias registered with the push library is the MD5 of the user id, not the id itself;
        // the same hash becomes LoveBabyConfig.FILE_NAME.
        final String stringToMD5 = MD5Util.stringToMD5(UserInfoHelper.getInstance().getUserId());
        // Tags are passed as null. The callback only logs, and the caller moves on to
        // jumpToMainPage straight away, so navigation does not wait on registration.
        JPushInterface.setAliasAndTags(this, stringToMD5, null, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                MyUtils.LogTrace("极光推送别名设置回调返回别名(MD5)：" + s);
                Log.d("TAG", "极光推送别名设置回调返回别名(MD5)：" + s);
            }
        });
        LoveBabyConfig.FILE_NAME = stringToMD5;
    }


    /**
     * 设置输入账号的监听事件
     */
    private void setAddAccountListener() {
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Example: account "138" with passwordSt "abcdef" enables the button with the
                // pressed background; clearing the account hides its delete icon and disables the
                // button whatever the password.
                accountSt = nameEt.getText().toString().trim();
                if (!TextUtils.isEmpty(accountSt)&&accountSt.length()>0) {
                    ivAccountDelete.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(passwordSt)) {
                        loginBtn.setEnabled(true);
                        loginBtn.setBackgroundResource(R.drawable.login_bt_press);
                    } else {
                        loginBtn.setEnabled(false);
                        loginBtn.setBackgroundResource(R.drawable.login_bt);
                    }
                } else {
                    ivAccountDelete.setVisibility(View.INVISIBLE);
                    loginBtn.setEnabled(false);
                    loginBtn.setBackgroundResource(R.drawable.login_bt);
                }
            }
        });
    }

    /**
     * 设置输入密码的监听事件
     */
    private void setAddPassWordListener() {
        pswEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable password) {
                // Mirrors the account watcher, checking accountSt in place of passwordSt.
                passwordSt = pswEt.getText().toString().trim();
                if (!TextUtils.isEmpty(passwordSt)&&passwordSt.length()>0) {
                    ivPassWordDelete.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(accountSt)) {
                        loginBtn.setEnabled(true);
                        loginBtn.setBackgroundResource(R.drawable.login_bt_press);
                    } else {
                        loginBtn.setEnabled(false);
                        loginBtn.setBackgroundResource(R.drawable.login_bt);
                    }
                } else {
                    ivPassWordDelete.setVisibility(View.INVISIBLE);
                    loginBtn.setEnabled(false);
                    loginBtn.setBackgroundResource(R.drawable.login_bt);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 友盟 - 统计页面
        MobclickAgent.onPageStart("登录页");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 友盟 - 统计页面
        MobclickAgent.onPageEnd("登录页");
        MobclickAgent.onPause(this);
    }
}

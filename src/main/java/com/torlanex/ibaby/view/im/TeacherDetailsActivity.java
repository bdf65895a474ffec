/*
 * Shows a teacher's profile. initView reads the teacher ID and a contact flag from the intent
 * extras, binds the views and sets a scroll listener that fades the toolbar. setUpView then
 * creates a main-thread handler and starts a background thread that posts the request as JSON. The
 * thread passes the raw response string to the handler under key TAG0; the handler parses it and
 * calls updateView, which fills the fields, stores the phone and avatar, and resets the toolbar
 * transparency. Clicks open the honor or works screens, start a chat, or dial the stored phone
 * number.
 */
package com.torlanex.ibaby.view.im;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.utils.CommonViewUtils;
import com.common.view.widget.ObservableScrollView;
import com.hyphenate.easeui.utils.MySharePreference;
import com.torlanex.ibaby.LoveBabyApplication;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.emoji.ParseEmojiMsgUtil;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.Teacher_Info_CS;
import com.torlanex.ibaby.model.responseVO.Teacher_Info_Data_SC;
import com.torlanex.ibaby.model.responseVO.Teacher_Info_SC;
import com.torlanex.ibaby.view.BaseActivity;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibaby.view.schoolIntrudution.HonorOfTeacherActivity;

import java.io.IOException;

public class TeacherDetailsActivity extends BaseActivity implements
        View.OnClickListener {

    private boolean permiss;
    /**
     * Teacher user ID from the "userID" extra. It is sent in the request, passed to the honor and
     * works screens under "userId", and used as the chat target and as the preference-key prefix.
     */
    private String teacherID;
    private TextView topTitleTv;
    private ImageView topLeftIv;
    private ImageView mIcon;
    private TextView mName;
    private TextView mSex;
    private TextView mAge;
    private TextView mLocation;
    private TextView mResume;
    private TextView mSchool;
    private TextView mClasses;
    private TextView mDegree;
    private TextView mHonor;
    private TextView mWorks;
    private Toolbar mToolbar;
    /**
     * Phone number from the last parsed response. It stays null until updateView runs, so tapping
     * phone before the data arrives shows the toast.
     */
    private String mTelPhone;
    private TextView mMessage;
    private TextView mPhone;
    private LinearLayout contactBar;
    private Context mContext;
    private LinearLayout adrees_layout;
    /**
     * Photo URL from the last response, saved with the nickname when a chat is opened; it may be
     * null.
     */
    private String avatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_teacher_details);

        initView();
        setUpView();
    }

    protected void initView() {
        mContext = this;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Requires the starting intent to carry extras; permiss reads as false when that key is
        // absent.
        teacherID = bundle.getString("userID");
        permiss = bundle.getBoolean("permiss");//是否带有打电话和发信息的功能
        MyUtils.LogTrace("收到参数权限permiss:" + permiss);
        MyUtils.LogTrace("收到参数教师用户ID:" + teacherID);

        mHonor = (TextView) findViewById(R.id.honor);
        mWorks = (TextView) findViewById(R.id.works);
        contactBar = (LinearLayout) findViewById(R.id.bar);
        mMessage = (TextView) findViewById(R.id.message);
        mPhone = (TextView) findViewById(R.id.phone);
        mIcon = (ImageView) findViewById(R.id.icon);
        mName = (TextView) findViewById(R.id.name);
        mSex = (TextView) findViewById(R.id.sex);
        mAge = (TextView) findViewById(R.id.age);
        mLocation = (TextView) findViewById(R.id.location);
        mResume = (TextView) findViewById(R.id.resume);
        mSchool = (TextView) findViewById(R.id.school);
        mClasses = (TextView) findViewById(R.id.classes);
        mDegree = (TextView) findViewById(R.id.degree);

        mHonor.setOnClickListener(this);
        mWorks.setOnClickListener(this);
        mMessage.setOnClickListener(this);
        mPhone.setOnClickListener(this);
        // The bar keeps its layout visibility unless permiss is true. The own-account check below
        // runs afterwards, so it wins and hides the bar even when permiss is set.
        if (permiss) {
            contactBar.setVisibility(View.VISIBLE);
        }
        //如果是登录自己的帐号
        if (UserInfoHelper.getInstance().getUserId().equals(teacherID)) {
            contactBar.setVisibility(View.INVISIBLE);
        }

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        topBackBtn = (RelativeLayout) findViewById(R.id.im_titlebar_left_btn);
        topLeftIv = (ImageView) findViewById(R.id.im_titlebar_left_iv);
        topTitleTv = (TextView) findViewById(R.id.im_titlebar_title);
        topLine = findViewById(R.id.im_titlebar_line);
        scrollView = (ObservableScrollView) findViewById(R.id.main_scrollView);

        //设置默认状态
        topLeftIv.setImageResource(R.mipmap.common_back_previous_white);
        topTitleTv.setVisibility(View.GONE);
        // Starting colour over the header uses ratio 1, the same value setTitleAlphaChange
        // substitutes when alpha works out to 0.
        mToolbar.setBackgroundColor(ColorUtils.blendARGB(ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.f_white), 1));
        topBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //计算titlebar的高度
        title_height = getResources().getDimension(R.dimen.common_appbar_height) + getResources().getDimension(R.dimen.zpx50dp);
        head_height = getResources().getDimension(R.dimen.zpx430dp);


        //滚动改变状态
        scrollView.setOnScrollListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScroll(int x, int y, boolean oldx) {
                // Without oldx, a scroll within the distance changes only the colour, and a scroll
                // past it makes the bar opaque with the dark back icon, title and line. With oldx
                // and y within the distance, the colour follows y and the white icon returns with
                // title and line hidden. With oldx past the distance, nothing changes.
                float distance = head_height - title_height;
                if (!oldx && y <= distance) {
                    setTitleAlphaChange(y, distance);
                } else if (!oldx && y > distance) {
                    setTitleAlphaChange(1, 1f);
                    topLeftIv.setImageResource(R.mipmap.common_back_previous);
                    topTitleTv.setVisibility(View.VISIBLE);
                    topLine.setVisibility(View.VISIBLE);
                } else if (oldx && y <= distance) {
                    setTitleAlphaChange(y, distance);
                    topLeftIv.setImageResource(R.mipmap.common_back_previous_white);
                    topLine.setVisibility(View.GONE);
                    topTitleTv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 设置标题栏透明度
     *
     * @param y        滚动距离
     * @param distance 头部与标题栏的高度差
     */
    private void setTitleAlphaChange(int y, float distance) {
        // Float division, then scaling. For example, y = 100 with distance 200 gives 100 / 200 *
        // 255 = 127.5, cast to 127. y = 0 gives 0, which the call below replaces with 1. The
        // past-distance branch passes 1 and 1f, giving 255.
        int alpha = (int) (Math.abs(y) / Math.abs(distance) * 255);
        Log.e("设置透明度", "alpha" + alpha + "");
        mToolbar.setBackgroundColor(ColorUtils.blendARGB(ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.f_white), alpha == 0 ? 1 : alpha));
    }

    protected void resetAlphaStatus() {
        // Only the second value of the returned array is used, as the icon's vertical position. A
        // null or wrong-length result leaves the toolbar unchanged.
        int[] screen = CommonViewUtils.getViewWidthAndHeightByScreen(mIcon);
        if (null != screen && screen.length == 2) {
            int y = screen[1];
            // A negative position means the icon's top is above the screen, so the colour uses
            // ratio 0 and the divider line shows. Otherwise alpha comes from the position, as in
            // setTitleAlphaChange.
            if (y < 0) {
                mToolbar.setBackgroundColor(ColorUtils.blendARGB(ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.f_white), 0));
                topLine.setVisibility(View.VISIBLE);
            } else {
                float distance = head_height - title_height;
                int alpha = (int) (Math.abs(y) / Math.abs(distance) * 255);
                mToolbar.setBackgroundColor(ColorUtils.blendARGB(ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.f_white), alpha == 0 ? 1 : alpha));
                topLine.setVisibility(View.GONE);
            }
        }

    }

    protected void setUpView() {
        // The handler must exist before initData starts the thread that sends to it, so
        // messageHandler runs first.
        messageHandler();
        initData();
    }


    private RelativeLayout topBackBtn;//title的返回
    private ObservableScrollView scrollView;
    private View topLine;
    float head_height;
    float title_height;

    private void messageHandler() {
        // Created on the main thread from onCreate, so the no-argument Handler runs handleMessage
        // on the main looper, where views may be changed.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // pd is dismissed before parsing, so it closes whether or not the response parses.
                pd.dismiss();
                // Any exception from parsing or from updateView is caught and only logged, leaving
                // the screen as it was.
                try {
                    String result = msg.getData().getString("TAG0");
                    MyUtils.LogTrace("教师个人信息：" + result);
                    Teacher_Info_SC teacherInfo_sc = mGson.fromJson(result, Teacher_Info_SC.class);
                    updateView(teacherInfo_sc.getObject());
                } catch (Exception e) {
                    MyUtils.LogTrace("教师个人详情页异常:" + e);
                }
            }
        };
    }

    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Teacher_Info_CS teacherInfo_cs = new Teacher_Info_CS();
                // sessionId, mGson and mHandler are not declared in this class; they are
                // inherited.
                teacherInfo_cs.setSessionId(sessionId);
                teacherInfo_cs.setUserId(teacherID);
                String param = mGson.toJson(teacherInfo_cs);
                String url = LoveBabyConfig.teacher_info_url;

                try {
                    MyUtils.LogTrace("教师个人信息请求参数：" + param);
                    // Blocking network call, hence the separate thread. On IOException only the
                    // stack trace is printed and no message reaches the handler.
                    String result = MyOkHttp.getInstance().post(url, param);
                    // 主线程更新UI
                    Message message = new Message();
                    Bundle b = new Bundle();
                    b.putString("TAG0", result);
                    message.setData(b);
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // 老师荣誉
            case R.id.honor:
                MyUtils.LogTrace("获奖信息教师用户ID:" + teacherID);
                startActivity(new Intent(mContext,
                        HonorOfTeacherActivity.class).putExtra("userId", teacherID));
                break;
            // 老师作品
            case R.id.works:
                startActivity(new Intent(mContext,
                        MyShareWroksOfTeacherActivity.class).putExtra("userId", teacherID));
                break;
            // 发消息
            case R.id.message:
                // The name shown at the moment of the click becomes both the chat title and the
                // saved nickname.
                String title = mName.getText().toString();
                ViewHelper.openChating(mContext, teacherID, title);
                // Nickname and avatar are saved under the teacher ID plus the _nick and _avatar
                // suffixes, after the chat opens and before this screen finishes.
                MySharePreference.put(LoveBabyApplication.appContext, teacherID + "_nick", title);
                MySharePreference.put(LoveBabyApplication.appContext, teacherID + "_avatar", avatar);
                finish();
                break;
            // 打电话
            case R.id.phone:
                // A null or empty number shows the toast. Otherwise the dialer opens pre-filled
                // through a tel: URI with ACTION_DIAL, which places no call by itself.
                if (TextUtils.isEmpty(mTelPhone) || mTelPhone == null) {
                    Toast.makeText(this, "对方未提供可用的电话号码", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:"
                            + mTelPhone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 更新页面
     */
    private void updateView(Teacher_Info_Data_SC teacherinfo) {
        // A response without an object leaves all views and stored values unchanged.
        if (teacherinfo == null) {
            return;
        }

        // 头像
        avatar = teacherinfo.getPhotoUrl();
        if (teacherinfo.getPhotoUrl() != null) {
            MyGlide.getInstance().load(mContext, teacherinfo.getPhotoUrl(), mIcon,
                    R.mipmap.icon_default_myhead, new RoundTransformation(mContext, 6));
        }
        // 昵称
        mName.setText(teacherinfo.getName());
        topTitleTv.setText(teacherinfo.getName());
        // 年龄
        mAge.setText(teacherinfo.getAge());
        //拼接地址
        String adrees = "";
        // Non-empty parts are joined, with a space after province and city. For example, province
        // P, city C and an empty county give "P C " with a trailing space; only a county gives
        // just that county.
        if (!TextUtils.isEmpty(teacherinfo.getProvince())) {
            adrees = teacherinfo.getProvince() + " ";
        }
        if (!TextUtils.isEmpty(teacherinfo.getCity())) {
            adrees += teacherinfo.getCity() + " ";
        }
        if (!TextUtils.isEmpty(teacherinfo.getCounty())) {
            adrees += teacherinfo.getCounty();
        }

        // When all three parts are empty, mLocation is cleared.
        mLocation.setText(adrees);
        // The location row is hidden only when no part was present and the layout reference is
        // set.
        if (TextUtils.isEmpty(adrees) && adrees_layout != null) {//为空，隐藏布局
            adrees_layout.setVisibility(View.INVISIBLE);
        }

        // 履历
        mResume.setText(ParseEmojiMsgUtil.getExpression(TeacherDetailsActivity.this, teacherinfo.getIntroduction()));
        // The check reads the text after emoji parsing, so an empty parsed introduction falls back
        // to the placeholder.
        if (mResume.getText().length() <= 0) {
            mResume.setText("暂无个人介绍哦~");
        }

        // 幼儿园学校
        mSchool.setText(teacherinfo.getSchoolName());
        // 班级
        mClasses.setText(teacherinfo.getClassName());
        // 学历
        mDegree.setText(teacherinfo.getDegreeName());
        // 电话，为空无法拨打
        mTelPhone = teacherinfo.getPhone();
        // 性别（0表示男，1表示女）
        switch (teacherinfo.getSex()) {
            case "0":
                mSex.setText("男");
                break;
            case "1":
                mSex.setText("女");
                break;
        }
        // Recomputes the toolbar colour from the icon's current screen position instead of waiting
        // for the next scroll event.
        resetAlphaStatus();//动态调整透明度状态
    }

}

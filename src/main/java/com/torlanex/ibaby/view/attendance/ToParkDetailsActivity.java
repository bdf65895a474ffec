/*
 * Shows one day's arrival record for the current baby: who brought the child, their relation to
 * the baby, the clock-in time, the card machine number and the photos. Arrows move the selected
 * day back or forward. The data comes from the launching intent, or from a push lookup by id when
 * the isJpush extra is set; that lookup fills the baby fields and then runs the same initData
 * path. Each day request runs on a new thread and hands its result to the main thread through
 * mHandler. There it is applied only if its date still equals mNowDate. The year, month and day
 * fields hold the selected date; the arrow methods step them by hand and rebuild mNowDate as a
 * zero-padded yyyy-MM-dd string.
 */
package com.torlanex.ibaby.view.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.AttenDetails_CS;
import com.torlanex.ibaby.model.requestVO.BabyInfo_CS;
import com.torlanex.ibaby.model.responseVO.AttenDetails_SC;
import com.torlanex.ibaby.model.responseVO.AttenDetails_SC_2;
import com.torlanex.ibaby.model.responseVO.AttenDetails_SC_3_arrived;
import com.torlanex.ibaby.model.responseVO.BabyInfo_SC;
import com.torlanex.ibaby.model.responseVO.BabyInfo_SC_1;
import com.torlanex.ibaby.view.im.BabyDetailsActivity;
import com.torlanex.ibaby.view.message.MessageChangeReadEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * 入园详情页面
 */

public class ToParkDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mSelectDateTv;
    private ImageView mBack;
    private ImageView mClickLeftIv;
    private ImageView mClickRightIv;
    private String mReq_data = null;
    private String mRes_data = null;
    private String mReq_data1 = null;
    private String mRes_data1 = null;
    private Gson mGson = null;
    private Handler mHandler;
    private String mBabyName;
    private String mBabyPhotoUrl;
    private String mBabySex;
    private TextView mBabyNameTv;
    private ImageView mBabySexIv;
    private TextView mBabyClassTv;
    private String mClassName;
    private CircleImageView mBabyIconcIv;
    private Intent intent;
    private String punchingMachine;
    private String personId;
    private String personUrl;
    private String inputDay;
    private String inputMonth;
    private String inputYear;
    private String inputTime;
    private int fallLastNum, fallNextNum;
    private Calendar calendar;
    /**
     * Parts of the selected date. month is 1-based, because initData adds one to Calendar.MONTH.
     * The arrow methods change these three fields in place.
     */
    private int month;
    private int year;
    private int day;
    /**
     * Set by showPreviousDay when the month it steps back into is 2, whatever the year; the
     * leap-year test itself is done by MyDateUtils.isLeapYear.
     */
    private boolean mIsLeapYear;
    /**
     * Set only in showPreviousDay: mIsSingleMonth marks the 31-day months and mIsDoubleMonth the
     * 30-day months of the month stepped back into.
     */
    private boolean mIsSingleMonth;
    private boolean mIsDoubleMonth;
    /**
     * The selected date as sent to the server. Each finished request compares its own date with
     * this value to decide whether its response still applies.
     */
    private String mNowDate;
    private String studentId;
    private AttenDetails_SC attenDetails_sc;
    private AttenDetails_SC_2 mDetails;
    private RelativeLayout noDataRl;
    private LinearLayout haveDatasLl;
    /**
     * Arrival record of the day on screen. onClick needs it non-null, together with a personId,
     * before it opens the pickup-person screen.
     */
    private AttenDetails_SC_3_arrived mapStart;
    private String sessionId = null;

    private CircleImageView mPatriarchIconCIv;
    private TextView mPatriarchNameTv;
    private ImageView mPatriarchNameSexTv;
    private TextView mBabyRelationTv;
    private TextView mParkTimeTv;
    private TextView mNumberTv;
    private RelativeLayout personRl;
    private RelativeLayout pickupRl;
    private ImageView pickPhotoIv;
    private boolean isJpush;
    private BabyInfo_SC babyInfo_sc;
    private final int Tag = 0x01;
    private boolean isTopark = false;
    private RelativeLayout babyPhotoRl;
    private RelativeLayout rlBaby;
    private ImageView mPhotoIv;
    /**
     * Record id from the push intent, sent to the push details endpoint.
     */
    private String id = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_park_details);

        initView();

        mGson = new Gson();
        // Created on the main thread, so the runnables that worker threads post to it update views
        // on the main thread.
        mHandler = new Handler();
        intent = getIntent();
        isJpush = intent.getBooleanExtra("isJpush", false);
        // On the push path initData runs only after the lookup succeeds, so studentId, sessionId
        // and the date fields stay unset until then.
        if (isJpush) {
            id = intent.getStringExtra("id");
            requestDayDetailsData_Jpush();
        } else {
            getIntentData();
            initData();
        }
    }

    /**
     * Binds the views. Only the back button, both arrows, the person row and the baby container
     * get this activity as their click listener.
     */
    private void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mClickLeftIv = (ImageView) findViewById(R.id.leave_click_left_image);
        mClickRightIv = (ImageView) findViewById(R.id.leave_click_right_image);
        mClickRightIv.setOnClickListener(this);
        mClickLeftIv.setOnClickListener(this);
        mSelectDateTv = (TextView) findViewById(R.id.tv_select_leave_time);
        mBabyIconcIv = (CircleImageView) findViewById(R.id.cIv_icon);
        mBabyNameTv = (TextView) findViewById(R.id.tv_baby_name);
        mBabySexIv = (ImageView) findViewById(R.id.tv_baby_sex);
        mBabyClassTv = (TextView) findViewById(R.id.tv_baby_class);
        mPatriarchIconCIv = (CircleImageView) findViewById(R.id.cIv_icon2);
        mPatriarchNameTv = (TextView) findViewById(R.id.tv_patriarch_name);
        mPatriarchNameSexTv = (ImageView) findViewById(R.id.tv_baby_sex2);
        mBabyRelationTv = (TextView) findViewById(R.id.tv_baby_relation);
        mParkTimeTv = (TextView) findViewById(R.id.tv_park_time);
        mPhotoIv = (ImageView) findViewById(R.id.photo_Iv);
        mNumberTv = (TextView) findViewById(R.id.tv_number);
        noDataRl = (RelativeLayout) findViewById(R.id.nodata_rl);
        haveDatasLl = (LinearLayout) findViewById(R.id.have_data_ll);
        personRl = (RelativeLayout) findViewById(R.id.topark_person_rl);
        rlBaby = (RelativeLayout) findViewById(R.id.rl_container);
        babyPhotoRl = (RelativeLayout) findViewById(R.id.baby_photo_rl);
        pickupRl = (RelativeLayout) findViewById(R.id.pickup_rl);
        pickPhotoIv = (ImageView) findViewById(R.id.photo_Iv1);
        personRl.setOnClickListener(this);
        rlBaby.setOnClickListener(this);
    }

    /*-------------------------------------------获取前面传递来的值----------------------------------------*/
    public static String IS_TOPARK = "isTopark";
    /**
     * Extra keys for PickupPersonDetailsActivity; onClick sets IS_TOPARK and TOPARK_PERSON_ID.
     */
    public static String TOPARK_PERSON_ID = "personId";
    public static String CARD_NUMBER = "cardNumber";

    /**
     * Reads the baby's name, photo URL, sex and class under AttendanceActivity's keys. It also
     * reads the optional TIME string, which initData slices as yyyy-MM-dd.
     */
    private void getIntentData() {
        mBabyName = intent.getStringExtra(AttendanceActivity.BABY_NAME);
        mBabyPhotoUrl = intent.getStringExtra(AttendanceActivity.PHOTO_URL);
        mBabySex = intent.getStringExtra(AttendanceActivity.SEX);
        mClassName = intent.getStringExtra(AttendanceActivity.BABY_CLASS);
        inputTime = intent.getStringExtra("TIME");
        isTopark = intent.getBooleanExtra("IS_ToPark", false);
    }

    /**
     * Sets the selected date and starts the first request. studentId comes from the stored baby
     * list at LoveBabyConfig.Baby_ID. Without TIME the label shows today's parts unpadded, so
     * month 3 day 5 appears as -3-5.
     */
    private void initData() {
        mNowDate = MyDateUtils.initDateFormat("yyyy-MM-dd");
        studentId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId();
        sessionId = UserInfoHelper.getInstance().getSessionId();

        calendar = Calendar.getInstance();
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // TIME must be at least 10 characters long, with digits at positions 0-3, 5-6 and 8-9. A
        // shorter string throws in substring, and non-digits throw in parseInt. mNowDate keeps the
        // raw string, so any text after the tenth character is sent too.
        if (!TextUtils.isEmpty(inputTime)) {
            mNowDate = inputTime;
            inputYear = inputTime.substring(0, 4);
            inputMonth = inputTime.substring(5, 7);
            inputDay = inputTime.substring(8, 10);
            inputTime = inputYear + "-" + inputMonth + "-" + inputDay;
            year = Integer.parseInt(inputYear);
            month = Integer.parseInt(inputMonth);
            day = Integer.parseInt(inputDay);
            mSelectDateTv.setText(inputTime);
        } else {
            mSelectDateTv.setText(year + "-" + month + "-" + day);
        }

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Selecting today disables the right arrow so that no future day can be chosen. This
        // method never re-enables it; only showPreviousDay does.
        if (year == currentYear && month == currentMonth && day == currentDay) {
            mClickRightIv.setClickable(false);
            mClickRightIv.setImageResource(R.mipmap.ty_xyb_iconx);
        }
        requestDayDetailsData(mNowDate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.leave_click_left_image:
                // The left arrow steps back one day and the right arrow steps forward one day.
                showPreviousDay();
                break;

            case R.id.leave_click_right_image:
                showNextDay();
                break;
            case R.id.rl_container:
                // This local intent shadows the field, so the person-row case below uses
                // this.intent.
                Intent intent = new Intent(this, BabyDetailsActivity.class);
                intent.putExtra("Id", studentId);
                startActivity(intent);
                break;
            case R.id.topark_person_rl:
                //跳到接人详情界面
                if (!TextUtils.isEmpty(personId) && mapStart != null) {
                    this.intent.setClass(this, PickupPersonDetailsActivity.class);
                    this.intent.putExtra(IS_TOPARK, true);
                    this.intent.putExtra(TOPARK_PERSON_ID, personId);
                    this.intent.putExtra("CardId", mapStart.getCardId());
                    startActivity(this.intent);
                }
                break;
        }
    }

    //  请求数据
    private void requestDayDetailsData(final String date) {
        // Runs the network call and the Gson parsing off the main thread. The date argument is
        // captured so that each response can be matched against the selection current when it
        // arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AttenDetails_CS details = new AttenDetails_CS();
                details.setSessionId(sessionId);
                details.setStudentId(studentId);
                details.setDateDay(date);
                final String reqData = mGson.toJson(details);
                String url = LoveBabyConfig.attendancedaydatails;
                // 请求体含 sessionId，日志只记录日期
                MyUtils.LogTrace("每天详情请求=======" + date);
                try {
                    // Blocks this worker thread until the server answers. An IOException here or a
                    // parse error below goes to the catch.
                    String resData = MyOkHttp.getInstance().post(url, reqData);
                    MyUtils.LogTrace("每天详情返回========" + resData);
                    final AttenDetails_SC result = mGson.fromJson(resData, AttenDetails_SC.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A response for a day that is no longer selected is dropped.
                            if (!date.equals(mNowDate)) {
                                return;
                            }
                            attenDetails_sc = result;
                            // Only code 1 with a non-null object shows details. Any other response,
                            // an empty body included, switches to the no-data layout.
                            if (attenDetails_sc != null && attenDetails_sc.getCode() == 1 && attenDetails_sc.getObject() != null) {
                                // mapStart is stored in the field so that a later click on the
                                // person row can read its card id.
                                mDetails = attenDetails_sc.getObject();
                                if (mDetails != null) {
                                    noDataRl.setVisibility(View.GONE);
                                    haveDatasLl.setVisibility(View.VISIBLE);
                                    mapStart = mDetails.getMapStart();
                                    showAttendMessage(mapStart);
                                } else {
                                    noDataRl.setVisibility(View.VISIBLE);
                                    haveDatasLl.setVisibility(View.GONE);
                                }

                            } else {
                                noDataRl.setVisibility(View.VISIBLE);
                                haveDatasLl.setVisibility(View.GONE);
                            }
                        }
                    });
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                    // A failure also shows the no-data layout, but again only while its date is
                    // still the one selected.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (date.equals(mNowDate)) {
                                noDataRl.setVisibility(View.VISIBLE);
                                haveDatasLl.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 由极光推送过来的请求数据请求数据
     */
    private void requestDayDetailsData_Jpush() {
        // Looks up a record by the pushed id, then joins the normal flow. On code 1 with an
        // object, it fills the baby fields and inputTime and calls initData, which requests that
        // day's details. Any other response, or a failure, leaves the screen unchanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BabyInfo_CS info = new BabyInfo_CS();
                info.setId(id);
                info.setSessionId(UserInfoHelper.getInstance().getSessionId());
                mReq_data1 = mGson.toJson(info);
                String url = LoveBabyConfig.attendancedaydatailsJpush;
                // 请求体含 sessionId，日志只记录 id
                MyUtils.LogTrace("每天详情请求Jpush=======" + id);
                try {
                    mRes_data1 = MyOkHttp.getInstance().post(url, mReq_data1);
                    MyUtils.LogTrace("每天详情返回Jpush========" + mRes_data1);
                    // babyInfo_sc is a field: it is written here on the worker thread and read in
                    // the runnable posted below.
                    babyInfo_sc = mGson.fromJson(mRes_data1, BabyInfo_SC.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (babyInfo_sc != null && babyInfo_sc.getCode() == 1) {
                                if (babyInfo_sc.getObject() != null) {
                                    //发送发改变已读未读数量的数量
                                    EventBus.getDefault().post(new MessageChangeReadEvent(true));
                                    BabyInfo_SC_1 object = babyInfo_sc.getObject();
                                    mBabyName = object.getStudentName();
                                    // The photo comes from the locally stored baby at Baby_ID, not
                                    // from the response.
                                    mBabyPhotoUrl = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).
                                            getPhotoUrl();
                                    mBabySex = object.getStudentSex();
                                    mClassName = object.getClassName();
                                    if (!TextUtils.isEmpty(object.getDate())) {
                                        // Keeps the first 10 characters, the yyyy-MM-dd part that
                                        // initData slices. A date shorter than 10 characters would
                                        // throw here.
                                        inputTime = object.getDate().substring(0, 10);
                                    }
                                    initData();
                                }

                            }
                        }
                    });
                } catch (IOException | JsonParseException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 请求的数据解析出来设置显示
     */
    private void showAttendMessage(AttenDetails_SC_3_arrived mapStart) {

        // Expects a non-null record, because its getters run without a check. Each text falls back
        // to -- or a labelled -- when empty. Each optional photo row is hidden when its URL is
        // empty.
        String photoUrl = mapStart.getPhotoUrl();
        String name = mapStart.getName();
        String sex = mapStart.getSex();
        String role = mapStart.getRole();
        String dateDetail = mapStart.getDateDetail();
        String url = mapStart.getUrl();
        //打卡机ID
        punchingMachine = mapStart.getPunchingMachine();
        //接人的人ID
        personId = mapStart.getPersonId();
        //接人的人的图片地址
        personUrl = mapStart.getPersonUrl();
        // The person row, which opens the pickup-person screen, is shown only when a person id
        // exists.
        if (!TextUtils.isEmpty(personId)) {
            personRl.setVisibility(View.VISIBLE);
        } else {
            personRl.setVisibility(View.GONE);
        }

        //接送人名字
        mPatriarchNameTv.setText(TextUtils.isEmpty(name) ? "接送人:--" : "接送人:" + name);
        //与宝贝关系
        mBabyRelationTv.setText(TextUtils.isEmpty(role) ? "与宝贝关系:--" : "与宝贝关系:" + role);
        //入园时间
        mParkTimeTv.setText(TextUtils.isEmpty(dateDetail) ? "--" : dateDetail);
        //打卡机编号
        mNumberTv.setText(TextUtils.isEmpty(punchingMachine) ? "--" : punchingMachine);

        // A value other than 0 or 1 leaves the previous icon in place, while null clears it with
        // resource 0.
        if (sex != null) {
            switch (sex) {
                case "0":
                    //男
                    mPatriarchNameSexTv.setImageResource(R.mipmap.man);
                    break;
                case "1":
                    //女
                    mPatriarchNameSexTv.setImageResource(R.mipmap.woman);
                    break;
            }
        } else {
            mPatriarchNameSexTv.setImageResource(0);
        }
        //接人的人头像
        if (TextUtils.isEmpty(personUrl)) {
            pickupRl.setVisibility(View.GONE);
        } else {
            pickupRl.setVisibility(View.VISIBLE);
            MyGlide.getInstance().load(this, personUrl, pickPhotoIv, R.mipmap.pic_default);
        }
        if (TextUtils.isEmpty(url)) {
            babyPhotoRl.setVisibility(View.GONE);
        } else {
            babyPhotoRl.setVisibility(View.VISIBLE);
            MyGlide.getInstance().load(this, url, mPhotoIv, R.mipmap.pic_default);
        }
        mBabyNameTv.setText("宝贝:" + mBabyName);
        mBabyClassTv.setText("班级:" + mClassName);
        // An empty baby sex falls back to the woman icon; an unknown non-empty value leaves the
        // icon as it was.
        if (!TextUtils.isEmpty(mBabySex)) {
            switch (mBabySex) {
                case "0":
                    //男
                    mBabySexIv.setImageResource(R.mipmap.man);
                    break;
                case "1":
                    //女
                    mBabySexIv.setImageResource(R.mipmap.woman);
                    break;
            }
        } else {
            mBabySexIv.setImageResource(R.mipmap.woman);
        }
        // The baby avatar uses mBabyPhotoUrl, which comes from the intent or, on the push path,
        // from the stored baby list.
        MyGlide.getInstance().load(this, mBabyPhotoUrl, mBabyIconcIv, R.mipmap.icon_defalt_head);
        MyGlide.getInstance().load(this, url, mPhotoIv, R.mipmap.pic_default);
        MyGlide.getInstance().load(this, photoUrl, mPatriarchIconCIv, R.mipmap.icon_defalt_head);

    }


    //点击切换时间，日期加1；
    private void showNextDay() {
        // Adds one day. When that passes the month's length, it rolls to day 1 of the next month,
        // and from month 12 to month 1 of the next year. Example: in month 2 of a non-leap year,
        // day 28 becomes 29, hits the check and turns into month 3 day 1. In month 12, day 31
        // becomes 32 and turns into year + 1, month 1, day 1. Nothing here stops a step past
        // today; the disabled right arrow does that.
        fallLastNum = 1;
        day = day + fallLastNum;

        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                if (day == 32) {
                    month = month + 1;
                    day = 1;
                    if (month == 13) {
                        month = 1;
                        year = year + 1;
                    }
                }
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                if (day == 31) {
                    month = month + 1;
                    day = 1;
                    if (month == 13) {
                        month = 1;
                        year = year + 1;
                    }
                }

                break;
            case 2:
                //闰年
                if (MyDateUtils.isLeapYear(year)) {
                    if (day == 30) {
                        month = month + 1;
                        day = 1;
                        if (month == 13) {
                            month = 1;
                            year = year + 1;
                        }
                    }

                } else {
                    //非闰年
                    if (day == 29) {
                        month = month + 1;
                        day = 1;
                        if (month == 13) {
                            month = 1;
                            year = year + 1;
                        }
                    }
                }
                break;
        }
        // These four assignments overwrite each other, so the last matching one wins and the
        // both-padded case must stay last. For month 3 day 5 the string goes -3-5, then -03-5,
        // then -3-05, and finally -03-05. Month 11 day 5 stops at -11-05.
        mNowDate = year + "-" + month + "-" + day;
        if (month < 10) {
            mNowDate = year + "-0" + month + "-" + day;
        }
        if (day < 10) {
            mNowDate = year + "-" + month + "-0" + day;
        }
        if (month < 10 && day < 10) {
            mNowDate = year + "-0" + month + "-0" + day;
        }


        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Landing on today disables the right arrow.
        if (year == currentYear && month == currentMonth && day == currentDay) {
            mClickRightIv.setClickable(false);
            mClickRightIv.setImageResource(R.mipmap.ty_xyb_iconx);
        }

        // mNowDate is updated before the request starts, so a response for the previous day that
        // is still in flight gets discarded.
        requestDayDetailsData(mNowDate);
        mSelectDateTv.setText(mNowDate);
    }

    //点击切换时间，日期减1；
    private void showPreviousDay() {
        // Subtracts one day; reaching 0 moves to the last day of the previous month. The
        // month-length flags are computed before the month-0 wrap, so for month 0 none of them is
        // set and the wrap's day 31 stands. Example: month 3 day 1 gives day 0 and month 2, so
        // mIsLeapYear is true and the day becomes 28 or 29 by MyDateUtils.isLeapYear(year). Month
        // 1 day 1 gives month 0, which wraps to year - 1, month 12, day 31.
        if (day > 0) {
            day = day - 1;

        }
        if (day == 0) {
            month = month - 1;
            //1,3,5,7,8,10,12
            mIsSingleMonth = month == 1 || month == 3 || month == 5 || month == 7 || month == 8
                    || month == 10 || month == 12 ? true : false;
            //4,6,9,11
            mIsDoubleMonth = month == 4 || month == 6 || month == 9 || month == 11 ? true : false;
            //2
            mIsLeapYear = month == 2 ? true : false;
            if (month == 0) {
                year = year - 1;
                month = 12;
                day = 31;

            }
            if (mIsSingleMonth) {
                day = 31;

            }
            if (mIsDoubleMonth) {
                day = 30;
            }
            if (mIsLeapYear) {
                //2月按是否闰年取天数
                if (!MyDateUtils.isLeapYear(year)) {
                    day = 28;
                } else {
                    day = 29;
                }
            }
        }
        // Same zero padding as in showNextDay, and again the combined case must come last.
        mNowDate = year + "-" + month + "-" + day;
        if (month < 10) {
            mNowDate = year + "-0" + month + "-" + day;
        }
        if (day < 10) {
            mNowDate = year + "-" + month + "-0" + day;
        }
        if (month < 10 && day < 10) {
            mNowDate = year + "-0" + month + "-0" + day;
        }

        // Every backward step re-enables the right arrow and restores its next icon.
        mClickRightIv.setClickable(true);
        mClickRightIv.setImageResource(R.mipmap.next);
        requestDayDetailsData(mNowDate);
        mSelectDateTv.setText(mNowDate);
    }
}

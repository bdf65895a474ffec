/*
 * Shows one day's pickup record for a student: the pickup person's name, relation, time, machine
 * and photos, plus the child's name, class and sex. Normal launches read the child and an optional
 * date from extras; when isJpush is true a record id is looked up first and its reply feeds the
 * same initData. The selected date lives in year, month, day and mNowDate; the arrows step it by
 * one day and refetch. Each fetch runs on a new thread and posts view updates through mHandler,
 * which drops replies for any date other than mNowDate.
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
import com.torlanex.ibaby.model.responseVO.AttenDetails_SC_3_leave;
import com.torlanex.ibaby.model.responseVO.BabyInfo_SC;
import com.torlanex.ibaby.model.responseVO.BabyInfo_SC_1;
import com.torlanex.ibaby.view.im.BabyDetailsActivity;
import com.torlanex.ibaby.view.message.MessageChangeReadEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener; onClick dispatches on view id for back, the two date arrows, the
 * pickup row and the child header.
 */
public class LeaveParkDetailsActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView mClickLeftIv,mClickRightIv,mBack;

    private TextView mSelectDateTv,mParkTimeTv,mNumberTv,mBabyNameTv,mBabyClassTv
            ,mPatriarchNameTv,mBabyRelationTv,mDateTv;

    /**
     * Launch intent, kept so getIntentData can read its extras after onCreate.
     */
    private Intent intent;
    /**
     * initView must run first because initData and the posted callbacks write to the views, and
     * mGson and mHandler must exist before either request thread uses them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_park_details);
        initView();
        mGson = new Gson();
        mHandler = new Handler();
        intent = getIntent();
        // Defaults to false, so a launch without the extra takes the extras path; the push path
        // skips getIntentData because the lookup reply supplies the child's details.
        isJpush = intent.getBooleanExtra("isJpush",false);
        if(isJpush) {
            id = intent.getStringExtra("id");
            requestDayDetailsData_Jpush();
        }else {
            getIntentData();
            initData();
        }
    }

    private String sessionId = null;
    private String studentId;
    private String inputTime;
    /**
     * Date string sent with each request; the arrow handlers rebuild it zero-padded, and a reply
     * is applied only while its date still equals this value.
     */
    private String mNowDate;
    private String inputYear,inputMonth,inputDay;
    private int clickNextNum,clickLastNum;
    /**
     * Selected date, with month in the range 1 to 12 to match the switch cases in showNextDay.
     */
    private int year,month,day;
    /**
     * Scratch flags for showPreviousDay: a 31-day month, a 30-day month, and, under the name
     * mIsLeapYear, whether the new month is February.
     */
    private boolean mIsSingleMonth,mIsDoubleMonth,mIsLeapYear;
    private Calendar calendar;
    private String mReq_data = null;
    private String mRes_data = null;
    private String mReq_data1 = null;
    private String mRes_data1 = null;
    private Gson mGson = null;
    private Handler mHandler;
    private String mBabyName,mBabyPhotoUrl,mBabySex,mClassName;
    private String punchingMachine;

    /**
     * Binds the views and registers this activity as listener for back, both arrows, the pickup
     * row and the child header container.
     */
    private void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mClickLeftIv = (ImageView) findViewById(R.id.leave_click_left_image);
        mClickRightIv = (ImageView) findViewById(R.id.leave_click_right_image);
        mClickRightIv.setOnClickListener(this);
        mClickLeftIv.setOnClickListener(this);
        mSelectDateTv = (TextView) findViewById(R.id.tv_select_leave_time);
        personUrlIv = (ImageView) findViewById(R.id.photo_Iv1);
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

        pickupRl = (RelativeLayout) findViewById(R.id.pickup_rl);
        babyPersonRl = (RelativeLayout) findViewById(R.id.baby_person);
        babyPhotoRl = (RelativeLayout) findViewById(R.id.baby_photo);
        rlContainer = (RelativeLayout) findViewById(R.id.rl_container);
        noDatasRl = (RelativeLayout) findViewById(R.id.nodata_rl);
        haveDataLl = (LinearLayout) findViewById(R.id.have_data);
        pickupRl.setOnClickListener(this);
        rlContainer.setOnClickListener(this);
    }

    /**
     * Reads the child's name, photo URL, sex and class under AttendanceActivity's keys and the
     * optional date under "TIME"; missing extras leave these fields null.
     */
    private void getIntentData() {
        mBabyName = intent.getStringExtra(AttendanceActivity.BABY_NAME);
        mBabyPhotoUrl = intent.getStringExtra(AttendanceActivity.PHOTO_URL);
        mBabySex = intent.getStringExtra(AttendanceActivity.SEX);
        mClassName = intent.getStringExtra(AttendanceActivity.BABY_CLASS);
        inputTime = intent.getStringExtra("TIME");
    }

    private final int Tag = 1;
    private String id ="";
    /**
     * Runs from onCreate on the extras path or from the posted push reply on the main thread, and
     * replaces the Gson and Handler created in onCreate with new ones.
     */
    private void initData() {
        mGson = new Gson();
        mHandler = new Handler();
        mNowDate = MyDateUtils.initDateFormat("yyyy-MM-dd");
        // The child is the entry at index LoveBabyConfig.Baby_ID of the stored baby list; its
        // student id and the session id go into every day request.
        studentId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId();
        sessionId = UserInfoHelper.getInstance().getSessionId();
        calendar = Calendar.getInstance(); //得到日历
        // Calendar.MONTH counts from 0, so adding 1 gives the 1-to-12 month used everywhere else
        // here.
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // A given date needs at least ten characters with the year at positions 0-3, month at 5-6
        // and day at 8-9, or substring and parseInt throw. mNowDate takes the raw string, so the
        // first request sends it unshortened while the label shows the ten-character form.
        if(!TextUtils.isEmpty(inputTime)) {
            mNowDate = inputTime;
            inputYear = inputTime.substring(0,4);
            inputMonth = inputTime.substring(5,7);
            inputDay = inputTime.substring(8,10);
            inputTime = inputYear+"-"+inputMonth+"-"+inputDay;
            year = Integer.parseInt(inputYear);
            month = Integer.parseInt(inputMonth);
            day = Integer.parseInt(inputDay);

            mSelectDateTv.setText(inputTime);
        }else {
            mSelectDateTv.setText(year+"-"+month+"-"+day);
        }
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) +1 ;
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // On today the forward arrow is made unclickable and shown with another image, so the user
        // cannot step past today; only showPreviousDay re-enables it.
        if(year == currentYear && month == currentMonth && day == currentDay) {
            mClickRightIv.setClickable(false);
            mClickRightIv.setImageResource(R.mipmap.ty_xyb_iconx);
        }
        requestDayDetailsData(mNowDate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            // Left steps one day back and right one day forward.
            case R.id.leave_click_left_image:
                showPreviousDay();
                break;
            case R.id.leave_click_right_image:
                showNextDay();
                break;
            case R.id.pickup_rl:
                // Only a loaded record can open the pickup person screen, which receives the
                // person id under PICK_UP_LEAVE_PARK_MESSAGE and the record's card id under
                // "CardId".
                if(mapEnd != null) {
                    Intent intent = new Intent(this,PickupPersonDetailsActivity.class);
                    intent.putExtra(PICK_UP_LEAVE_PARK_MESSAGE,personId);
                    intent.putExtra("CardId",mapEnd.getCardId());
                    startActivity(intent);
                }
                break;
            // Passes studentId under "Id"; on the push path it stays null until the lookup reply
            // has run initData.
            case R.id.rl_container: {
                Intent intent = new Intent(this,BabyDetailsActivity.class);
                intent.putExtra("Id",studentId);
                startActivity(intent);
                break;
            }
        }
    }

    public  static String PICK_UP_LEAVE_PARK_MESSAGE = "leavepark_personId";
    private boolean isJpush;
    private BabyInfo_SC babyInfo_sc;
    /**
     * Sends the request and parses the reply on a background thread, then posts the view updates
     * to the main thread. On IOException the empty-state layout is shown. A reply for a day that is
     * no longer selected is ignored.
     */
    private void requestDayDetailsData(final String date) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AttenDetails_CS details = new AttenDetails_CS();
                details.setSessionId(sessionId);
                details.setStudentId(studentId);
                details.setDateDay(date);
                // Session, student and date are read on the worker thread, so the request uses
                // whatever the fields hold when it runs.
                final String req = mGson.toJson(details);
                String url = LoveBabyConfig.attendancedaydatails;
                MyUtils.LogTrace("每天详情请求======="+date);
                try {
                    final String res = MyOkHttp.getInstance().post(url,req);
                    MyUtils.LogTrace("每天详情返回========"+res);
                    final AttenDetails_SC result = mGson.fromJson(res, AttenDetails_SC.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(!date.equals(mNowDate)) {
                                return;
                            }
                            attenDetails_sc = result;
                            // Success means code 1 with a non-null object; any other reply shows
                            // the empty layout.
                            if(attenDetails_sc.getCode() == 1 && attenDetails_sc.getObject() != null) {
                                mDetails = attenDetails_sc.getObject();
                                if(mDetails != null) {
                                    noDatasRl.setVisibility(View.GONE);
                                    haveDataLl.setVisibility(View.VISIBLE);
                                   // Kept in a field so the pickup row click can pass its card id.
                                   mapEnd = mDetails.getMapEnd();
                                    showAttendMessage(mapEnd);
                                }else {
                                    noDatasRl.setVisibility(View.VISIBLE);
                                    haveDataLl.setVisibility(View.GONE);
                                }
                            }else {
                                noDatasRl.setVisibility(View.VISIBLE);
                                haveDataLl.setVisibility(View.GONE);
                            }

                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(date.equals(mNowDate)) {
                                noDatasRl.setVisibility(View.VISIBLE);
                                haveDataLl.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Looks up the record by id and session on a worker thread. On code 1 with an object it posts
     * MessageChangeReadEvent(true) on the default EventBus, copies the child's name, sex and class
     * from the reply, then calls initData, which fetches the day. Other codes change nothing on
     * screen, and an IOException only prints its stack trace.
     */
    private void requestDayDetailsData_Jpush() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BabyInfo_CS details = new BabyInfo_CS();
                details.setId(id);
                details.setSessionId(UserInfoHelper.getInstance().getSessionId());
                mReq_data1 = mGson.toJson(details);
                String url = LoveBabyConfig.attendancedaydatailsJpush;
                MyUtils.LogTrace("每天详情请求Jpush--leave======="+id);
                try {
                    mRes_data1 = MyOkHttp.getInstance().post(url,mReq_data1);
                    MyUtils.LogTrace("每天详情返回Jpush---leave========"+mRes_data1);
                    babyInfo_sc = mGson.fromJson(mRes_data1, BabyInfo_SC.class);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(babyInfo_sc.getCode() == 1 && babyInfo_sc.getObject() != null) {
                                EventBus.getDefault().post(new MessageChangeReadEvent(true));
                                BabyInfo_SC_1 babyInfo_sc_1 = babyInfo_sc.getObject();
                                mBabyName=babyInfo_sc_1.getStudentName();
                                // The photo URL comes from the locally stored baby entry at
                                // Baby_ID, not from the reply.
                                mBabyPhotoUrl=UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getPhotoUrl();
                                mBabySex=babyInfo_sc_1.getStudentSex();
                                mClassName = babyInfo_sc_1.getClassName();
                                // Keeps the first ten characters of the reply's date; if it is
                                // empty, inputTime stays null on this path and initData falls back
                                // to today.
                                if(!TextUtils.isEmpty(babyInfo_sc_1.getDate())) {
                                    inputTime = babyInfo_sc_1.getDate().substring(0,10);
                                }
                                initData();
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }



    /**
     * Adds one day and rolls over at the month end: day 32 in a 31-day month, day 31 in a 30-day
     * month, and in February day 30 in a leap year by MyDateUtils.isLeapYear or day 29 otherwise.
     * Month 4 day 30 gives day 31, which becomes month 5 day 1; month 12 day 31 becomes month 13,
     * then month 1 of the next year.
     */
    private void showNextDay() {
        clickLastNum = 1;
        day = day+clickLastNum;
        switch (month) {
            case 12:
            case 10:
            case 8:
            case 7:
            case 5:
            case 3:
            case 1:
                if (day == 32) {
                    month++;
                    day = 1;
                    if (month == 13) {
                        month = 1;
                        year++;
                    }
                }
                break;

            case 11:
            case 9:
            case 6:
            case 4:
                if (day == 31) {
                    month++;
                    day = 1;
                    if (month == 13) {
                        month = 1;
                        year++;
                    }
                }

                break;

            case 2:
                if (MyDateUtils.isLeapYear(year)) {
                    if (day == 30) {
                        month++;
                        day = 1;
                        if (month == 13) {
                            month = 1;
                            year ++;
                        }
                    }
                } else {
                    if (day == 29) {
                        month++;
                        day = 1;
                        if (month == 13) {
                            month = 1;
                            year++;
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Each later branch overwrites the earlier one, so month 3 day 7 ends as year-03-07 and
        // month 11 day 7 as year-11-07.
        mNowDate = year+"-"+month+"-"+day;
        if(month<10) {
            mNowDate = year+"-0"+month+"-"+day;
        }
        if(day<10) {
            mNowDate = year+"-"+month+"-0"+day;
        }
        if(month<10 && day<10) {
            mNowDate = year+"-0"+month+"-0"+day;
        }
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int currentMonth = Calendar.getInstance().get(Calendar.MONTH) +1 ;
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if(year == currentYear && month == currentMonth && day == currentDay) {
            mClickRightIv.setClickable(false);
            mClickRightIv.setImageResource(R.mipmap.ty_xyb_iconx);
        }
        // mNowDate is updated before the request starts, so the reply's date check compares
        // against the new selection.
        requestDayDetailsData(mNowDate);
        mSelectDateTv.setText(mNowDate);
    }

    /**
     * Subtracts one day; at day 0 the month steps back and the day becomes its last day. Month 3
     * day 1 becomes month 2 day 29 or 28 by MyDateUtils.isLeapYear. Month 1 day 1 gives month 0,
     * so the year drops by one and the date becomes month 12 day 31; the flags were computed for
     * month 0, so none overrides that 31.
     */
    private void showPreviousDay() {
        if(day > 0) {
            day--;
        }
        if(day == 0) {
            month =--month;
            mIsSingleMonth = month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12;
            mIsDoubleMonth = month == 4 || month == 6 || month == 9|| month == 11;
            mIsLeapYear = month == 2;
            if(month == 0) {
                year--;
                month = 12;
                day = 31;
            }
            if(mIsSingleMonth) {
                day  = 31;
            }
            if(mIsDoubleMonth) {
                day = 30;
            }
            if(mIsLeapYear) {
                if(!MyDateUtils.isLeapYear(year)) {
                    day = 28;
                }else {
                    day = 29;
                }
            }
        }
        mNowDate = year+"-"+month+"-"+day;
        if(month<10) {
            mNowDate = year+"-0"+month+"-"+day;
        }
        if(day<10) {
            mNowDate = year+"-"+month+"-0"+day;
        }
        if(month<10 && day<10) {
            mNowDate = year+"-0"+month+"-0"+day;
        }
        // Going back always re-enables the forward arrow and restores its normal image.
        mClickRightIv.setClickable(true);
        mClickRightIv.setImageResource(R.mipmap.next);
        requestDayDetailsData(mNowDate);
        mSelectDateTv.setText(mNowDate);
    }

    private AttenDetails_SC attenDetails_sc;
    private AttenDetails_SC_2 mDetails;
    /**
     * Null until a successful reply for the current date, which leaves the pickup row click inert.
     */
    private AttenDetails_SC_3_leave mapEnd;
    private ImageView mPhotoIv,mBabySexIv,mPatriarchNameSexTv,personUrlIv;
    private CircleImageView mBabyIconcIv,mPatriarchIconCIv;
    private RelativeLayout pickupRl,noDatasRl,babyPersonRl,babyPhotoRl,rlContainer;
    private LinearLayout haveDataLl;
    private String personId;
    /**
     * Fills the screen from one record and the child fields. The pickup row shows only when the
     * record has a person id, and the person and photo panels are hidden when their URL is empty,
     * otherwise loaded through MyGlide with a default picture.
     */
    private void showAttendMessage(AttenDetails_SC_3_leave mapEnd) {
        String photoUrl = mapEnd.getPhotoUrl();
        String name = mapEnd.getName();
        String sex = mapEnd.getSex();
        String role = mapEnd.getRole();
        String dateDetail = mapEnd.getDateDetail();
        String url = mapEnd.getUrl();
        punchingMachine = mapEnd.getPunchingMachine();
        String personUrl = mapEnd.getPersonUrl();
        personId = mapEnd.getPersonId();


        if(TextUtils.isEmpty(mapEnd.getPersonId())){
            pickupRl.setVisibility(View.GONE);
        }else {
            pickupRl.setVisibility(View.VISIBLE);
        }

        // Placeholders appear only when photo, name, role, time and machine are all null; if just
        // some are null, the name and relation labels show the word null through string
        // concatenation.
        if(photoUrl == null && name == null && role == null && dateDetail == null && punchingMachine == null) {
            mParkTimeTv.setText("--");
            mNumberTv.setText("--");
            mPatriarchNameTv.setText("接送人:(--)");
            mBabyRelationTv.setText("与宝贝关系:(--)");

        }else {
            mPatriarchNameTv.setText("接送人:"+name);
            mBabyRelationTv.setText("与宝贝关系:"+role);
            mParkTimeTv.setText(dateDetail);
            mNumberTv.setText(punchingMachine);
        }
        mBabyNameTv.setText("宝贝:"+mBabyName);
        mBabyClassTv.setText("班级:"+mClassName);
        // Sex "0" shows the man image and "1" the woman image; null clears the image, and any
        // other value leaves the previous one.
        if(sex != null) {
            switch (sex) {
                case "0":
                    mPatriarchNameSexTv.setImageResource(R.mipmap.man);
                    break;
                case "1":
                    mPatriarchNameSexTv.setImageResource(R.mipmap.woman);
                    break;
            }
        }else {
            mPatriarchNameSexTv.setImageResource(0);
        }

        // An empty or null child sex shows the woman image; values other than "0" and "1" leave
        // the image unchanged.
        if(!TextUtils.isEmpty(mBabySex)) {
            switch (mBabySex) {
                case "0":
                    mBabySexIv.setImageResource(R.mipmap.man);
                    break;
                case "1":
                    mBabySexIv.setImageResource(R.mipmap.woman);
                    break;
            }
        }else {
            mBabySexIv.setImageResource(R.mipmap.woman);
        }

        if(TextUtils.isEmpty(personUrl)) {
            babyPersonRl.setVisibility(View.GONE);
        }else {
            babyPersonRl.setVisibility(View.VISIBLE);

            MyGlide.getInstance().load(this,personUrl,personUrlIv,R.mipmap.pic_default);
        }
        if(TextUtils.isEmpty(url)) {
            babyPhotoRl.setVisibility(View.GONE);
        }else {
            babyPhotoRl.setVisibility(View.VISIBLE);

            MyGlide.getInstance().load(this,url,mPhotoIv,R.mipmap.pic_default);

        }
        // Both round icons are loaded without an emptiness check, with the default head image
        // passed as placeholder.
        MyGlide.getInstance().load(this, mBabyPhotoUrl, mBabyIconcIv, R.mipmap.icon_defalt_head);
        MyGlide.getInstance().load(this, photoUrl, mPatriarchIconCIv, R.mipmap.icon_defalt_head);
    }
}

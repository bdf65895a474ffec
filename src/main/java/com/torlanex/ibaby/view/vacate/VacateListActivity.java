/*
 * Shows one student's leave records on a month calendar and drives applying for, viewing,
 * re-editing and cancelling leave. Each network call runs on its own thread, leaves its reply in a
 * field or the message, and posts a tag to mHandler, whose main-thread cases parse the JSON and
 * update views. updateView turns the month's list reply into two parallel lists of leave dates and
 * record ids, marks them on the DatePicker and re-selects a day. clickDate then either requests
 * that day's details or shows an empty or apply panel. Dates move between zero-padded "yyyy-MM-dd"
 * and unpadded "yyyy-M-d" forms, so each comparison must use the matching form.
 */
package com.torlanex.ibaby.view.vacate;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.datepicker.bizs.calendars.DPCManager;
import com.torlanex.ibaby.common.datepicker.bizs.decors.DPDecor;
import com.torlanex.ibaby.common.datepicker.cons.DPMode;
import com.torlanex.ibaby.common.datepicker.views.DatePicker;
import com.torlanex.ibaby.common.datepicker.views.MonthView;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.SimplexToast;
import com.torlanex.ibaby.common.utils.StringUtil;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.LoveBabyCache;
import com.torlanex.ibaby.model.MyInstance;
import com.torlanex.ibaby.model.requestVO.VacateCancel_CS;
import com.torlanex.ibaby.model.requestVO.VacateDetails_CS;
import com.torlanex.ibaby.model.requestVO.VacateList_CS;
import com.torlanex.ibaby.model.requestVO.VacateType_CS;
import com.torlanex.ibaby.model.responseVO.Common_SC;
import com.torlanex.ibaby.model.responseVO.VacateDetails_SC;
import com.torlanex.ibaby.model.responseVO.VacateDetails_SC_2;
import com.torlanex.ibaby.model.responseVO.VacateList_SC;
import com.torlanex.ibaby.model.responseVO.VacateReasonType_SC;
import com.torlanex.ibaby.model.responseVO.VacateTimeType_SC;
import com.torlanex.ibaby.view.attendance.AttendanceActivity;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * One click listener serves every button. onClick dispatches on the view id, and the reedit and
 * cancel buttons are attached later, when the details stub is first inflated.
 */
public class VacateListActivity extends AppCompatActivity implements View.OnClickListener {

    //显示日期的部分

    private int mYear;
    /**
     * Shown month is 1-based (1 to 12), not Calendar's 0-based value; mDay is only set from the
     * device date in initView and never changes when the month changes.
     */
    private int mMonth;
    private int mDay;
    private Calendar calendar ;
    private ImageView mBack;
    private ImageView mNextMonth;
    private ImageView mLastMonth;
    private TextView mYearTv;
    private TextView mMonthtv;
    private TextView mOKTv;
    private TextView mNoTv;
    private TextView mSelectTimeTV;
    private DatePicker mDatePicker;
    private Button mVacateBtn,mReedit_btn,mCancel_btn;
    private String attendanceTime;
    /**
     * currentTime is the shown month as zero-padded "yyyy-MM", used both as the request key and to
     * drop stale list replies; clickTime holds a zero-padded full date written by sortEmpty.
     */
    private String currentTime,clickTime;
    /**
     * Last date picked in the calendar, in the unpadded form; set to null on every month change so
     * the next list reply falls back to another day.
     */
    private String clicktime;
    private DPMode dpMode;
    private Intent intent;
    private boolean isTure;
    private ViewStub viewStub,viewemptyStub;
    private View vacatedeview,vacateemptyview;
    private TextView mVacateStatusTV,mStartTimeTV,mEndTimeTV,mVacateReason,mVacateName;
    private TextView mVacateReturnTV,mComfritNameTv,mAskforTime;
    private String selectStartTime,selectendTime;
    /**
     * Scratch indexes shared by several date parsers, which overwrite them on each call; they
     * carry no state between calls.
     */
    private  int daynub,datelength;
    private TextView tv_cancle;
    private LinearLayout vacate_lly;
    //网络相关
    private String mReq_data1 = null;
    private String mRes_data1 = null;

    private String mReq_data2 = null;
    private String mRes_data2 = null;

    private String mReq_data3 = null;
    private String mRes_data3 = null;

    private String mReq_data4 = null;
    private String mRes_data4 = null;

    private Gson mGson = null;
    /**
     * Message codes for mHandler: list, reason types, time types, day details and cancel. They are
     * final ints with constant initializers, which lets them be used as switch case labels.
     */
    private final int mTag = 1;
    private final int mTag1 = 2;
    private final int mTag2 = 3;
    private final int mTag3 = 4;
    private final int mTag4 = 5;
    private Handler mHandler = null;
    private int lastX,lastY;
    private String sessionId=null;
    private Context mContext =null;
    private String studentId=null;
    private LinearLayout reedit_cancel_lly;
    /**
     * Dates handed to the multi-day screen, either the new selection or the span rebuilt from a
     * record being re-edited.
     */
    private List<String> moreselecttime = null;
    /**
     * False until the first list reply; that first updateView selects today's day number instead
     * of restoring a previous pick.
     */
    private boolean isfrist =false;
    private VacateList_SC vacateList_sc = null;
    private VacateDetails_SC vacateDetails_sc = null;
    /**
     * Dates picked in multi-select mode; replaced by a sorted, zero-padded copy before a multi-day
     * launch, and cleared whenever a detail view is shown.
     */
    private List<String> selectdata  = new ArrayList<String>();
    private VacateDetails_SC_2 vacateDetails_sc_2 =null;
    private boolean isChangeMonths = false;
    private String stuleaveId;
    /**
     * vacatedata and stuleavedata are parallel: index j in both refers to the same list entry, so
     * clickDate reads the id at the index where the date matched.
     */
    private List<String> vacatedata = new ArrayList<>();//有请假的日期；
    private List<String> stuleavedata = new ArrayList<>();//请假的id集合
    private String selecttime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_vacatelist);
        initView();
        initListener();
        initCalendarView();
        initData();

    }

    /**
     * Reads today's year, month and day from the device calendar and builds the first month key.
     */
    private void initView() {
        mContext = VacateListActivity.this;
        mGson = new Gson();
        mBack = (ImageView) findViewById(R.id.back);
        mSelectTimeTV = (TextView) findViewById(R.id.tv_select_leave_time);
        mVacateBtn = (Button) findViewById(R.id.vacate_btn);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        mNextMonth = (ImageView) findViewById(R.id.img_pre_month);
        mLastMonth = (ImageView) findViewById(R.id.img_last_month);
        mDatePicker = (DatePicker) findViewById(R.id.main_dp);
        mYearTv = (TextView) findViewById(R.id.yeartv);
        mMonthtv = (TextView) findViewById(R.id.monthtv);
        vacate_lly = (LinearLayout) findViewById(R.id.vacate_lly);
        calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH)+1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Pads the month to two digits, so month 3 becomes "-03" in the key.
        if (mMonth < 10) {
            currentTime = mYear+"-"+"0"+mMonth;
        } else {
            currentTime = mYear+"-"+mMonth;
        }
        // When started with the attendance flag, a different back icon is shown.
        if (getIntent().getBooleanExtra(AttendanceActivity.IS_Attendance,false)) {
            mBack.setImageResource(R.mipmap.icon_bar_back);
        }
        // Unpadded, the same form updateView builds for vacatedata, so a repeated pick of today is
        // ignored by the listener below.
        clicktime = mYear+"-"+mMonth+"-"+mDay;
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mNextMonth.setOnClickListener(this);
        mLastMonth.setOnClickListener(this);
        mVacateBtn.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
    }

    private void initCalendarView() {

        mYearTv.setText(mYear+"年");
        mMonthtv.setText(mMonth+"月");
        mDatePicker.setDate(mYear,mMonth);
        mDatePicker.setMode(DPMode.SINGLE);
        mDatePicker.setFestivalDisplay(false);// 是否显示节日
        mDatePicker.setHolidayDisplay(false);// 是否显示节假日
        mDatePicker.setDeferredDisplay(false);// 是否显示补休
        mDatePicker.setIsColorChange(true);


        // Ignores a second tap on the date already shown; any other date becomes clicktime and is
        // resolved by clickDate.
        mDatePicker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                if (clicktime != null) {
                    if (clicktime.equals(date)) {
                        return;
                    }
                }
                clicktime = date;
                clickDate(date);

            }
        });

        // Runs when the month view itself asks to change month; clicktime is cleared first so the
        // later list reply does not restore a day from the old month.
        mDatePicker.setCallBack(new MonthView.MonthViewCallBack<Boolean>() {
            @Override
            public void onCallBack(Boolean isNextMonth) {
                clicktime = null;
                monthChange(isNextMonth);
            }
        });

        // The calendar stays hidden until updateView runs with the first usable list reply.
        mDatePicker.setVisibility(View.INVISIBLE);

    }

    /**
     * Reason and time type lists live in the static LoveBabyCache and are only requested when
     * still null; the month list is requested on every create.
     */
    private void initData() {

        sessionId = UserInfoHelper.getInstance().getSessionId();//sessionId
        // The student is looked up in the stored baby list at the index held in
        // LoveBabyConfig.Baby_ID.
        studentId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId();//学生id
        messageHandler();

        if (LoveBabyCache.vacateRedata==null) {
            requestVacateTypeData();
        }

        if (LoveBabyCache.vacateTidata==null) {
            requestVacateTimeTypeData();
        }

        requestData();
    }

    private void requestData() {
        // Posts off the main thread and hands the mTag case the month asked for with its response,
        // so a reply for a month no longer shown can be dropped. An IOException is only printed, so
        // the screen keeps its current state.
        final String leaveDate = currentTime;
        new Thread(new Runnable() {
            @Override
            public void run() {
                VacateList_CS vacateList_cs = new VacateList_CS();
                vacateList_cs.setSessionId(sessionId);
                vacateList_cs.setStudentId(studentId);
                vacateList_cs.setLeaveDate(leaveDate);
                String req_data = mGson.toJson(vacateList_cs);
                String newVersionUrl = LoveBabyConfig.vacatelist;
                MyUtils.LogTrace("日历请假数据=======");

                try {
                    String res_data = MyOkHttp.getInstance().post(newVersionUrl, req_data);
                    MyUtils.LogTrace("日历请假的数据返回======="+res_data);
                    Message msg = Message.obtain();
                    msg.what = mTag;
                    msg.obj = new String[]{leaveDate, res_data};
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Fetches the leave reason types; the mTag1 case caches them in LoveBabyCache.vacateRedata,
     * which updateDetailsView uses to turn a record's typeId into its displayed name.
     */
    private void requestVacateTypeData() {
        new Thread(){
            @Override
            public void run() {
                VacateType_CS vacateType_cs = new VacateType_CS();
                vacateType_cs.setSessionId(sessionId);
                mReq_data1 = mGson.toJson(vacateType_cs);
                String newVersionUrl = LoveBabyConfig.vacatereasontype;
                MyUtils.LogTrace("请假原因类型详情请求数据=====");
                try {
                    mRes_data1 = MyOkHttp.getInstance().post(newVersionUrl, mReq_data1);
                    MyUtils.LogTrace("请假原因类型详情请求返回数据====="+mRes_data1);
                    Message msg = Message.obtain();
                    msg.what = mTag1;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Fetches the leave time types; the mTag2 case caches them in LoveBabyCache.vacateTidata.
     */
    private void requestVacateTimeTypeData() {
        new Thread(){
            @Override
            public void run() {
                VacateType_CS vacateType_cs = new VacateType_CS();
                vacateType_cs.setSessionId(sessionId);
                mReq_data2 = mGson.toJson(vacateType_cs);
                String newVersionUrl = LoveBabyConfig.vacatetimetype;
                MyUtils.LogTrace("请假时间类型详情请求数据=====");
                try {
                    mRes_data2 = MyOkHttp.getInstance().post(newVersionUrl, mReq_data2);
                    MyUtils.LogTrace("请假时间类型详情请求返回数据====="+mRes_data2);
                    Message msg = Message.obtain();
                    msg.what = mTag2;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Cancels the record whose id clickDate last stored in stuleaveId, which is the record whose
     * details are on screen.
     */
    private void requestCancelData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                VacateCancel_CS vacateCancel_cs = new VacateCancel_CS();
                vacateCancel_cs.setSessionId(sessionId);
                vacateCancel_cs.setStuleaveId(stuleaveId);
                mReq_data4 = mGson.toJson(vacateCancel_cs);
                String newVersionUrl = LoveBabyConfig.vacatecancel;
                MyUtils.LogTrace("取消请假记录参数");
                try {
                    mRes_data4 = MyOkHttp.getInstance().post(newVersionUrl, mReq_data4);
                    MyUtils.LogTrace("取消请假记录参数返回======="+mRes_data4);
                    Message msg = Message.obtain();
                    msg.what = mTag4;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * The parameter, not the field of the same name, is sent, so the id is fixed when the thread
     * is created.
     */
    private void requestDayDetailsData(final String stuleaveId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                VacateDetails_CS vacateDetails_cs = new VacateDetails_CS();
                vacateDetails_cs.setSessionId(sessionId);
                vacateDetails_cs.setStuleaveId((stuleaveId));
                mReq_data3 = mGson.toJson(vacateDetails_cs);
                String newVersionUrl = LoveBabyConfig.vacatedatails;
                MyUtils.LogTrace("请假每天详情请求=======");
                try {
                    mRes_data3 = MyOkHttp.getInstance().post(newVersionUrl, mReq_data3);
                    MyUtils.LogTrace("请假每天详情返回========"+mRes_data3);
                    Message msg = Message.obtain();
                    msg.what = mTag3;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * The Handler is built with the no-argument constructor while onCreate runs on the main
     * thread, so it binds to the main looper and every case below may touch views.
     */
    private void messageHandler() {
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case mTag:
                        String[] reply = (String[]) msg.obj;
                        // A reply whose month key differs from the shown month is for a month the
                        // user already left, so it is dropped.
                        if (!reply[0].equals(currentTime)) {
                            break;
                        }
                        try {
                            vacateList_sc = mGson.fromJson(reply[1],VacateList_SC.class);
                            // Only code 1 with a non-null list refreshes the calendar; a null list
                            // returns without a change, and any other code falls through to the
                            // break.
                            if (vacateList_sc.getCode()==1) {
                                if (vacateList_sc.getObject()==null) {
                                    return;
                                }else {
                                    updateView();

                                }
                               break;
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        break;

                    case mTag1:
                        try {
                            // A reply that fails to parse or carries another code leaves the cache
                            // null, so the request is repeated on the next create.
                            VacateReasonType_SC vacateReasonType_sc = mGson.fromJson(mRes_data1,VacateReasonType_SC.class);
                            if (vacateReasonType_sc!=null) {
                                if (vacateReasonType_sc.getCode()==1) {

                                   LoveBabyCache.vacateRedata = vacateReasonType_sc.getObject();

                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        break;

                    case mTag2:
                        VacateTimeType_SC vacateTimeType_sc = mGson.fromJson(mRes_data2,VacateTimeType_SC.class);
                        if (vacateTimeType_sc!=null) {
                            if (vacateTimeType_sc.getCode()==1) {

                                LoveBabyCache.vacateTidata = vacateTimeType_sc.getObject();

                            }
                        }
                        break;
                    case mTag3:
                        try {
                            // A parse failure clears vacateDetails_sc so the check below skips the
                            // stale previous record.
                            vacateDetails_sc = mGson.fromJson(mRes_data3,VacateDetails_SC.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            vacateDetails_sc = null;
                        }
                        if (vacateDetails_sc != null && vacateDetails_sc.getCode()==1) {
                            if (vacateDetails_sc.getObject()==null) {
                                return;
                            }else {
                                updateDetailsView();
                            }
                        }
                        break;
                    case mTag4:
                        // The cancel reply's code is a string, so success is tested against "1".
                        Common_SC commentobject = mGson.fromJson(mRes_data4,Common_SC.class);
                        String commentcode =commentobject.getCode();
                        if (commentcode.equals("1")) {
                            SimplexToast.show(VacateListActivity.this,"取消本条请假记录");
                            // After a cancel, the calendar is hidden and its selection cleared,
                            // clicktime is reset to today's unpadded date, and the list is fetched
                            // again; updateView shows the calendar once the reply arrives.
                            mDatePicker.setVisibility(View.INVISIBLE);
                            mDatePicker.setCancleSelectTime();
                            clicktime = mYear+"-"+mMonth+"-"+mDay;
                            requestData();
                        }
                        break;
                }
            }
        };
    }
    /**
     * Shows one leave record. The details ViewStub is inflated only on the first call and its
     * child views are cached in fields; later calls only toggle visibility and rewrite the texts.
     */
    private void updateDetailsView() {
        vacate_lly.setVisibility(View.GONE);
        if (vacateemptyview!=null){
            vacateemptyview.setVisibility(View.GONE);
        }
        if (vacatedeview==null){
            viewStub = (ViewStub) findViewById(R.id.vacate_details_view);
            vacatedeview=viewStub.inflate();
            LinearLayout closeBtn2 = (LinearLayout)findViewById(R.id.vacate_details_view2);
            mVacateStatusTV = (TextView) closeBtn2.findViewById(R.id.tv_vacate_type);
            mStartTimeTV = (TextView) closeBtn2.findViewById(R.id.tv_startTime);
            mEndTimeTV = (TextView) closeBtn2.findViewById(R.id.tv_endTime);
            mVacateReason = (TextView) closeBtn2.findViewById(R.id.tv_vacate_reason);
            mVacateName = (TextView) closeBtn2.findViewById(R.id.tv_askfor_name);
            mAskforTime = (TextView) closeBtn2.findViewById(R.id.vacate_time_tv);
            mVacateReturnTV = (TextView) closeBtn2.findViewById(R.id.vacate_retrun_tv);
            mComfritNameTv  = (TextView) closeBtn2.findViewById(R.id.vacate_name_tv);
            mReedit_btn = (Button) closeBtn2.findViewById(R.id.reedit_button);
            mReedit_btn.setOnClickListener(VacateListActivity.this);
            mCancel_btn = (Button) closeBtn2.findViewById(R.id.cancel_button);
            mCancel_btn.setOnClickListener(VacateListActivity.this);
            reedit_cancel_lly = (LinearLayout) findViewById(R.id.reedit_cancel_lly);
        }
            vacatedeview.setVisibility(View.VISIBLE);
            vacateDetails_sc_2 = vacateDetails_sc.getObject();
            // Dates go through getRightTime and get the half-day type text appended after a space.
            mStartTimeTV.setText(getRightTime(vacateDetails_sc_2.getStartDate())+" "+ vacateDetails_sc_2.getStartDateType());
            mEndTimeTV.setText(getRightTime( vacateDetails_sc_2.getEndDate())+" "+ vacateDetails_sc_2.getEndDateType());
            mVacateReason.setText(StringUtil.StringToEmoji(mContext,vacateDetails_sc_2.getContent()));
            mVacateName.setText(vacateDetails_sc_2.getApplicantName()+"("+vacateDetails_sc_2.getApplicantRoleName()+")");
            mAskforTime.setText(vacateDetails_sc_2.getPublishTime());
            mComfritNameTv.setText(vacateDetails_sc_2.getApproverName());
            // Status "0" is shown as waiting for confirmation and is the only case that shows the
            // re-edit and cancel row; any other status hides it.
            if (vacateDetails_sc_2.getStatus().equals("0")) {
                mVacateReturnTV.setText("等待确认");
                reedit_cancel_lly.setVisibility(View.VISIBLE);
            } else {
                mVacateReturnTV.setText("已确认");
                reedit_cancel_lly.setVisibility(View.GONE);
            }

            // Clearing the selection makes the next updateView fall back to clicktime instead of a
            // multi-select date.
            selectdata.clear();
            selectdata = new ArrayList<>();
            String vacatetime = vacateDetails_sc_2.getTypeId();
            //类型适配
            if (LoveBabyCache.vacateRedata==null) return;
            try {

                // No break, so if several types share the id the last one wins.
                for (int i = 0; i < LoveBabyCache.vacateRedata.size(); i++) {
                    if (vacatetime.equals(LoveBabyCache.vacateRedata.get(i).getId())) {
                        mVacateStatusTV.setText(LoveBabyCache.vacateRedata.get(i).getName());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


    }

    // yyyy-MM-dd 转为 yyyy年MM月dd日
    private String getRightTime(String time) {
        return time.replaceFirst("-", "年").replace("-", "月") + "日";
    }

    /**
     * Shows the re-edit and cancel row for a day that is not in the past. A null clickTime is
     * first built, zero-padded, from the shown month and today's day number.
     */
    private void showRedditCancel(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        boolean isClicktTime = false;
        boolean isToday = false;
        if (clickTime==null) {
            clickTime = currentTime;
            if (mDay<10) {
                clickTime = clickTime+"-"+"0"+mDay;
            } else {
                clickTime = clickTime+"-"+mDay;
            }
        }
        try {
            Date  date = sdf.parse(clickTime);
            // A parsed date is midnight of that day, so today also counts as before now; the
            // isToday check below shows the row again for that case.
            isClicktTime = date.before(new Date());
            isToday = MyDateUtils.IsToday(clickTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (isClicktTime) {
            reedit_cancel_lly.setVisibility(View.GONE);
        } else {
            reedit_cancel_lly.setVisibility(View.VISIBLE);
        }
        if (isToday) {
            reedit_cancel_lly.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the leave date and id lists from the list reply, marks those dates on the calendar,
     * makes it visible and then selects a day again.
     */
    private void updateView() {

        if (vacatedata!=null) {
            vacatedata.clear();
        }
        if (stuleavedata!=null) {
            stuleavedata.clear();
        }
        if (vacateList_sc.getObject()!=null) {
            for (int i = 0; i < vacateList_sc.getObject().size(); i++) {
                String val =   vacateList_sc.getObject().get(i).getLeaveDate();
                // The characters at 5 and 8 are the first digits of month and day in a padded
                // date, so getString drops a leading zero: "-03-05" becomes "-3-5", the same form
                // the calendar passes to clickDate.
                String resetTime = getString(val, val.substring(5, 6), val.substring(8, 9));
                vacatedata.add(resetTime);
                stuleavedata.add(vacateList_sc.getObject().get(i).getStuleaveId());
            }
        }

            // The marked dates are handed to the shared DPCManager instance; the decor below draws
            // the mark for the dates it is called with.
            DPCManager.getInstance().setDecorTR(vacatedata);
            mDatePicker.setVisibility(View.VISIBLE);
            mDatePicker.setDPDecor(new DPDecor() {
                @Override
                public void drawDecorTR(Canvas canvas, Rect rect, Paint paint, String date) {
                    super.drawDecorTR(canvas, rect, paint, date);
                    if (vacatedata!=null) {
                        if (vacatedata.size() > 0) {
                            paint.setColor(Color.RED);
                            Path path = new Path();
                            path.moveTo(rect.centerX(), rect.centerY());
                            path.lineTo(rect.centerX() - 70, rect.centerY() - 70);
                            path.lineTo(rect.centerX(), rect.centerY() - 70);
                            path.close();
                            canvas.drawPath(path, paint);
                        }
                    }
                }
            });

            // Built from the shown year and month with today's day number, so after a month change
            // it names the same day number in the new month.
            String resetTime = mYear + "-" + mMonth + "-" + mDay;

            if (!isfrist) {
                clickDate(resetTime);
                isfrist = true;
            } else {

                // A single selected date is used as the calendar gave it; for several, the last
                // one has its leading zeros removed; with none, the last pick or else resetTime is
                // used.
                if (selectdata.size()==1) {
                    String forTime = selectdata.get(selectdata.size() - 1);
                    clickDate(forTime);
                } else if (selectdata.size() > 1) {
                    String val2 = selectdata.get(selectdata.size() - 1).substring(5, 6);
                    String val3 = selectdata.get(selectdata.size() - 1).substring(8, 9);
                    String val = getString(selectdata.get(selectdata.size() - 1), val2, val3);
                    clickDate(val);
                } else {
                    if (clicktime != null) {
                        String reclicktime = formatTime(clicktime);
                        clickDate(reclicktime);
                    } else {
                        clickDate(resetTime);
                    }

                }
            }

    }

    /**
     * Removes leading zeros from month and then day by position. For example "-03-05" after the
     * year first becomes "-3-05", and then index 7 is the day's '0', giving "-3-5".
     */
    private String formatTime(String clicktime) {
        String upText = clicktime;
        upText = "0".equals(upText.substring(5,6)) ? upText.substring(0, 5)+upText.substring(6, upText.length()):upText;
        upText = "0".equals(upText.substring(7,8)) ? upText.substring(0, 7)+upText.substring(8, upText.length()):upText;
        return upText;
    }

    /**
     * Needs a padded "yyyy-MM-dd" value of at least 10 characters; val2 and val3 are the first
     * digits of month and day, and a "0" drops that digit.
     */
    private String getString(String val, String val2, String val3) {
        String year = val.substring(0,4);
        String month = val.substring(5,7);
        String data = val.substring(8,10);
        if ("0".equals(val2)) {
            month = month.substring(1,2);
        }
        if ("0".equals(val3)) {
            data = data.substring(1,2);
        }
        return year+"-"+month+"-"+data;
    }

    //点击日期
    private void clickDate(String time) {
        if (vacatedata==null || vacatedata.size()==0) {
            if (!TextUtils.isEmpty(time)) {
                sortEmpty(time);
            }
            return;
        }
        if (!TextUtils.isEmpty(time)  ) {
            boolean isVacate = false;
            selecttime = time;
            for (int j = 0; j < vacatedata.size(); j++) {
                if (time.equals(vacatedata.get(j))) {
                    isVacate = true;
                    stuleaveId  = stuleavedata.get(j);
                    break;
                }
            }
            if (isVacate) {
                requestDayDetailsData(stuleaveId);
            } else {
                sortEmpty(time);
            }

        } else {
            viewUpate(currentTime);
        }
    }

    /**
     * Accepts padded or unpadded dates by splitting on the hyphens, then pads through
     * getFormatData. For example "-3-5" gives month 3 and day 5, which become "-03-05". A past day
     * that is not today shows the empty view; today or a later day shows the apply panel.
     */
    private void sortEmpty(String val) {

        int monthtime = Integer.valueOf(val.substring(5, val.lastIndexOf("-")));
        daynub = val.lastIndexOf("-")+1;
        datelength = val.length();
        String daytime = val.substring(daynub, datelength);
        int daytimenub = Integer.valueOf(daytime);

        String formroragetime = getFormatData(val, monthtime, daytimenub);
        clickTime = formroragetime;
        if (showEmpty(formroragetime)) {
            if (vacateemptyview==null) {
                viewemptyStub = (ViewStub) findViewById(R.id.vacate_empty_view);
                vacateemptyview=viewemptyStub.inflate();
                LinearLayout closeBtn3 = (LinearLayout)findViewById(R.id.vacate_empty_view2);
            }
            vacateemptyview.setVisibility(View.VISIBLE);
            vacate_lly.setVisibility(View.GONE);
            if (vacatedeview!=null) {
                vacatedeview.setVisibility(View.GONE);
            }
        } else {
            if (vacatedeview!=null) {
                vacatedeview.setVisibility(View.GONE);
            }
            if (vacateemptyview!=null) {
                vacateemptyview.setVisibility(View.GONE);
            }
            vacate_lly.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Compares the shown month with the device's current year and month, which are read from the
     * start of MyDateUtils.getCurrentTimeYMD.
     */
    private void viewUpate(String currentTime) {
        String year = MyDateUtils.getCurrentTimeYMD().substring(0, 4);
        String month = MyDateUtils.getCurrentTimeYMD().substring(5, 7);

        int year1 =Integer.parseInt(year) ;
        int month1 =Integer.parseInt(month) ;

        // In the current month only clicktime is set to the current date, and the panels are left
        // for clickDate to choose.
        if (year1 == mYear && month1==mMonth) {
            clicktime = MyDateUtils.getCurrentTimeYMD(); //当前日期
        } else if (!(year1 <= mYear && !(year1 == mYear && month1 > mMonth))) {//显示的月份早于当前月份
            if (vacateemptyview==null) {
                viewemptyStub = (ViewStub) findViewById(R.id.vacate_empty_view);
                vacateemptyview=viewemptyStub.inflate();
            }
            vacateemptyview.setVisibility(View.VISIBLE);
            vacate_lly.setVisibility(View.GONE);
            if (vacatedeview!=null) {
                vacatedeview.setVisibility(View.GONE);
            }
        } else if (!(year1 == mYear && month1 < mMonth) && !(year1 < mYear)) {
            return;
        }else {
            if (vacatedeview!=null) {
                vacatedeview.setVisibility(View.GONE);
            }
            if (vacateemptyview!=null) {
                vacateemptyview.setVisibility(View.GONE);
            }
            vacate_lly.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Pads month and day to two digits and keeps the first four characters as the year; month 3
     * and day 12 give "-03-12".
     */
    private String getFormatData(String val, int monthtime, int daytimenub) {
        String moth = monthtime+"";
        String day = daytimenub+"";
        int topMonth = 10;
        int topDay = 10;
        // 月和日补足两位
        moth =monthtime < topMonth ? "0"+monthtime:moth;
        day =daytimenub < topDay ? "0"+daytimenub:day;
        String year = val.substring(0, 4);
        return year +"-"+moth+"-"+day;
    }

    /**
     * Returns true only for a day before now that is not today. A date that fails to parse leaves
     * both flags false, so the apply panel is shown.
     */
    private boolean showEmpty(String etime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        boolean isClicktTime = false;
        boolean isToday = false;
        try {
            Date  date = sdf.parse(etime);
            isClicktTime = date.before(new Date());
            isToday = MyDateUtils.IsToday(etime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (isClicktTime && !isToday) {
            return true;
        }
        return false;
    }

    /**
     * Wraps the month: 13 becomes 1 of the next year, and 0 becomes 12 of the previous year. Then
     * it rebuilds the padded key, updates the labels, clears the calendar's selection and the last
     * pick, sets the panels for the new month and requests its list.
     */
    private void monthChange(boolean isNext) {
        if (isNext) {
            mMonth++;
            if (mMonth == 13) {
                mMonth = 1;
                mYear++;
            }
        } else {
            mMonth--;
            if (mMonth == 0) {
                mMonth = 12;
                mYear--;
            }
        }
        currentTime = mYear+"-"+mMonth;
        if (mMonth < 10) {
            currentTime = mYear+"-"+"0"+mMonth;
        }
        mYearTv.setText(mYear+"年");
        mMonthtv.setText(mMonth+"月");
        isChangeMonths = true;//月份切换就选择的好几天的日期清空
        mDatePicker.monthView.setCancleSelect();
        clicktime = null;
        viewUpate(currentTime);
        requestData();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                vacatedata = null;
                finish();
                break;
            // The arrows move the DatePicker and this activity's month state together, so both
            // stay on the same month.
            case R.id.img_pre_month://上个月
                mDatePicker.monthChange(false);
                monthChange(false);
                break;
            case R.id.img_last_month://下个月
                mDatePicker.monthChange(true);
                monthChange(true);
                break;
            // The button works in two steps chosen by its label. With "请假" it enters multi-select
            // mode and falls through to relabel itself "下一步". Within the same click the second
            // check still sees the old label, so it is skipped.
            case R.id.vacate_btn://多选
                if (mVacateBtn.getText().equals("请假")) {
                    dpMode = DPMode.MULTIPLE;
                    mDatePicker.setMode(dpMode);
                    mDatePicker.setIsColorChange(false);
                    mDatePicker.setCancleSelectTime();
                    mVacateBtn.setBackgroundResource(R.drawable.vacate_button);
                    tv_cancle.setVisibility(View.VISIBLE);
                }
                if (mVacateBtn.getText().equals("下一步")) {//下一步 判断所选日期中是否已有请假
                    selectdata.clear();
                    selectdata.addAll(mDatePicker.monthView.getDateSelected()) ;
                    for (int i = 0; i < selectdata.size(); i++) {
                        MyUtils.SystemOut("====多选的时间====="+selectdata.get(i));
                        // Any selected date already in the leave list blocks the step. The
                        // calendar's strings are compared with vacatedata in the unpadded form.
                        for (int j = 0; j < vacatedata.size(); j++) {
                            if (selectdata.get(i).equals(vacatedata.get(j))) {
                                SimplexToast.show(VacateListActivity.this ,"选择的请假时间中有已请假的时间");
                                return;
                            }
                        }
                    }
                    // Stores a callback on the shared MyInstance; when it runs, the calendar goes
                    // back to single mode, is hidden until the list is fetched again, and the
                    // button is restored.
                    MyInstance.getInstance().setCallBacker(new   MyInstance.CallBacker<Object>() {
                        @Override
                        public void onCallBack(Object result) {
                            mDatePicker.setCancleSuccessBack();
                            mDatePicker.setVisibility(View.INVISIBLE);
                            mDatePicker.setMode(DPMode.SINGLE);
                            requestData();
                            mVacateBtn.setText("请假");
                            mDatePicker.setIsColorChange(true);
                            mDatePicker.invalidate();
                            tv_cancle.setVisibility(View.GONE);
                            mVacateBtn.setBackgroundResource(R.drawable.login_button);
                        }
                    });

                    // Several dates are padded and then sorted, and padded "yyyy-MM-dd" strings
                    // sort in date order. The range must be consecutive; otherwise a dialog shows
                    // and nothing is launched.
                    if (selectdata.size()>1) {
                        selectdata = getStringbigsmall(getSelectTime1(selectdata));
                        boolean isShow = getSuccession(selectdata);
                        if (!isShow) {
                            showDialog();
                            return;
                        } else {
                            intent = new Intent(VacateListActivity.this, MoredayVacateActivity.class);
                            moreselecttime = selectdata;
                            intent.putStringArrayListExtra("selectdata", (ArrayList<String>) moreselecttime);
                            startActivity(intent);
                        }
                    } else if (selectdata.size()==1) {
                        intent = new Intent(VacateListActivity.this, SingledayVacateActivity.class);
                        getSelectTime(selectdata); // 设置传给下个页面的参数
                        startActivity(intent);
                    } else {
                        SimplexToast.show(VacateListActivity.this, "请选择请假日期");
                    }
                    return;
                }
                mVacateBtn.setText("下一步");
                break;
            // Leaves multi-select mode without applying: it restores the button, clears the
            // selection and the last pick, and fetches the list again.
            case R.id.tv_cancle:
                mVacateBtn.setText("请假");
                mDatePicker.setIsColorChange(true);
                mVacateBtn.setBackgroundResource(R.drawable.login_button);
                tv_cancle.setVisibility(View.GONE);
                mDatePicker.setCancleSelectTime();
                mDatePicker.setMode(DPMode.SINGLE);
                selectdata.clear();
                clicktime = null;
                requestData();
                break;
            case R.id.reedit_button://重新编辑
                // Registers the refresh callback before launching, then chooses the single-day or
                // multi-day editor from the record's start and end days.
                MyInstance.getInstance().setCallBacker(new  MyInstance.CallBacker<Object>() {
                    @Override
                    public void onCallBack(Object result) {
                        mDatePicker.setVisibility(View.INVISIBLE);
                        mDatePicker.setMode(DPMode.SINGLE);
                        requestData();
                    }
                });
                if (getIsSingdayOrMoreday()) { //重新编辑
                    singledayVacate();
                } else {
                    moredayVacate();
                }
                break;
            case R.id.cancel_button://取消请假
                vacate_lly.setVisibility(View.VISIBLE);
                // The cancel button sits inside the details view, so that view has been inflated
                // when this runs.
                vacatedeview.setVisibility(View.GONE);
                mDatePicker.setMode(DPMode.SINGLE);
                mVacateBtn.setText("请假");
                requestCancelData();
                break;
        }
    }
    // 单选的参数设置
    private void getSelectTime(List<String> selectdata) {
        if (selectdata.size()==1) {
            selecttime = selectdata.get(0);
            int monthtime = Integer.valueOf(selecttime.substring(5, selecttime.lastIndexOf("-")));
            daynub = selecttime.lastIndexOf("-")+1;
            datelength = selecttime.length();
            int daytime = Integer.valueOf(selecttime.substring(daynub, datelength));
            String formatData = getFormatData(selecttime, monthtime, daytime);
            intent.putExtra("selecttime", formatData);
        }else {
            if (!mDatePicker.monthView.isClick) {
                selecttime = clicktime;
                if (selecttime == null) {//就是第一次更新view
                   getSingleDay();
                }
            } else {
                getSingleDay();
            }
            intent.putExtra("selecttime", selecttime);
        }
    }

    /**
     * Builds a padded "yyyy-MM-dd" from the shown year and month and today's day number; month 3
     * and day 5 give "-03-05".
     */
    private void getSingleDay() {
        if (mMonth <10 ) {
            selecttime = mYear+"-"+"0"+mMonth;
        }else {
            selecttime = mYear+"-"+mMonth;
        }
        if (mDay <10) {
            selecttime = selecttime+"-"+"0"+mDay;
        }else {
            selecttime = selecttime+"-"+mDay;
        }
    }

    /**
     * Returns a new padded list and leaves the input list unchanged; it overwrites the daynub and
     * datelength scratch fields.
     */
    private List<String> getSelectTime1(List<String> selectdata) {
        List<String> selecttime = new ArrayList<>();
        for (int i = 0; i < selectdata.size(); i++) {
            String selecttime2 = selectdata.get(i);
            int monthtime = Integer.valueOf(selecttime2.substring(5, selecttime2.lastIndexOf("-")));
            daynub = selecttime2.lastIndexOf("-")+1;
            datelength = selecttime2.length();
            int daytime = Integer.valueOf(selecttime2.substring(daynub, datelength));
            selecttime.add(getFormatData(selecttime2, monthtime, daytime));
        }
        return selecttime;
    }

    //多选的参参数设置
    private void moredayVacate() {
        moreselecttime = getReturneditTime();
        intent = new Intent(VacateListActivity.this, MoredayVacateActivity.class);
        intent.putStringArrayListExtra("selectdata", (ArrayList<String>) moreselecttime);
        intent.putExtra("vacateDetails_sc_2", vacateDetails_sc_2);
        startActivity(intent);
    }

    private void singledayVacate() {
        intent = new Intent(VacateListActivity.this, SingledayVacateActivity.class);
        intent.putExtra("vacateDetails_sc_2", vacateDetails_sc_2);
        startActivity(intent);
    }

    /**
     * Compares only the last two characters of the start and end dates, so "-05" and "-07" give
     * false, which means multi-day. The end date is cut with the start date's length, so both need
     * the same length, as padded dates have.
     */
    public boolean getIsSingdayOrMoreday() {
        String startTime = vacateDetails_sc_2.getStartDate();
        String endTime = vacateDetails_sc_2.getEndDate();
        String startTime1 = startTime.substring(startTime.length() - 2, vacateDetails_sc_2.getStartDate().length());
        String endTime1 = endTime.substring(startTime.length() - 2, vacateDetails_sc_2.getStartDate().length());
        if (startTime1.equals(endTime1)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Sorts the given list in place and records its first and last entries as the selection's
     * start and end.
     */
    public List<String> getStringbigsmall(List<String> selectdata) {
        Collections.sort(selectdata);
        selectStartTime = selectdata.get(0);
        selectendTime = selectdata.get(selectdata.size()-1);
        return selectdata;
    }

    /**
     * Uses only the day-of-month numbers. Each neighbour must be exactly one higher, so days 30
     * and 1 give -29 and the check fails, while a single entry passes.
     */
    private boolean getSuccession(List<String> selectdata) {
        int[] timerroge = new int[selectdata.size()];
        for (int i = 0; i < selectdata.size(); i++) {
            daynub = selectdata.get(i).lastIndexOf("-")+1;
            String time =  selectdata.get(i).substring(daynub, selectdata.get(i).length());
            timerroge[i] = Integer.valueOf(time);
            MyUtils.LogTrace("====拿出日期比较====="+timerroge[i]);
        }
        for (int i = 0; i < timerroge.length; i++) {
            if (i == timerroge.length-1)   break;
            if (timerroge[i+1]-timerroge[i] != 1) return false;
        }
        return true;
    }

    /**
     * Shows the hint dialog and dismisses it after 2000 ms through a Handler made on the calling
     * main thread.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.MyDialogTheme);
        dialog.setCanceledOnTouchOutside(true);
        View iView = View.inflate(mContext, R.layout.dialog_vacate_comfrim, null);
        TextView titleTextView = (TextView)iView.findViewById(R.id.tv_title);
        titleTextView.setText("请逐日连续选择请假日期");
        dialog.setContentView(iView);
        dialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 2000);
    }

    //重新编辑时按起止日期生成多天的日期列表
    public List<String> getReturneditTime() {
        moreselecttime = new ArrayList<>();
        String  startTime =  vacateDetails_sc_2.getStartDate();
        String  endTime =  vacateDetails_sc_2.getEndDate();
        int monthtime = startTime.lastIndexOf("-")+1;
        int daytimenubstartinit = Integer.valueOf(startTime.substring(monthtime, startTime.length()));
        int dayendinit = Integer.valueOf(endTime.substring(endTime.lastIndexOf("-")+1, endTime.length()));
        int daynubfor = dayendinit - daytimenubstartinit;
        if (daynubfor==1) {
            moreselecttime.add(startTime);
            moreselecttime.add(endTime);
        } else {
            for (int i = 0; i <=daynubfor; i++) {
                if (i==0) {
                    moreselecttime.add(startTime);
                } else if (i==daynubfor) {
                    moreselecttime.add(endTime);
                } else {
                    int daynub = daytimenubstartinit+i;
                    // The prefix ends just after the last hyphen, so adding a padded day number
                    // gives a full "yyyy-MM-dd".
                    String upTime = startTime.substring(0,monthtime);
                    if (daynub<10) {
                        moreselecttime.add(upTime+"0"+daynub);
                    }else {
                        moreselecttime.add(upTime+daynub);
                    }

                }
            }
        }
        return moreselecttime;//4-10 4-11 4-12 4-13 4-14
    }


}

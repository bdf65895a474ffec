/*
 * Shows one student's affairs (交待事宜) for a month on a calendar, and lets the user view, add, edit
 * or cancel the entry for a chosen day. requestData fetches the month's list on a worker thread
 * and hands it to mHandler on the main looper. The handler marks the dated cells through
 * updateView, then calls clickDate for the selected day. clickDate shows either the add button or
 * the no-entry image, or calls requsetDetailData, whose response in turn triggers
 * requsetOptionList to fill the grid. The worker threads and the handler share state through
 * fields: raw response strings, mDatas, mSelectedTime, mNowDate and the
 * isInit/isRefresh/isTodayAffairs flags.
 */
package com.torlanex.ibaby.view.affaris;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.datepicker.bizs.calendars.DPCManager;
import com.torlanex.ibaby.common.datepicker.bizs.decors.DPDecor;
import com.torlanex.ibaby.common.datepicker.cons.DPMode;
import com.torlanex.ibaby.common.datepicker.views.DatePicker;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.StringUtil;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.controller.adapter.MyOptionDetailsAdapter;
import com.torlanex.ibaby.model.requestVO.AffairsDetails_CS;
import com.torlanex.ibaby.model.requestVO.CancelOrderAffairs_CS;
import com.torlanex.ibaby.model.requestVO.OrderAffairs_CS;
import com.torlanex.ibaby.model.responseVO.AffairsDetails_SC;
import com.torlanex.ibaby.model.responseVO.CancelOrderAffairs_SC;
import com.torlanex.ibaby.model.responseVO.OrderAffairs_SC;
import com.torlanex.ibaby.model.responseVO.OrderAffairs_SC_2;
import com.torlanex.ibaby.model.responseVO.OrderObjectBean;
import com.torlanex.ibaby.model.responseVO.OrderOption;
import com.torlanex.ibaby.model.responseVO.OrderOptionList;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 交待事宜
 */

public class AffairsActivity extends Activity implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater mInflater;
    private GridView mGridView;
    private Gson mGson = null;
    /**
     * Calendar-format dates, one per affair of the loaded month; handed to DPCManager to choose
     * which cells get the corner mark, and cleared before each rebuild.
     */
    private List<String> mAffairDates;
    /**
     * Raw month-list response written by the requestData worker thread and parsed later by
     * mHandler on the main thread; the field is the only link between the two.
     */
    private String mCandlerRes_data = null;
    private String mCandlerReq_data = null;
    private String mCancelReqData = null;
    private String mCancelRes_data2 = null;
    /**
     * Last parsed month-list response; mDatas below is its object list.
     */
    private OrderAffairs_SC mOrderAffairs_sc;
    private SimpleDateFormat mDateFor;

    private ImageView mBack, mClickLeftTv, mClickRightTv, mNoOrderIv; // 没有交待事宜
    private TextView mYearTv, mMonthTv;
    private String studentId;
    private TextView tv_stuts;
    private List<String> mGradeNames;
    private AffairsDetails_SC mDetailsSc;
    private OrderObjectBean bean;
    private TextView mContextTv, mOrderPersonTv, mOrderTimeTv, tv_confirm;
    private LinearLayout mAffairsDetailLl;
    private RelativeLayout mEditCancelRl;

    private List<OrderOption> mList;
    private String mRes_ption;
    private TextView mAddAffairsTv, mCancelTv, mEditTv;
    private String nowDay;
    private Intent mIntent = null;
    private String sessionId = null;
    /**
     * Affairs of the month currently loaded; null or empty makes clickDate decide by date alone.
     */
    private List<OrderAffairs_SC_2> mDatas = null;
    private DatePicker mDatePicker;
    /**
     * True when today already has an affair; the add button then refuses today's date.
     */
    private boolean isTodayAffairs = false;
    /**
     * Today as yyyy-MM-dd, set only on the handler's first pass, so clickDate's non-matching
     * branch relies on that pass having run.
     */
    private String mNowDate;
    private Calendar mC;
    /**
     * Year and 1-based month the calendar currently shows, updated from the picker's change
     * callback.
     */
    private int mYear, mMonth, mDay;
    /**
     * Today's year, month and day, parsed once in init and compared against clicked dates.
     */
    private int nYear, nMoth, nDay;
    private MyOptionDetailsAdapter mAdapter;
    /**
     * Month key sent to the server as the execution date, in yyyy-MM form.
     */
    private String mDate;

    //传递的参数
    public static String EXECUTION_TIME = "time";
    /**
     * Intent extra keys used when launching the add and edit screens.
     */
    public static String STUDENT_ID = "student_id";
    public static String CON_ID = "id";
    public static String CONTENT = "content";
    public static String ORDER_OPTION = "option_order";
    private String mSelectedTime;
    private String mExecutionTime;
    private String mContent;
    private String mConfessId = null;
    /**
     * False until the handler's first successful month load has run its first-pass branch; reset
     * after adding today's entry so that branch runs again.
     */
    private boolean isInit = false;
    /**
     * Request codes for the add and edit screens; onActivityResult switches on the result code
     * instead.
     */
    private int resquestCode = 0;
    private int editRequestCode = 1;
    /**
     * When true, each month-list response re-runs clickDate on mSelectedTime; month navigation
     * sets it false.
     */
    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affairs);
        // Order matters: init creates the views, formatter and session fields that
        // initCalendarView and the request thread read.
        init();
        initCalendarView();
        requestData();

    }

    private void initCalendarView() {

        mC = Calendar.getInstance();
        mYear = mC.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March reads as 2 and becomes 3 here; the picker and the
        // month label both take the 1-based value.
        mMonth = mC.get(Calendar.MONTH) + 1;
        mDay = mC.get(Calendar.DATE);

        mYearTv.setText(mYear + "年");
        mMonthTv.setText(mMonth + "月");


        mDatePicker.setDate(mYear, mMonth);
        mDatePicker.setFestivalDisplay(false);
        mDatePicker.setHolidayDisplay(false);
        mDatePicker.setDeferredDisplay(false);


        // Lets a horizontal drag stay inside the picker while a mainly vertical drag goes to the
        // parent. For a move of 40 px sideways and 10 px down, the parent is kept from
        // intercepting. For 10 px sideways and 40 px down, interception is allowed again.
        mDatePicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                mDatePicker.requestDisallowInterceptTouchEvent(true);
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = x;
                        lastY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int offsetX = x - lastX;
                        int offsetY = y - lastY;
                        if (Math.abs(offsetX) > Math.abs(offsetY)) {

                            mDatePicker.requestDisallowInterceptTouchEvent(true);

                        } else {

                            mDatePicker.requestDisallowInterceptTouchEvent(false);
                        }

                }
                // Returning false leaves the event unconsumed, so the picker still gets its own
                // touch handling.
                return false;
            }

        });

        // Kept hidden until the first month list arrives; the handler makes it visible.
        mDatePicker.setVisibility(View.GONE);

    }

    /**
     * Raw screen coordinates of the last ACTION_DOWN, used to measure drag direction.
     */
    private int lastX;
    private int lastY;

    private void init() {
        mContext = AffairsActivity.this;
        mGson = new Gson();
        mInflater = LayoutInflater.from(this);
        mIntent = new Intent();
        mAffairDates = new ArrayList<>();
        mGradeNames = new ArrayList<>();

        mDateFor = new SimpleDateFormat("yyyy-MM-dd");

        // The second assignment replaces the first, so nowDay comes from MyDateUtils; the fixed
        // substring offsets at the end of init expect year at 0–3, month at 5–6 and day from 8.
        nowDay = mDateFor.format(new Date());
        nowDay = MyDateUtils.getCurrentTimeYMD();
        // Today is the initial selection, so the first clickDate call shows today's state.
        mSelectedTime = nowDay;


        mDate = MyDateUtils.initDateFormat("yyyy-MM");

        sessionId = UserInfoHelper.getInstance().getSessionId();
        // The active child is chosen by the LoveBabyConfig.Baby_ID index into the user's baby
        // list.
        studentId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId();

        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mClickLeftTv = (ImageView) findViewById(R.id.img_pre_month);
        mClickLeftTv.setOnClickListener(this);
        mClickRightTv = (ImageView) findViewById(R.id.img_last_month);
        mClickRightTv.setOnClickListener(this);

        mYearTv = (TextView) findViewById(R.id.yeartv);
        mMonthTv = (TextView) findViewById(R.id.monthtv);
        mGridView = (GridView) findViewById(R.id.option_gv);
        mContextTv = (TextView) findViewById(R.id.add_content);
        mOrderPersonTv = (TextView) findViewById(R.id.tv_order_person);
        mOrderTimeTv = (TextView) findViewById(R.id.tv_order_time);

        mEditTv = (TextView) findViewById(R.id.tv_edit);
        mEditTv.setOnClickListener(this);
        tv_stuts = (TextView) findViewById(R.id.tv_stus);

        tv_confirm = (TextView) findViewById(R.id.tv_comfirm_person);

        mAffairsDetailLl = (LinearLayout) findViewById(R.id.affairsDetailLl);

        mAddAffairsTv = (TextView) findViewById(R.id.tv_affairs);
        mAddAffairsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to today if a cancel or other path left the selection null.
                mSelectedTime = mSelectedTime == null ? nowDay : mSelectedTime;

                // Only one affair per day is expected for today; other dates are not checked here
                // and pass straight to the add screen.
                if (mSelectedTime.equals(nowDay) && isTodayAffairs) {
                    Toast.makeText(AffairsActivity.this,"当天已经有交待事宜，请选择其它时间！", Toast.LENGTH_SHORT).show();
                    return;
                }

                mIntent.setClass(AffairsActivity.this, AddOrderAffairsActivity.class);
                mIntent.putExtra(EXECUTION_TIME, mSelectedTime);
                mIntent.putExtra(STUDENT_ID, studentId);
                // The add screen's outcome arrives in onActivityResult, where result code 2
                // reloads the month.
                startActivityForResult(mIntent, resquestCode);
            }
        });
        mNoOrderIv = (ImageView) findViewById(R.id.iv_no_order);


        mCancelTv = (TextView) findViewById(R.id.tv_cancel);
        mCancelTv.setOnClickListener(this);

        mDatePicker = (DatePicker) findViewById(R.id.datepicker);
        mEditCancelRl = (RelativeLayout) findViewById(R.id.edit_cancel);
        // Hidden here and again in initCalendarView, which runs later; only the handler shows it.
        mDatePicker.setVisibility(View.INVISIBLE);
        mDatePicker.setBackgroundResource(R.color.bgk_split_color);

        // Splits today's yyyy-MM-dd string by position into year, month and day integers, e.g.
        // month text "03" parses to 3.
        nYear = Integer.parseInt(nowDay.substring(0, 4).toString());
        nMoth = Integer.parseInt(nowDay.substring(5, 7).toString());
        nDay = Integer.parseInt(nowDay.substring(8, nowDay.length()).toString());

    }

    /**
     * 更新视图
     *
     * @param datas
     */
    private void updateView(final List<OrderAffairs_SC_2> datas) {

        // Clearing first keeps marks from an earlier month from carrying over.
        mAffairDates.clear();
        //准备数据
        for (int j = 0; datas != null && j < datas.size(); j++) {
            mAffairDates.add(MyDateUtils.getData3(datas.get(j).getExecutionTime()));
        }


        // Draws a filled triangle in each marked cell, with corners at the cell centre, 70 px up
        // and 70 px left of it, and 70 px straight above it.
        mDatePicker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorTR(Canvas canvas, Rect rect, Paint paint, String day) {
                super.drawDecorTR(canvas, rect, paint, day);

                paint.setColor(Color.parseColor("#ff82c50e"));
                Path path = new Path();

                path.moveTo(rect.centerX(), rect.centerY());
                path.lineTo(rect.centerX() - 70, rect.centerY() - 70);
                path.lineTo(rect.centerX(), rect.centerY() - 70);
                path.close();
                canvas.drawPath(path, paint);
            }
        });

        // mAffairDates holds one converted date per affair in the month and decides which cells get the
        // corner mark.
        DPCManager.getInstance().setDecorTR(mAffairDates);

        // Single selection: each tap reports one date to the listener below.
        mDatePicker.setMode(DPMode.SINGLE);
        mDatePicker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                // The picker's date string is converted to the yyyy-MM-dd form compared in
                // clickDate, and also stored as the selection used by add, edit and refresh.
                String data1 = null;
                data1 = MyDateUtils.getData4(date);
                mSelectedTime = data1;
                clickDate(data1);
            }
        });

        mDatePicker.setOnDateChangeListener(new DatePicker.OnDateChangeListener() {
            @Override
            public void OnDateChange(String s, int flag) {
                // Flag 0 carries the year and flag 1 the month; only a month report reloads data,
                // so mYear must already hold the new year when the month arrives.
                switch (flag) {
                    case 0://年
                        mYearTv.setText(s + "年");
                        mYear = Integer.valueOf(s);
                        break;
                    case 1://月
                        mMonthTv.setText(s + "月");
                        mMonth = Integer.valueOf(s);
                        // Pads to two digits so the key matches yyyy-MM, e.g. month 3 gives "-03"
                        // and month 11 gives "-11".
                        if (mMonth < 10) {
                            mDate = mYear + "-0" + mMonth;
                        } else {
                            mDate = mYear + "-" + mMonth;
                        }

                        //交待事宜请求接口
                        isRefresh = false;
                        requestData();
                        break;
                }

            }
        });

        mDatePicker.setVisibility(View.VISIBLE);

    }

    /**
     * 初次进入和点击日历格子，根据时间自动请求并显示详情
     */
    private void clickDate(String date) {

        // Clears all three result views first; each branch below then shows exactly the one it
        // chooses.
        mAffairsDetailLl.setVisibility(View.GONE);
        mAddAffairsTv.setVisibility(View.GONE);
        mNoOrderIv.setVisibility(View.GONE);

        boolean afterNow = false;
        boolean afterNowDay = false;
        boolean todayOrder = false;
        // Normalises the date; a null result falls back to today's mNowDate.
        String data4 = MyDateUtils.getData4(date);
        if (data4 == null) {
            data4 = mNowDate;
        }


        try {

            // Parsed dates fall at midnight. A future day gives afterNow true, while today and
            // past days give afterNowDay true. todayOrder is true only for today, so today sets
            // both afterNowDay and todayOrder. A parse failure leaves all three false.
            afterNow = mDateFor.parse(data4).after(new Date());
            afterNowDay = mDateFor.parse(data4).before(new Date());
            todayOrder = MyDateUtils.IsToday(data4);


        } catch (ParseException e) {
            e.printStackTrace();
        }

        // With no affairs this month, the clicked date is compared with today's parsed fields:
        // today or later shows the add button, and earlier shows the no-entry image. With today as
        // month 5, day 10, clicking month 5 day 9 falls to the else branch and shows no-entry.
        // Clicking month 6 day 1 takes the nMoth < nowClickMoth branch and shows the add button.
        if (mDatas == null || mDatas.size() == 0) {
            String monthStr = data4.subSequence(5, 7).toString();
            String yearStr = data4.substring(0, 4).toString();
            String dayStr = data4.substring(8, data4.length()).toString();

            int nowClickMoth = Integer.valueOf(monthStr).intValue();
            int nowClickYear = Integer.valueOf(yearStr).intValue();
            int nowClickDay = Integer.valueOf(dayStr).intValue();
            mAffairsDetailLl.setVisibility(View.GONE);

            if (nYear < nowClickYear) {
                showAddAffairsView();
                mEditCancelRl.setBackgroundResource(R.color.white);
            } else if (nYear == nowClickYear) {
                if (nMoth <= nowClickMoth) {

                    if (nMoth == nowClickMoth && nDay <= nowClickDay) {
                        showAddAffairsView();
                        mEditCancelRl.setBackgroundResource(R.color.white);
                    } else if (nMoth < nowClickMoth) {
                        showAddAffairsView();
                        mEditCancelRl.setBackgroundResource(R.color.white);
                    } else {
                        showNoOrderMessage();
                    }


                } else {
                    showNoOrderMessage();
                }
            } else {
                showNoOrderMessage();
            }
        }

        // Each affair either matches the clicked date and starts a detail request, or resets the
        // views by comparing months. The detail response is posted to the main thread and runs
        // after this loop returns, so its view settings win over those of later non-matching
        // entries.
        for (int i = 0; mDatas != null && i < mDatas.size(); i++) {

            String executionTime = mDatas.get(i).getExecutionTime();

            String status = mDatas.get(i).getStatus();
            String data5 = MyDateUtils.getData4(executionTime);

            // Both sides went through getData4, so the comparison is on the same yyyy-MM-dd form.
            if (data5.equals(data4)) {
                mConfessId = mDatas.get(i).getConfessId();
                // mConfessId is kept for the cancel and edit buttons, which act on the last
                // matched affair.
                requsetDetailData(mConfessId, status, data4, todayOrder, afterNow);

            } else {

                String monthStr = mNowDate.subSequence(5, 7).toString();
                String yearStr = mNowDate.substring(0, 4).toString();
                int nowMoth = Integer.valueOf(monthStr).intValue();
                int nowYear = Integer.valueOf(yearStr).intValue();


                mAffairsDetailLl.setVisibility(View.GONE);
                // Compares the displayed month with today's month: a later month offers adding, an
                // earlier one shows no-entry, and the current month decides by the day flags.
                if (mYear > nowYear || (mYear == nowYear && mMonth > nowMoth)) {
                    mAddAffairsTv.setVisibility(View.VISIBLE);
                    mNoOrderIv.setVisibility(View.GONE);
                } else if (mYear < nowYear || (mYear == nowYear && mMonth < nowMoth)) {
                    mNoOrderIv.setVisibility(View.VISIBLE);
                    mAddAffairsTv.setVisibility(View.GONE);
                } else {

                    // For today both afterNowDay and todayOrder are true; the later
                    // showAddAffairsView call overrides showNoOrderMessage, so today offers adding
                    // and past days show no-entry.
                    if (afterNowDay) {
                        showNoOrderMessage();
                    }

                    if (afterNow) {
                        showAddAffairsView();
                        mEditCancelRl.setBackgroundResource(R.color.white);
                    }

                    if (todayOrder) {
                        showAddAffairsView();
                        mEditCancelRl.setBackgroundResource(R.color.white);
                    }
                }
            }

        }


    }

    private void showNoOrderMessage() {

        // Also hides cancel and edit, which a previous detail view may have shown.
        mNoOrderIv.setVisibility(View.VISIBLE);
        mAddAffairsTv.setVisibility(View.GONE);
        mAffairsDetailLl.setVisibility(View.GONE);
        mCancelTv.setVisibility(View.GONE);
        mEditTv.setVisibility(View.GONE);

    }

    /**
     * 给交待事宜详情赋值和显示
     *
     * @param bean
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showAffairsDetailsView(OrderObjectBean bean, String time) {
        mNoOrderIv.setVisibility(View.GONE);
        mAddAffairsTv.setVisibility(View.GONE);
        mAffairsDetailLl.setVisibility(View.VISIBLE);

        // Kept for reference; the content below is converted through StringUtil before display.
        mExecutionTime = bean.getExecutionTime();

        mOrderPersonTv.setText(bean.getPersonName() + "(" + bean.getPersonRoleName() + ")");
        mOrderTimeTv.setText(bean.getPublishTime());
        mContent = bean.getContent();
        mContextTv.setText(StringUtil.stringToEmoji(this, bean.getContent()));
        // The confirmer is written only when present; the unfinished branch clears it beforehand
        // so an old name does not remain.
        if (!TextUtils.isEmpty(bean.getCompletePerson())) {
            tv_confirm.setText(bean.getCompletePerson());
        }
    }

    /**
     * @param value:某天对应的状态
     */

    private void requsetDetailData(final String confessId, final String value, final String time, final boolean todayOrder, final boolean afterNow) {

        // Status "1" (cancelled) keeps the add button that clickDate may have shown; other
        // statuses hide both views until the response decides.
        if (!value.equals("1")) {
            mAddAffairsTv.setVisibility(View.GONE);
            mAffairsDetailLl.setVisibility(View.GONE);
        }

        // Network work runs on a worker thread; the parsed result is applied on the main looper
        // through mHandler.post.
        new Thread() {
            @Override
            public void run() {
                AffairsDetails_CS affairsDetails_cs = new AffairsDetails_CS();
                affairsDetails_cs.setSessionId(sessionId);
                affairsDetails_cs.setConfessId(confessId);
                final String reqDetails = mGson.toJson(affairsDetails_cs);
                String AffairsDetailsUrl = LoveBabyConfig.affairsDetailsUrl;
                try {
                    final String resDetails = MyOkHttp.getInstance().post(AffairsDetailsUrl, reqDetails);
                    MyUtils.LogTrace("详情返回数据=====" + resDetails);
                    mHandler.post(new Runnable() {
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void run() {
                            // Only code 1 updates the view; any other code or a null parse leaves
                            // the views as set before the request.
                            mDetailsSc = mGson.fromJson(resDetails, AffairsDetails_SC.class);
                            if (mDetailsSc != null) {
                                int code = mDetailsSc.getCode();
                                if (code == 1) {
                                    bean = mDetailsSc.getObject();
                                    // Status strings: "0" unfinished, "2" completed, "1"
                                    // cancelled.
                                    switch (value) {
                                        case "0":
                                            //未完成
                                            tv_stuts.setText("未完成");
                                            tv_confirm.setText("");
                                            showAffairsDetailsView(bean, time);

                                            // Only unfinished affairs for today or a later day can
                                            // still be cancelled or edited.
                                            if (todayOrder || afterNow) {
                                                mCancelTv.setVisibility(View.VISIBLE);
                                                mEditTv.setVisibility(View.VISIBLE);
                                            } else {
                                                mCancelTv.setVisibility(View.GONE);
                                                mEditTv.setVisibility(View.GONE);
                                            }
                                            mEditCancelRl.setBackgroundResource(R.color.white);
                                            break;
                                        case "2":
                                            //已完成
                                            tv_stuts.setText("已完成");
                                            showAffairsDetailsView(bean, time);
                                            mCancelTv.setVisibility(View.GONE);
                                            mEditTv.setVisibility(View.GONE);
                                            mEditCancelRl.setBackgroundResource(R.color.bgk_split_color);
                                            break;

                                        case "1":
                                            //已取消
                                            tv_stuts.setText("已撤销");
                                            mAffairsDetailLl.setVisibility(View.GONE);
                                            mAddAffairsTv.setVisibility(View.VISIBLE);
                                            break;
                                    }

                                    // The option grid is requested after every successful detail
                                    // load; initOptionView needs the bean assigned just above.
                                    requsetOptionList();
                                }
                            }
                        }
                    });


                } catch (IOException e) {
                    // A failed request is only logged, so the detail area stays hidden.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void showAddAffairsView() {
        mAddAffairsTv.setVisibility(View.VISIBLE);
        mNoOrderIv.setVisibility(View.GONE);
        mAffairsDetailLl.setVisibility(View.GONE);
        // Resets text, colour and background each time, so the button looks the same whichever
        // path showed it.
        mAddAffairsTv.setText("添加交待事宜");
        mAddAffairsTv.setTextColor(Color.parseColor("#ffffffff"));
        mAddAffairsTv.setBackgroundResource(R.drawable.option_shape_bg);

    }

    /**
     * 初始化Gridview的
     */

    private void initOptionView(List<OrderOption> mList) {
        mGridView = (GridView) findViewById(R.id.option_gv);
        // Combines the server's full option list with the chosen affair's matter list, so this
        // must run after a detail response has set bean.
        mAdapter = new MyOptionDetailsAdapter(this, mList, bean.getMatterList());
        mGridView.setAdapter(mAdapter);
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_last_month://按月份刷新数据
                // Month arrows only move the picker; data for the new month is requested from the
                // OnDateChangeListener when it reports flag 1.
                mDatePicker.monthChange(true);

                break;
            case R.id.img_pre_month:
                mDatePicker.monthChange(false);
                break;
            case R.id.tv_cancel://撤销交待事宜
                // Cancels the affair whose id clickDate last stored in mConfessId.
                requsetCancelDatas();
                break;

            case R.id.tv_edit://编辑
                // Edit needs a loaded detail bean; it sends the affair's matters, text, id and
                // date, and result code 1 reloads the month.
                if (bean != null) {
                    mSelectedTime = mSelectedTime == null ? nowDay : mSelectedTime;
                    mIntent.setClass(AffairsActivity.this, EditAffairsActivity.class);
                    mIntent.putExtra(ORDER_OPTION, (Serializable) bean.getMatterList());
                    mIntent.putExtra(CONTENT, mContent);
                    mIntent.putExtra(CON_ID, mConfessId);
                    mIntent.putExtra(EXECUTION_TIME, mSelectedTime);

                    startActivityForResult(mIntent, editRequestCode);
                }


                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Switches on the result code, so either launched screen can return 1 or 2 to trigger a
        // reload.
        switch (resultCode) {
            case 1://已经修改和编辑
                isRefresh = true;
                requestData();
                break;
            case 2://添加成功，重新刷新界面。
                String executionTime = data.getStringExtra("mExecutionTime");
                String mData = MyDateUtils.getData4(executionTime);
                // An entry added for today blocks further adds today; resetting isInit makes the
                // next response rerun the first-pass branch and refresh mNowDate.
                if (mData.equals(nowDay)) {
                    isTodayAffairs = true;
                    isInit = false;
                }
                // Makes the handler re-run clickDate on the current selection once the new month
                // list arrives.
                isRefresh = true;
                requestData();
                break;
        }

    }

    private void requestData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OrderAffairs_CS orderAffairsCs = new OrderAffairs_CS();
                orderAffairsCs.setSessionId(sessionId);
                orderAffairsCs.setStudentId(studentId);
                // Requests only the month in mDate, so marks and mDatas cover that month alone.
                orderAffairsCs.setExecutionDate(mDate);

                mCandlerReq_data = mGson.toJson(orderAffairsCs);
                String orderAffairsUrl = LoveBabyConfig.orderAffairsUrl;
                try {
                    mCandlerRes_data = MyOkHttp.getInstance().post(orderAffairsUrl, mCandlerReq_data);
                    MyUtils.LogTrace("返回的数据:" + mCandlerRes_data);
                    Message message = Message.obtain();
                    message.what = 200;
                    // Message 200 tells the handler to parse mCandlerRes_data, which was written
                    // just before.
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    // On failure no message is sent, so the calendar keeps its previous state or
                    // stays hidden on first load.
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Runs on the main looper so every view update happens on the UI thread; message 200 handles
     * the month list and 201 the option list.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    mOrderAffairs_sc = mGson.fromJson(mCandlerRes_data, OrderAffairs_SC.class);
                    // The month list uses the string code "1" for success; other codes show the
                    // server's message.
                    if (mOrderAffairs_sc.getCode().equals("1")) {
                        mDatas = mOrderAffairs_sc.getObject();
                        updateView(mDatas);
                        mDatePicker.setVisibility(View.VISIBLE);

                        //初次是今天，刷新是选择的日期
                        if (!isInit) {
                            mNowDate = mDateFor.format(new Date());

                            if (mDatas != null) {
                                for (int i = 0; i < mDatas.size(); i++) {
                                    String execuTime = mDatas.get(i).getExecutionTime();
                                    if (mNowDate.equals(execuTime)) {
                                        isTodayAffairs = true;
                                    }
                                }
                            }
                            clickDate(mSelectedTime);
                            isInit = true;
                        }

                        // Runs for refreshes after add, edit or cancel; month navigation sets
                        // isRefresh false to skip it.
                        if (isRefresh) {
                            clickDate(mSelectedTime);
                        }
                    } else {
                        ToastUtils.show(mOrderAffairs_sc.getMessage());
                    }

                    break;

                case 201:
                    // Parses the response stored by requsetOptionList's worker thread.
                    OrderOptionList optionList = mGson.fromJson(mRes_ption, OrderOptionList.class);

                    if (optionList.getCode().equals("1")) {

                        mList = optionList.getObject();

                        initOptionView(mList);

                    } else {
                        ToastUtils.show(optionList.getMessage());
                    }


                    break;

            }
        }
    };

    private void requsetOptionList() {
        new Thread() {
            @Override
            public void run() {
                String orderAffairsListUrl = LoveBabyConfig.orderAffairsListUrl;

                try {
                    // The session id is posted as the whole request body, not wrapped in a JSON
                    // object like the other requests.
                    mRes_ption = MyOkHttp.getInstance().post(orderAffairsListUrl, sessionId);
                    MyUtils.LogTrace("交待事宜项：" + mRes_ption);
                    // Message 201 hands mRes_ption to the handler, which builds the option grid.
                    mHandler.sendEmptyMessage(201);


                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    private void requsetCancelDatas() {
        new Thread() {
            @Override
            public void run() {
                CancelOrderAffairs_CS cancelOrderAffairs_cs = new CancelOrderAffairs_CS();
                // Uses the id stored by the last matching clickDate.
                cancelOrderAffairs_cs.setConfessId(mConfessId);
                cancelOrderAffairs_cs.setSessionId(sessionId);
                mCancelReqData = mGson.toJson(cancelOrderAffairs_cs);
                String cancelAffairsUrl = LoveBabyConfig.cancelAffairsUrl;
                try {
                    mCancelRes_data2 = MyOkHttp.getInstance().post(cancelAffairsUrl, mCancelReqData);
                    MyUtils.LogTrace("请假返回的数据：" + mCancelRes_data2);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            CancelOrderAffairs_SC cancelOrderAffairs_sc = mGson.fromJson(mCancelRes_data2, CancelOrderAffairs_SC.class);
                            // On success the picker is hidden and its selection cleared, the
                            // selection reverts to today, and the marks and today flag are reset.
                            // With isRefresh true, the reload then redraws the calendar and
                            // re-runs clickDate.
                            if (cancelOrderAffairs_sc.getCode().equals("1")) {
                                mAffairsDetailLl.setVisibility(View.GONE);
                                mAddAffairsTv.setVisibility(View.VISIBLE);
                                isRefresh = true;
                                isTodayAffairs = false;
                                mDatePicker.setVisibility(View.GONE);
                                mDatePicker.setCancleSelectTime();
                                mSelectedTime = MyDateUtils.getData3(mNowDate);
                                mAffairDates.clear();
                                requestData();
                            }

                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

}

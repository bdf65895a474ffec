/*
 * Shows one child's daily health-check records, split into a morning section and a noon section,
 * for a day picked on a month calendar. Picking a day or changing month updates currentTime and
 * calls requestDayDetailsData. That method sends the request on a worker thread and passes the
 * reply, tagged with its date, to mHandler on the UI thread. mHandler drops replies whose date no
 * longer equals currentTime, parses the rest with Gson, and updateView fills ViewStub sections
 * that are inflated on first use, using CommonAdapter lists of illness types and photos. initView
 * runs before initCalendarView and initData because both read the date fields it sets.
 */
package com.torlanex.ibaby.view.morningcheck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.datepicker.cons.DPMode;
import com.torlanex.ibaby.common.datepicker.views.DatePicker;
import com.torlanex.ibaby.common.datepicker.views.MonthView;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.SimplexToast;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.requestVO.SeeCheckResultDetails_CS;
import com.torlanex.ibaby.model.responseVO.SeeCheckDetails_SC;
import com.torlanex.ibaby.model.responseVO.SeeCheckDetails_SC_2;
import com.torlanex.ibaby.model.responseVO.SeeCheckDetails_SC_3;
import com.torlanex.ibaby.view.message.MessageChangeReadEvent;
import com.torlanex.ibaby.view.myView.MyShowPictureActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 晨检详情界面
 */

public class MorningCheckActivity extends Activity implements View.OnClickListener {


    private DatePicker mDatePicker;

    private TextView mSelectTimeTV;

    /**
     * mNextMonth is bound to img_pre_month and steps back one month. mLastMonth is bound to
     * img_last_month, steps forward, and is made unclickable while the shown month equals the
     * month held in calendar.
     */
    private ImageView mBack, mNextMonth, mLastMonth;

    /**
     * mMonth is 1-based (Calendar.MONTH plus one), so the month handlers wrap at 13 and 0 rather
     * than at 12 and -1.
     */
    private int mYear, mMonth, mDay;
    /**
     * currentTime is the selection key: it is compared with each picked date and with the date
     * carried by each reply. It holds "yyyy-MM-dd" after initView and only "yyyy-MM" after a month
     * change.
     */
    private String currentTime, mMsgBusiTime;

    /**
     * Message.what value for a finished request; mHandler ignores any other value.
     */
    private final int mTag = 1;

    /**
     * Read once in initView and then reused as "today" by the month handlers; it is never
     * refreshed afterwards.
     */
    private Calendar calendar;
    private TextView mYearTv, mMonthTv;
    private String sessionId = null;
    private Context mContext = null;
    private ImageView mNodataView;
    private String studentId = null;
    private String schoolId = null;
    /**
     * The morning photo URLs. The field is reassigned on each morning render and read again when a
     * photo is tapped, so the viewer gets the list from the latest render.
     */
    private List<String> photoUrlList = new ArrayList<String>();

    //解析
    private SeeCheckDetails_SC seeCheckDetails_sc = null;
    private SeeCheckDetails_SC_2 seeCheckDetails_sc_2_M = null;
    private SeeCheckDetails_SC_2 seeCheckDetails_sc_2_N = null;
    private List<SeeCheckDetails_SC_2> seeCheckDetails_sc_2s = null;
    /**
     * Shared by both sections: it is reassigned by the morning render and then by the noon render.
     * Each adapter keeps the list it was given when it was built.
     */
    private List<SeeCheckDetails_SC_3> seeCheckDetails_sc_3s = null;

    //请求参数
    private Gson mGson = null;
    //上午控件
    private View mMornCheckView;
    /**
     * Both sections sit in ViewStubs. mMornCheckView and mNoonCheckView stay null until the first
     * record of their type arrives, so the null checks elsewhere mean "not inflated yet".
     */
    private ViewStub mMornCheckStub;
    private TextView mMorningCheckTv, mMarkTimeTv, mTemperatureTv, mMComment;
    private RecyclerView mRecylerView_M;
    private CommonAdapter<SeeCheckDetails_SC_3> adapter_M = null;
    private RecyclerView mRecylImag_M;
    private CommonAdapter<String> adapterImg_M = null;
    //中午控件
    private View mNoonCheckView;
    private ViewStub mNoonCheckViewStub;
    private RecyclerView mRecylerView_N;
    private CommonAdapter<SeeCheckDetails_SC_3> adapter_N = null;
    private TextView mNoonCheckTv, NoonTimeTv, NoonTemperatureTv, mNComment;
    private RecyclerView mRecylImag_N;
    private CommonAdapter<String> adapterImg_N = null;
    /**
     * Noon counterpart of photoUrlList; it stays null until a noon record is drawn.
     */
    private List<String> photoUrlList_N;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morning_check);
        initView();
        initCalendarView();
        initData();
    }

    // 初始化控件
    private void initView() {
        // mMsgBusiTime is assigned only when the extra is non-empty; otherwise it keeps its null
        // default.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("MsgBusiTime"))) {
            mMsgBusiTime = getIntent().getStringExtra("MsgBusiTime");
        }
        mContext = this;
        mGson = new Gson();
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);
        mSelectTimeTV = (TextView) findViewById(R.id.tv_select_leave_time);
        mDatePicker = (DatePicker) findViewById(R.id.datepicker);

        mNextMonth = (ImageView) findViewById(R.id.img_pre_month);
        mLastMonth = (ImageView) findViewById(R.id.img_last_month);
        mNextMonth.setOnClickListener(this);
        mLastMonth.setOnClickListener(this);
        mYearTv = (TextView) findViewById(R.id.yeartv);
        mMonthTv = (TextView) findViewById(R.id.monthtv);
        calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mNodataView = (ImageView) findViewById(R.id.nodata_img);
        // Zero-pads month and day to two digits. For example, month 3 and day 5 give the year
        // followed by "-03-05", and month 11 and day 20 give the year followed by "-11-20".
        if (mMonth < 10) {
            currentTime = mYear + "-0" + mMonth;
        } else {
            currentTime = mYear + "-" + mMonth;
        }
        if (mDay < 10) {
            currentTime = currentTime + "-0" + mDay;
        } else {
            currentTime = currentTime + "-" + mDay;
        }

    }

    //初始化日历
    private void initCalendarView() {
        mDatePicker.setDate(mYear, mMonth);
        mYearTv.setText(mYear + "年");
        mMonthTv.setText(mMonth + "月");
        mDatePicker.setDate(mYear, mMonth);
        // SINGLE mode lets only one day be selected at a time.
        mDatePicker.setMode(DPMode.SINGLE);
        mDatePicker.setFestivalDisplay(false);
        mDatePicker.setHolidayDisplay(false);
        mDatePicker.setDeferredDisplay(false);
        mDatePicker.setIsColorChange(true);//设置单选的颜色
        mDatePicker.setMonthMoveRightEable(false);
        // Tapping the already selected day sends no request. A new day is stored in currentTime
        // before clickDate runs, so the request and the reply filter in mHandler both see that
        // day.
        mDatePicker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                if (!currentTime.equals(date)) {
                    currentTime = date;
                    clickDate(date);
                }
            }
        });
        // The picker reports its own month moves here; true moves forward and false moves back, as
        // handled by monthChange.
        mDatePicker.setCallBack(new MonthView.MonthViewCallBack<Boolean>() {
            @Override
            public void onCallBack(Boolean aBoolean) {
                monthChange(aBoolean);
            }
        });
        mDatePicker.setVisibility(View.VISIBLE);//关闭隐藏视图

    }


    private void initData() {
        // Uses fresh Calendar instances and disables the forward arrow when the first shown month
        // is the current one, the same test the month handlers apply later.
        if (mYear == Calendar.getInstance().get(Calendar.YEAR) &&
                mMonth == (Calendar.getInstance().get(Calendar.MONTH) + 1)) {
            mLastMonth.setClickable(false);
            mLastMonth.setImageResource(R.mipmap.ty_xyb2x);
        }
        // The session id and the student and school ids of the babyInfoList entry at
        // LoveBabyConfig.Baby_ID are read once here. Every later request reuses them.
        sessionId = UserInfoHelper.getInstance().getSessionId();
        studentId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId();
        schoolId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSchoolId();

        // 请求数据
        requestDayDetailsData();


    }

    //请求数据
    private void requestDayDetailsData() {
        // The date is copied into a final local, so the request body and the date tag on its reply
        // stay the same even if the user picks another day while the call is running.
        final String checkDate = currentTime;
        // Each request gets a new thread, so several can run at once. The date check in mHandler
        // keeps only the reply that matches the current selection.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SeeCheckResultDetails_CS mResultDetails_CS = new SeeCheckResultDetails_CS();
                mResultDetails_CS.setCheckDate(checkDate);
                mResultDetails_CS.setSessionId(sessionId);
                mResultDetails_CS.setStudentId(studentId);
                mResultDetails_CS.setSchoolId(schoolId);
                // Gson serializes the date, session id, student id and school id into the JSON
                // request body.
                String reqData = mGson.toJson(mResultDetails_CS);
                String mUrl = LoveBabyConfig.seeCheckResultUrl;
                // 请求体含会话 id，日志只记日期
                MyUtils.LogTrace("每天详情请求=======" + checkDate);
                // 开始请求
                try {
                    // The requested date and the response travel together in the message, so the
                    // handler can match them to the selected date. On IOException the previous
                    // records are cleared for the selected date and a toast is shown.
                    String resData = MyOkHttp.getInstance().post(mUrl, reqData);
                    MyUtils.LogTrace("每天详情返回========" + resData);
                    Message message = Message.obtain();
                    message.what = mTag;
                    message.obj = new String[]{checkDate, resData};
                    mHandler.sendMessage(message);
                } catch (IOException e) {
                    e.printStackTrace();
                    // The failure handling is posted to mHandler so that views are touched only on
                    // the thread that owns the handler.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (checkDate.equals(currentTime)) {
                                showNoData();
                                SimplexToast.show(MorningCheckActivity.this, "网络请求失败");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    //处理数据
    private Handler mHandler = new Handler() {
        // The handler was built with the no-argument constructor while the activity was being
        // created, so it is bound to the main thread's Looper and may update views directly.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only a completed request posts mTag, and a response for a date other than the
            // selected one is ignored. A JsonSyntaxException is printed and the views stay
            // unchanged.
            if (msg.what == mTag) {
                String[] result = (String[]) msg.obj;
                if (!result[0].equals(currentTime)) {
                    return;
                }
                try {
                    // The parsed reply is kept in a field because updateView reads it from there.
                    // Code 1 posts MessageChangeReadEvent(true) to EventBus subscribers and then
                    // redraws. Any other code shows the server message and leaves the current
                    // views as they are.
                    seeCheckDetails_sc = mGson.fromJson(result[1], SeeCheckDetails_SC.class);
                    if (seeCheckDetails_sc.getCode() == 1) {
                        EventBus.getDefault().post(new MessageChangeReadEvent(true));
                        updateView();//数据回来更新视图

                    } else {
                        SimplexToast.show(MorningCheckActivity.this, seeCheckDetails_sc.getMessage());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }
        }
    };

    //选择日期事件
    private void clickDate(String date) {
        // The date argument is not read; the request uses currentTime, which onDatePicked set just
        // before this call.
        requestDayDetailsData();
    }


    // 更新视图
    private void updateView() {
        seeCheckDetails_sc_2s = seeCheckDetails_sc.getObject();
        // Both sections are hidden and the no-data image shown first, so that a section missing
        // from the new day's data does not keep showing the previous day's content. An empty or
        // missing list leaves only the no-data image visible.
        showNoData();
        if (seeCheckDetails_sc_2s != null) {
            // checkType "0" goes to the morning section, "1" to the noon section, and any other
            // value is skipped. If two entries have the same type, the later one wins, because
            // each call rebinds that section's texts and adapters.
            for (int i = 0; i < seeCheckDetails_sc_2s.size(); i++) {
                //晨检
                if (seeCheckDetails_sc_2s.get(i).getCheckType().equals("0")) {
                    initMornCheckView(seeCheckDetails_sc_2s.get(i));
                }
                //中检
                else if (seeCheckDetails_sc_2s.get(i).getCheckType().equals("1")) {
                    initNoonCheckView(seeCheckDetails_sc_2s.get(i));
                }
            }
        }
    }

    /**
     * Used both by updateView and on network failure. The null checks skip sections whose stub has
     * not been inflated yet.
     */
    private void showNoData() {
        if (mMornCheckView != null) {
            mMornCheckView.setVisibility(View.GONE);//清空上次的视图
        }
        if (mNoonCheckView != null) {
            mNoonCheckView.setVisibility(View.GONE);
        }
        mNodataView.setVisibility(View.VISIBLE);
    }

    //上午晨检
    private void initMornCheckView(SeeCheckDetails_SC_2 seeCheckDetails_sc_2_M) {
        // Hides the no-data image without checking the fields of the record; the noon path first
        // requires a non-empty checkResult.
        this.seeCheckDetails_sc_2_M = seeCheckDetails_sc_2_M;
        mNodataView.setVisibility(View.GONE);
        // A ViewStub can be inflated only once, so the first call inflates it and caches the child
        // views in fields. Later calls reuse those fields.
        if (mMornCheckView == null) {
            mMornCheckStub = (ViewStub) findViewById(R.id.check_morning_details);
            mMornCheckView = mMornCheckStub.inflate();
            LinearLayout morning_view = (LinearLayout) findViewById(R.id.check_morning_details_view);
            mMorningCheckTv = (TextView) morning_view.findViewById(R.id.tv_morning_check);
            mMarkTimeTv = (TextView) morning_view.findViewById(R.id.tv_markTime);
            mTemperatureTv = (TextView) morning_view.findViewById(R.id.tv_temperature);
            mMComment = (TextView) morning_view.findViewById(R.id.tv_comment);

            //上午平时检查
            mRecylerView_M = (RecyclerView) morning_view.findViewById(R.id.mRecyclerCheck_M);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            mRecylerView_M.setLayoutManager(layoutManager);

            //上午图片
            mRecylImag_M = (RecyclerView) morning_view.findViewById(R.id.mRecyImg_M);
            // Photos are laid out three per row.
            GridLayoutManager layoutManager_img = new GridLayoutManager(mContext, 3);
            mRecylImag_M.setLayoutManager(layoutManager_img);

        }
        mMornCheckView.setVisibility(View.VISIBLE);
        //获取数据
        // 获取检查结果
        if (seeCheckDetails_sc_2_M.getCheckResult().equals("0")) {
            mMorningCheckTv.setText("重点观察");//红
            mMorningCheckTv.setTextColor(Color.parseColor("#fc5f84"));
        } else if (seeCheckDetails_sc_2_M.getCheckResult().equals("1")) {//黄
            mMorningCheckTv.setText("家长带回");
            mMorningCheckTv.setTextColor(Color.parseColor("#ffb21d"));
        } else {
            mMorningCheckTv.setText("正常");//绿
            mMorningCheckTv.setTextColor(Color.parseColor("#82c50e"));
        }
        // An empty or null comment is shown as 无.
        if (TextUtils.isEmpty(seeCheckDetails_sc_2_M.getComment())) {
            mMComment.setText("无");
        } else {
            mMComment.setText(seeCheckDetails_sc_2_M.getComment());
        }

        // checkTime is passed to Date as epoch milliseconds and shown as hour:minute in the
        // device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        String str = simpleDateFormat.format(new Date(seeCheckDetails_sc_2_M.getCheckTime()));
        mMarkTimeTv.setText("记录时间:" + str);
        mTemperatureTv.setText(seeCheckDetails_sc_2_M.getTemperature() + " ℃");
        //晨检详情每个详情
        seeCheckDetails_sc_3s = seeCheckDetails_sc_2_M.getIllnessTypeList();
        // A new adapter is built on every render instead of updating the old one. It binds the
        // illness-type list of this record.
        adapter_M = new CommonAdapter<SeeCheckDetails_SC_3>(this, R.layout.item_mornnoon_check, seeCheckDetails_sc_3s) {
            @Override
            protected void convert(ViewHolder holder, SeeCheckDetails_SC_3 seeCheckDetails_sc_3, int position) {
                holder.setText(R.id.tv_illtypename, seeCheckDetails_sc_3.getName());//类型

                // Illness names are joined with "、": names A, B and C give "A、B、C", and a single
                // name shows alone. An empty list shows 无, or 正常 when the type is named 安全检查. The
                // red text colour is set only when the list is non-empty.
                String str = "";
                TextView nameTv = holder.getView(R.id.tv_illname);
                if (seeCheckDetails_sc_3.getIllnessList().size() > 0) {
                    for (int i = 0; i < seeCheckDetails_sc_3.getIllnessList().size(); i++) {
                        String name = seeCheckDetails_sc_3.getIllnessList().get(i).getName();
                        if (i == 0) {
                            str = name;
                        } else if (i == seeCheckDetails_sc_3.getIllnessList().size()) {
                            str += name;
                        } else {
                            str = str + "、" + name;
                        }
                    }
                    nameTv.setTextColor(Color.parseColor("#fc5f84"));
                } else {
                    str = "无";
                    if (seeCheckDetails_sc_3.getName().equals("安全检查")) {
                        str = "正常";
                    }
                }
                holder.setText(R.id.tv_illname, str);
            }
        };
        mRecylerView_M.setAdapter(adapter_M);
        //上午图片加载详情
        photoUrlList = seeCheckDetails_sc_2_M.getPhotoUrlList();//图片
        // Each cell loads its URL through MyGlide into photoIv, with R.mipmap.icon also passed to
        // the loader.
        adapterImg_M = new CommonAdapter<String>(MorningCheckActivity.this, R.layout.item_imgage_list, photoUrlList) {
            @Override
            protected void convert(ViewHolder holder, String url, int position) {

                ImageView photoIv = holder.getView(R.id.photoIv);
                MyGlide.getInstance().load(mContext, url, photoIv, R.mipmap.icon);
            }
        };
        // A tap copies the current photoUrlList into a new list, sends it to MyShowPictureActivity
        // as JSON in the "list" extra, and sends the tapped position as "index". A long press
        // returns false, so it is not consumed.
        adapterImg_M.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, MyShowPictureActivity.class);
                List<String> list = new ArrayList<String>();
                for (int i = 0; i < photoUrlList.size(); i++) {
                    list.add(photoUrlList.get(i));
                }
                intent.putExtra("list", mGson.toJson(list));
                intent.putExtra("index", position);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecylImag_M.setAdapter(adapterImg_M);
    }

    //中午平时体温检查
    private void initNoonCheckView(SeeCheckDetails_SC_2 seeCheckDetails_sc_2_N) {
        this.seeCheckDetails_sc_2_N = seeCheckDetails_sc_2_N;
        // The noon section is drawn only for a non-null record with a non-empty checkResult.
        // Otherwise an inflated noon section is hidden, and the no-data image stays as earlier
        // steps left it.
        if (seeCheckDetails_sc_2_N != null && !TextUtils.isEmpty(seeCheckDetails_sc_2_N.getCheckResult())) {
            mNodataView.setVisibility(View.GONE);
            if (mNoonCheckView == null) {
                mNoonCheckViewStub = (ViewStub) findViewById(R.id.check_noon_details);
                mNoonCheckView = mNoonCheckViewStub.inflate();
                // The local named morning_view holds the noon container, noon_check_view. The
                // child lookups below search only inside it, so tv_comment here is the noon copy
                // of that id.
                LinearLayout morning_view = (LinearLayout) findViewById(R.id.noon_check_view);
                mNoonCheckTv = (TextView) morning_view.findViewById(R.id.tv_morning_check1);
                NoonTimeTv = (TextView) morning_view.findViewById(R.id.tv_markTime1);
                NoonTemperatureTv = (TextView) morning_view.findViewById(R.id.tv_temperature1);
                mNComment = (TextView) morning_view.findViewById(R.id.tv_comment);

                //中午平时检查
                mRecylerView_N = (RecyclerView) morning_view.findViewById(R.id.mRecyclerCheck_N);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                mRecylerView_N.setLayoutManager(layoutManager);
                //中午图片
                mRecylImag_N = (RecyclerView) morning_view.findViewById(R.id.mRecyImg_N);
                GridLayoutManager glm = new GridLayoutManager(mContext, 3);
                mRecylImag_N.setLayoutManager(glm);
            }

            mNoonCheckView.setVisibility(View.VISIBLE);
            //获取数据
            // 获取检查结果
            if (seeCheckDetails_sc_2_N.getCheckResult().equals("0")) {
                mNoonCheckTv.setText("重点观察");//红
                mNoonCheckTv.setTextColor(Color.parseColor("#fc5f84"));
            } else if (seeCheckDetails_sc_2_N.getCheckResult().equals("1")) {//黄
                mNoonCheckTv.setText("家长带回");
                mNoonCheckTv.setTextColor(Color.parseColor("#ffb21d"));
            } else {
                mNoonCheckTv.setText("正常");//绿
                mNoonCheckTv.setTextColor(Color.parseColor("#82c50e"));
            }
            if (TextUtils.isEmpty(seeCheckDetails_sc_2_N.getComment())) {
                mNComment.setText("无");
            } else {
                mNComment.setText(seeCheckDetails_sc_2_N.getComment());
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            String str = simpleDateFormat.format(new Date(seeCheckDetails_sc_2_N.getCheckTime()));
            NoonTimeTv.setText("记录时间:" + str);
            NoonTemperatureTv.setText(seeCheckDetails_sc_2_N.getTemperature() + " ℃");
            //晨检详情每个详情
            seeCheckDetails_sc_3s = seeCheckDetails_sc_2_N.getIllnessTypeList();
            // Illness names are joined exactly as in the morning adapter: joined with "、", 无 when
            // the list is empty, and 正常 for an empty list under 安全检查.
            adapter_N = new CommonAdapter<SeeCheckDetails_SC_3>(this, R.layout.item_mornnoon_check, seeCheckDetails_sc_3s) {
                @Override
                protected void convert(ViewHolder holder, SeeCheckDetails_SC_3 seeCheckDetails_sc_3, int position) {
                    holder.setText(R.id.tv_illtypename, seeCheckDetails_sc_3.getName());//类型

                    String str = "";
                    TextView nameTv = holder.getView(R.id.tv_illname);
                    if (seeCheckDetails_sc_3.getIllnessList().size() > 0) {
                        for (int i = 0; i < seeCheckDetails_sc_3.getIllnessList().size(); i++) {
                            String name = seeCheckDetails_sc_3.getIllnessList().get(i).getName();
                            if (i == 0) {
                                str = name;
                            } else if (i == seeCheckDetails_sc_3.getIllnessList().size()) {
                                str += name;
                            } else {
                                str = str + "、" + name;
                            }
                        }
                        nameTv.setTextColor(Color.parseColor("#fc5f84"));
                    } else {
                        str = "无";
                        if (seeCheckDetails_sc_3.getName().equals("安全检查")) {
                            str = "正常";
                        }
                    }
                    holder.setText(R.id.tv_illname, str);

                }
            };
            mRecylerView_N.setAdapter(adapter_N);
            //图片
            photoUrlList_N = seeCheckDetails_sc_2_N.getPhotoUrlList();//图片
            adapterImg_N = new CommonAdapter<String>(MorningCheckActivity.this, R.layout.item_imgage_list, photoUrlList_N) {
                @Override
                protected void convert(ViewHolder holder, String url, int position) {
                    ImageView photoIv = holder.getView(R.id.photoIv);
                    MyGlide.getInstance().load(mContext, url, photoIv, R.mipmap.icon);
                }
            };
            // Same photo viewer launch as the morning section, but it copies photoUrlList_N.
            adapterImg_N.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    Intent intent = new Intent(mContext, MyShowPictureActivity.class);
                    List<String> list = new ArrayList<String>();
                    for (int i = 0; i < photoUrlList_N.size(); i++) {
                        list.add(photoUrlList_N.get(i));
                    }
                    intent.putExtra("list", mGson.toJson(list));
                    intent.putExtra("index", position);
                    startActivity(intent);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            mRecylImag_N.setAdapter(adapterImg_N);
        } else {
            if (mNoonCheckView != null) {
                mNoonCheckView.setVisibility(View.GONE);
            }
        }

    }

    //点击事件
    @Override
    public void onClick(View view) {
        // Back closes the screen. The two arrow ids step the month back (false) or forward (true)
        // through clickMonthChange.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.img_pre_month:
                clickMonthChange(false);

                break;
            case R.id.img_last_month:
                clickMonthChange(true);

                break;
        }
    }

    //切换月份（日历回调）
    private void monthChange(boolean aBoolean) {
        // Wraps the year at the ends. Moving forward from month 12 gives 13, which becomes month 1
        // of the next year; moving back from month 1 gives 0, which becomes month 12 of the
        // previous year.
        if (aBoolean) {
            mMonth += 1;
            if (mMonth == 13) {
                mMonth = 1;
                mYear += 1;
            }
        } else {
            mMonth -= 1;
            if (mMonth == 0) {
                mMonth = 12;
                mYear -= 1;
            }
        }
        // Only year and zero-padded month are kept; month 4, for example, gives the year followed
        // by "-04". That value is sent as checkDate by the request below.
        currentTime = mYear + "-" + mMonth;
        if (mMonth < 10) {
            currentTime = mYear + "-0" + mMonth;
        }
        // Compared against the calendar read in initView. The forward arrow is disabled, and given
        // the inactive image, exactly when the picker reaches that month.
        boolean atCurrentMonth = calendar.get(Calendar.YEAR) == mYear && mMonth == (calendar.get(Calendar.MONTH) + 1);
        mLastMonth.setClickable(!atCurrentMonth);
        mLastMonth.setImageResource(atCurrentMonth ? R.mipmap.ty_xyb2x : R.mipmap.ty_y_b2x);
        mYearTv.setText(mYear + "年");
        mMonthTv.setText(mMonth + "月");
        requestDayDetailsData();
    }

    //点击左右切换按钮
    private void clickMonthChange(boolean aBoolean) {
        // Same wrap rules as monthChange. This path also calls mDatePicker.monthChange so the
        // picker follows the arrow buttons; monthChange does not, because the picker itself is its
        // source.
        if (aBoolean) {
            mMonth += 1;
            if (mMonth == 13) {
                mMonth = 1;
                mYear += 1;
            }
        } else {
            mMonth -= 1;
            if (mMonth == 0) {
                mMonth = 12;
                mYear -= 1;
            }
        }
        // Both branches move the picker; only the forward arrow's clickability and image differ.
        if (calendar.get(Calendar.YEAR) == mYear && mMonth == (calendar.get(Calendar.MONTH) + 1)) {
            mDatePicker.monthChange(aBoolean);
            mLastMonth.setClickable(false);
            mLastMonth.setImageResource(R.mipmap.ty_xyb2x);

        } else {
            mDatePicker.monthChange(aBoolean);
            mLastMonth.setClickable(true);
            mLastMonth.setImageResource(R.mipmap.ty_y_b2x);
        }
        // As in monthChange, the selection becomes year and two-digit month only, and that string
        // is what requestDayDetailsData sends and later matches replies against.
        currentTime = mYear + "-" + mMonth;
        if (mMonth < 10) {
            currentTime = mYear + "-0" + mMonth;
        }
        mYearTv.setText(mYear + "年");
        mMonthTv.setText(mMonth + "月");
        requestDayDetailsData();
    }
}

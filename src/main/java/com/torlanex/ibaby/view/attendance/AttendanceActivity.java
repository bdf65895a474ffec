/*
 * Shows one child's monthly attendance calendar and the arrival, departure, absence and leave
 * details of a picked day. initData reads the child from UserInfoHelper and calls requestData for
 * the current month. Each network call runs on a new thread and posts its reply through mHandler
 * to the main thread, where mLatestMonth and mLatestDay drop replies that are no longer the
 * latest. A month reply marks days on the DatePicker and fills the totals, and clickDate loads a
 * day's details into the panel through showAttendMessage. Arrows, swipes, a returned leave screen
 * and an EventBus message feed back into requestData or clickDate, while mYear and mMonth track
 * the shown month.
 */
package com.torlanex.ibaby.view.attendance;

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
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.datepicker.bizs.calendars.DPCManager;
import com.torlanex.ibaby.common.datepicker.bizs.decors.DPDecor;
import com.torlanex.ibaby.common.datepicker.cons.DPMode;
import com.torlanex.ibaby.common.datepicker.views.DatePicker;
import com.torlanex.ibaby.common.datepicker.views.MonthView;
import com.torlanex.ibaby.common.utils.AnyEventConstant;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.MyScrollView;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.SimplexToast;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.controller.MyOkHttp;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.LoveBabyCache;
import com.torlanex.ibaby.model.entity.AnyEventType;
import com.torlanex.ibaby.model.requestVO.AttenDetails_CS;
import com.torlanex.ibaby.model.requestVO.Attendance_CS;
import com.torlanex.ibaby.model.responseVO.AttenDetails_SC;
import com.torlanex.ibaby.model.responseVO.AttenDetails_SC_2;
import com.torlanex.ibaby.model.responseVO.AttenDetails_SC_3_arrived;
import com.torlanex.ibaby.model.responseVO.AttenDetails_SC_3_leave;
import com.torlanex.ibaby.model.responseVO.AttendanceList_SC;
import com.torlanex.ibaby.model.responseVO.AttendanceList_SC_2;
import com.torlanex.ibaby.model.responseVO.AttendanceList_SC_3;
import com.torlanex.ibaby.view.vacate.VacateDetailsActivity;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttendanceActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView mBack;
    private RelativeLayout arrived,leaved,mVacatelly,mAbsencelly,mAttendancelly;
    private TextView mReceiveArname,mReceiveLename,mArrivedTimeTv,mLeaveTimeTv,mAttendayTv,mAbsencedayTv,
            yearTv,monthTv,mVacateStatusTv,smTv,mBabynameTv,mBabyclassTv,mProbabilityTv,mAttendanceDaysSumTv;
    private Gson mGson = null;
    private String sessionId = null;
    private String studentId = null;
    private String teacherId = null;
    /**
     * Holds the dates of the last month reply without leading zeros, in the same order as its
     * listAttendance, so index i in both lists refers to the same day when the calendar decor is
     * drawn.
     */
    private List<String> attendancedata = new ArrayList<>();//出勤日期
    private AttendanceList_SC attendanceList_sc =null;
    private AttenDetails_SC attenDetails_sc = null;
    private AttenDetails_SC_2 mDetails;
    private Intent intent = null;
    /**
     * mYear and mMonth hold the month the calendar shows, with mMonth counted from 1 to 12; the
     * arrow and swipe handlers change them and build the "yyyy-MM" request string from them.
     */
    private int mYear,mMonth,mDay,datelength,daynub,clickNextNum,clickLastNum;
    private DatePicker mPicker;
    private ImageView nextMonth,preMonth,mBabyIcon;
    /**
     * mNowDate is the "yyyy-MM-dd" string for today taken in initData; it is the day shown after
     * the first month load and the fallback day for the refresh event.
     */
    private String mDate,mNowDate;//当前日
    /**
     * Set once in initCandlerView and never refreshed, so "now" for the next-month limit is the
     * moment the calendar was built.
     */
    private Calendar calendar;
    /**
     * clickTime is the last picked day in "yyyy-MM-dd" form; the detail screens opened from
     * onClick receive it as their day.
     */
    private String mStudentName,mYearMonth,mClassName,mSex,clickTime,mPhotoUrl,status,leaveId,leaveStatus;
    private SimpleDateFormat mFormat,mDateFor;
    private Context mCotnext;
    private AttenDetails_SC_3_leave mapEnd;
    private AttenDetails_SC_3_arrived mapStart;
    private LinearLayout LlParkMessage;
    private MyScrollView scrollView;
    private int lastX,lastY;
    public static String PHOTO_URL = "photo_url";
    public static String BABY_NAME = "baby_name";
    public static String BABY_CLASS = "babyClass";
    public static String SEX = "babySex";
    public static  String CLICK_TIME = "click_date";
    public static  String IS_Attendance = "isAttendance";
    /**
     * isInit and isRefresh start false, so the first successful month reply also loads today's
     * details into the panel.
     */
    private boolean isInit=false;
    private Path path;
    /**
     * Request code for the leave details screen; onActivityResult reloads the month only when this
     * code comes back with result code 1.
     */
    private int reqCode=0;
    private boolean isRefresh=false;
    /**
     * Created in initData, which runs on the main thread in onCreate, so runnables posted to it
     * from the worker threads run on the UI thread.
     */
    private Handler mHandler;
    /**
     * Latest month and day asked for; a reply whose month or day no longer matches is ignored, so
     * a slow reply can't overwrite a newer one.
     */
    private String mLatestMonth;
    private String mLatestDay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        // Must stay paired with the unregister in onDestroy; registering here lets
        // onEventMainThread receive the refresh message while the screen exists.
        EventBus.getDefault().register(this);
        initView();
        // initView must run first, because initData writes into the views it looks up and
        // initCandlerView configures mPicker.
        initData();
    }
    /**
     * 初始化View
     */
    private void initView() {
        mCotnext = this;
        mBack = (ImageView) findViewById(R.id.back);
        arrived = (RelativeLayout) findViewById(R.id.arrived);
        leaved =  (RelativeLayout) findViewById(R.id.leaved);
        mReceiveArname = (TextView) findViewById(R.id.tv_receive_arrived);
        mReceiveLename = (TextView) findViewById(R.id.tv_leave_name);
        mArrivedTimeTv = (TextView) findViewById(R.id.tv_arried_time);
        mLeaveTimeTv = (TextView) findViewById(R.id.tv_leave_time);
        mAttendayTv = (TextView) findViewById(R.id.tv_attendance_day);
        mAbsencedayTv = (TextView) findViewById(R.id.tv_absence_day);
        mVacateStatusTv = (TextView) findViewById(R.id.tv_vacate_status);
        mVacatelly = (RelativeLayout) findViewById(R.id.vacate_lly);
        mVacatelly.setOnClickListener(this);
        mAttendancelly = (RelativeLayout) findViewById(R.id.attendance_lly);
        mAbsencelly = (RelativeLayout) findViewById(R.id.absence_lly);
        yearTv = (TextView) findViewById(R.id.yeartv);
        monthTv = (TextView) findViewById(R.id.monthtv);
        preMonth = (ImageView) findViewById(R.id.img_pre_month);
        nextMonth = (ImageView) findViewById(R.id.img_next_month);
        mProbabilityTv = (TextView) findViewById(R.id.tv_probability);//出勤概率
        mAttendanceDaysSumTv = (TextView) findViewById(R.id.tv_attendanceDaysSum);//出勤总天数
        mBabynameTv = (TextView) findViewById(R.id.tv_baby_name);
        mBabyclassTv = (TextView) findViewById(R.id.tv_baby_class);
        mBabyIcon = (ImageView) findViewById(R.id.cIv_icon);
        LlParkMessage = (LinearLayout) findViewById(R.id.LlParkMessage);
        mPicker = (DatePicker) findViewById(R.id.main_dp);
        // The picker stays hidden until setCalendarView has received a successful month reply, so
        // an empty calendar is never shown.
        mPicker.setVisibility(View.GONE);
        smTv = (TextView) findViewById(R.id.shuoming_tv);
        smTv.setOnClickListener(this);
        scrollView = (MyScrollView) findViewById(R.id.scrollview);

        mBack.setOnClickListener(this);
        arrived.setOnClickListener(this);
        leaved.setOnClickListener(this);
        preMonth.setOnClickListener(this);
        nextMonth.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mGson = new Gson();
        mHandler = new Handler();
        mFormat = new SimpleDateFormat("yyyy-MM-dd");

        mYearMonth = MyDateUtils.initDateFormat("yyyy-MM");
        mNowDate = MyDateUtils.initDateFormat("yyyy-MM-dd");

        sessionId = UserInfoHelper.getInstance().getSessionId();
        teacherId = UserInfoHelper.getInstance().getUserId();
        // Each of these reads takes the entry at index LoveBabyConfig.Baby_ID of the baby list, so
        // the child shown here is whichever one that index selects.
        studentId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentId();
        mStudentName = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getStudentName();
        mClassName = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getClassname();
        mSex = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getSex();
        mBabynameTv.setText(mStudentName);
        mBabyclassTv.setText(mClassName);
        mPhotoUrl = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID).getPhotoUrl();
        MyGlide.getInstance().load(mCotnext, mPhotoUrl, mBabyIcon,R.mipmap.icon_defalt_head);
        // The calendar opens on the current month and the forward limit is the current month, so
        // the next-month arrow starts disabled.
        int mNowMonth = Calendar.getInstance().get(Calendar.MONTH)+1;
        if(Calendar.getInstance().get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
                && mNowMonth == Calendar.getInstance().get(Calendar.MONTH) + 1){
            nextMonth.setClickable(false);
            nextMonth.setImageResource(R.mipmap.ty_xyb2x);
        }
        initCandlerView();
        requestData(mYearMonth);

    }

    /**
     * Records the month as the latest one before starting the thread, so if the user moves to
     * another month while this request runs, its reply is dropped on the main thread.
     */
    private   void  requestData(final String  mYearMonth){
        mLatestMonth = mYearMonth;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Attendance_CS attencdance_cs = new Attendance_CS();
                attencdance_cs.setSessionId(sessionId);
                attencdance_cs.setStudentId(studentId);
                attencdance_cs.setYearMonth(mYearMonth);
                // The request body is the Attendance_CS object as JSON: session id, student id and
                // a "yyyy-MM" month.
                final String reqData = mGson.toJson(attencdance_cs);
                String url = LoveBabyConfig.attendancelist;
                MyUtils.LogTrace("请求出勤数据：" + mYearMonth);
                try {
                    final String resData = MyOkHttp.getInstance().post(url,reqData);
                    MyUtils.LogTrace("返回出勤数据：" + resData);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Any code other than 1, a null object or a null attendance list shows
                            // the server message and leaves the calendar unchanged. An IOException
                            // shows a network error message.
                            if(!mYearMonth.equals(mLatestMonth)) {
                                return;
                            }
                            // Parsing and every view update happen inside the posted runnable,
                            // because views may only be touched on the main thread.
                            attendanceList_sc = mGson.fromJson(resData,AttendanceList_SC.class);
                            if(attendanceList_sc.getCode() == 1 && attendanceList_sc.getObject() != null && attendanceList_sc.getObject().getListAttendance()!=null) {
                                AttendanceList_SC_2 pl = attendanceList_sc.getObject();
                                /** 刷新日历布局 */
                                setCalendarView(pl);
                                /**设置概率与出勤天数**/
                                setAttendanceMessage(pl);
                                /**日历第一次打开显示应出勤**/
                                if(!isInit) {
                                    clickDate(mNowDate);
                                    isInit=true;
                                }
                                if(!isRefresh){
                                    clickDate(mNowDate);
                                    isRefresh = true;
                                }
                            } else {
                                SimplexToast.show(AttendanceActivity.this,attendanceList_sc.getMessage());
                            }
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A network failure only shows its message if the failed month is
                            // still the latest one asked for.
                            if(mYearMonth.equals(mLatestMonth)) {
                                SimplexToast.show(AttendanceActivity.this,"网络连接失败");
                            }
                        }
                    });
                }
            }
        }).start();
    }


    //跳转
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned Intent with a "TIME" extra moves the month to reload: for a "yyyy-MM-dd"
        // value, substring(0,7) keeps its "yyyy-MM" part.
        if(data!=null){
            if(!TextUtils.isEmpty(data.getStringExtra("TIME"))){
                String time = data.getStringExtra("TIME");
                mYearMonth = time.substring(0,7);
            }
            // reqCode is 0, the code used by startActivityForResult for the leave details screen,
            // and result code 1 from that screen triggers a reload of the month.
            if(requestCode==reqCode){
                if(resultCode==1){//请假之后
                    isRefresh=true;
                    requestData(mYearMonth);
                }
            }
        }
    }
    /**
     * 点击日期
     **/
    private void clickDate(String clickTime) {
        try {
            //当前时间以前的日期
            boolean futureDay =  mFormat.parse(clickTime).before(new Date());
            //当前天
            boolean isToday = MyDateUtils.IsToday(clickTime);
            // Days after today have no attendance yet, so their panel is hidden and no request is
            // sent; a string that fails to parse leaves the panel as it was.
            if(futureDay || isToday){
                requestDayDetailsData(clickTime,futureDay,isToday);
                LlParkMessage.setVisibility(View.VISIBLE);
            } else {
                LlParkMessage.setVisibility(View.GONE);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 月出勤概率 月出勤天数
     */
    private void setAttendanceMessage(AttendanceList_SC_2 pl) {
        float attendanceDaysSum = pl.getAttendanceDaysSum();
        float  probability = pl.getProbability();
        String probabilityText = String.valueOf(probability);
        // Takes the digits after the decimal point of the float's text, e.g. 95.5 gives "5" and
        // 95.25 gives "25".
        String decimals = probabilityText.substring(probabilityText.indexOf(".")+1);
        // Zero is shown as "0.00%"; a single decimal digit gets a trailing "0", so 95.5 shows as
        // "95.50%", while 95.25 stays "95.25%".
        if(probability == 00) {
            mProbabilityTv.setText("0.00%");
        } else {
            if(decimals.length() < 2) {
                mProbabilityTv.setText(probability+"0%");
            } else {
                mProbabilityTv.setText(probability+"%");
            }
        }
        // String.valueOf of a float includes a decimal point, so 12.0f shows as "12.0天" through
        // the first branch.
        String sum = String.valueOf(attendanceDaysSum);
        if(!TextUtils.isEmpty(sum)) {
            if(sum.contains(".")) {
                mAttendanceDaysSumTv.setText(attendanceDaysSum +"天");
            } else {
                mAttendanceDaysSumTv.setText(attendanceDaysSum+".0天");
            }
        } else {
            mAttendanceDaysSumTv.setText("0.0天");
        }
    }

    /**
     * 请求每天的出勤数据
     **/
    private void requestDayDetailsData(final String clickTime1, final boolean futureDay, final boolean isToday) {
       // Records the day as the latest one before the thread starts; together with the check in
       // the posted runnable, only the reply for the most recently clicked day reaches the panel.
       mLatestDay = clickTime1;
       new Thread(new Runnable() {
           @Override
           public void run() {
               // The request body is AttenDetails_CS as JSON: session id, student id and the day
               // in "yyyy-MM-dd" form.
               AttenDetails_CS attenDetails_cs = new AttenDetails_CS();
               attenDetails_cs.setSessionId(sessionId);
               attenDetails_cs.setStudentId(studentId);
               attenDetails_cs.setDateDay(clickTime1);
               final String req = mGson.toJson(attenDetails_cs);
               String url = LoveBabyConfig.attendancedaydatails;
               MyUtils.LogTrace("每天详情请求：" + clickTime1);
               try {
                   final String res = MyOkHttp.getInstance().post(url,req);
                   MyUtils.LogTrace("每天详情返回：" + res);
                   // Parsed on the worker thread into a local that the posted runnable hands to the
                   // field on the main thread; a reply for a day no longer selected is dropped.
                   final AttenDetails_SC result = mGson.fromJson(res,AttenDetails_SC.class);
                   mHandler.post(new Runnable() {
                       @Override
                       public void run() {
                           if(!clickTime1.equals(mLatestDay)) {
                               return;
                           }
                           attenDetails_sc = result;
                           // The panel changes only when the code is 1 and an object is present;
                           // any other reply leaves the previous day's data on screen, and an
                           // IOException below is only logged.
                           if(attenDetails_sc.getCode() == 1 && attenDetails_sc.getObject() != null) {
                               mDetails = attenDetails_sc.getObject();
                               // Stores the arrival time of this day in LoveBabyCache.toparkTime
                               // so other screens can read it.
                               LoveBabyCache.toparkTime = mDetails.getMapStart().getDateview();//缓存到园时间
                               if(mDetails != null) {
                                   showAttendMessage();
                               }
                           }
                       }
                   });

               } catch (IOException e) {
                   e.printStackTrace();
               }
           }
       }).start();
    }

    /***展示每天的出勤数据***/
    private void showAttendMessage() {
        // mapStart, mapEnd and leaveId are kept in fields because onClick later sends the card id
        // and leave id of this day to the detail screens.
        mapStart = mDetails.getMapStart();
        mapEnd = mDetails.getMapEnd();
        leaveId = mDetails.getLeaveId();
        String orRole = mapStart.getRole();
        String arrivedTime = mapStart.getDateview();
        String leRole = mapEnd.getRole();
        String leavedTime = mapEnd.getDateview();
        // A missing pick-up person becomes an empty string, so the label reads "到园(接送人:)" rather
        // than containing "null".
        if(orRole == null) {
            orRole = "";
        }
        if(leRole == null) {
            leRole = "";
        }
        if(orRole == null)
            orRole = "--";
        if(leRole == null)
            leRole = "--";
        mReceiveArname.setText("到园(接送人:"+orRole+")");
        mReceiveLename.setText("离园(接送人:"+leRole+")");
        mArrivedTimeTv.setText((arrivedTime == null) ? "--" : arrivedTime);
        mLeaveTimeTv.setText((leavedTime == null) ? "--" : leavedTime);

        // A day without an arrival or departure time shows "--" and its row stops reacting to
        // taps; a time re-enables the row.
        if (arrivedTime==null){
            arrived.setClickable(false);
        }else {
            arrived.setFocusable(true);
            arrived.setClickable(true);
        }
        if(leavedTime == null){
            leaved.setClickable(false);
        }else {
            leaved.setFocusable(true);
            leaved.setClickable(true);
        }
        String attendanceDays = mDetails.getAttendanceDays();//出勤天数
        String absenceDays = mDetails.getAbsenceDays();//旷课天数
        String leaveStatus =  mDetails.getLeaveStatus();
        // All three summary rows are hidden first, so rows from the previously shown day don't
        // stay visible when the new day lacks them.
        mAttendancelly.setVisibility(View.GONE);
        mAbsencelly.setVisibility(View.GONE);
        mVacatelly.setVisibility(View.GONE);
        boolean attendanceDaysFlag = TextUtils.isEmpty(attendanceDays);
        boolean absenceDaysFlag = TextUtils.isEmpty(absenceDays);
        boolean leaveStatusFlag = TextUtils.isEmpty(leaveStatus);
        // An attendance count is shown only when it is present and above zero, e.g. "0.5" shows
        // "0.5天" and "0" keeps the row hidden; the absence count below follows the same rule.
        if(!attendanceDaysFlag) {
            double dou = Double.parseDouble(attendanceDays);
            if(dou > 0) {
                mAttendayTv.setText(dou + "天");
                mAttendancelly.setVisibility(View.VISIBLE);
            }
        }
        if(!absenceDaysFlag) {
            double dou1 = Double.parseDouble(absenceDays);
            if(dou1 > 0) {
                mAbsencedayTv.setText(dou1 + "天");
                mAbsencelly.setVisibility(View.VISIBLE);
            }
        }
        // Any non-empty leave status is shown as given and makes the leave row visible; tapping
        // that row opens the leave details.
        if (!leaveStatusFlag) {
            mVacateStatusTv.setText(leaveStatus);
            mVacatelly.setVisibility(View.VISIBLE);
        }

    }

    /*** 时间替换
     *
     * @param cuurentDate 需要转换的时间
     * @param month 月
     * @param day 日
     * @return 转换后的时间
     */
    private String getString(String cuurentDate, String month, String day) {
        // Expects a ten-character "yyyy-MM-dd" string with month and day as the first digit of
        // month and of day; a "0" month digit removes index 5, e.g. "YYYY-03-07" becomes
        // "YYYY-3-07".
        if(month.equals("0")) {
            cuurentDate = cuurentDate.substring(0,5)+cuurentDate.substring(6,10);
        }
        // The day's leading zero is removed by position from the end, so it still works after the
        // month was shortened: "YYYY-3-07" becomes "YYYY-3-7".
        if(day.equals("0")) {
            // 去掉日的前导0
            cuurentDate = cuurentDate.substring(0,cuurentDate.length()-2)+cuurentDate.substring(cuurentDate.length()-1);
        }
        return cuurentDate;
    }

    /**
     * 设置日历布局
     */
    private void setCalendarView(AttendanceList_SC_2 pl) {
        // The list is final so the decor callback below can read it each time the picker redraws a
        // day.
        final List<AttendanceList_SC_3> listAttendance = pl.getListAttendance();
        attendancedata.clear();
        for (int i = 0; i < listAttendance.size(); i++) {
            String strDate = listAttendance.get(i).getDate();
            // For a "yyyy-MM-dd" date, index 5 is the first month digit and index 8 the first day
            // digit; getString removes whichever of them is "0".
            String mounth = strDate.substring(5, 6);
            String day = strDate.substring(8, 9);
            strDate = getString(strDate,mounth,day);
            attendancedata.add(strDate);
        }
        // Called for each drawn day; the day string it gets is compared with the unpadded entries
        // of attendancedata, and index i of both lists is used together, so both lists must keep
        // the same order and length.
        mPicker.setDPDecor(new DPDecor(){
            @Override
            public void drawDecorTR(Canvas canvas, Rect rect, Paint paint, String day) {
                super.drawDecorTR(canvas, rect, paint, day);
                int yellowColor = Color.parseColor("#ffb21d");
                for(int i = 0; i < listAttendance.size(); i++) {
                    // A leave day gets a red triangle and an attended day a yellow one; both use
                    // the same shape, so when an entry has both statuses the yellow one, drawn
                    // second, covers the red.
                    if(listAttendance.get(i).getLeaveStatus().equals("1")){//有请假
                        //请假                 请假数据红色三角形
                        if(attendancedata.get(i).equals(day)) {
                            drawTriangle(canvas,rect,paint,Color.RED);
                        }
                    }
                    if(listAttendance.get(i).getStatus().equals("1")) {  //出勤           出勤数据黄色三角形
                        if(attendancedata.get(i).equals(day)) {
                            drawTriangle(canvas,rect,paint,yellowColor);
                        }
                    }

                }

            }
        });
        // Hands the same unpadded date list to the picker's manager, alongside the decor set
        // above.
        DPCManager.getInstance().setDecorTR(attendancedata);
        //选择模式
        mPicker.setMode(DPMode.SINGLE);
        //绑定监听
        mPicker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                // The picker gives the date without leading zeros: the month sits between index 5
                // and the last "-", and the day follows that last "-".
                String mounth = date.substring(5,date.lastIndexOf("-"));
                int month = Integer.valueOf(mounth);
                daynub = date.lastIndexOf("-")+1;
                datelength = date.length();
                String days = date.substring(daynub, datelength);
                int day = Integer.valueOf(days);
                // Pads month and day back to two digits, e.g. month 3 and day 7 in year YYYY give
                // "YYYY-03-07", the form mFormat parses and the day request sends.
                String pickedDate = getFormatData(date,month,day);
                clickTime = pickedDate;
                clickDate(pickedDate);
            }

        });
        // A swipe inside the picker reports its direction here: true for the next month, false for
        // the previous one.
        mPicker.setCallBack(new MonthView.MonthViewCallBack<Boolean>() {
            @Override
            public void onCallBack(Boolean aBoolean) {
                monthChange(aBoolean);//aBoolean true 下一个月 false 上一个月
            }
        });
        //年月修改监听
        mPicker.setOnDateChangeListener(new DatePicker.OnDateChangeListener() {
            @Override
            public void OnDateChange(String mText, int state) {
                // State 0 carries the new year text and state 1 the new month text; any other
                // state changes neither label.
                switch (state) {
                    case 0:// 年
                        yearTv.setText(mText + "年");
                        break;
                    case 1://月
                        monthTv.setText(mText + "月");
                        break;
                }
            }
        });
        // The picker is made visible only here, once a month reply has succeeded.
        mPicker.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化日历布局
     */
    private void initCandlerView() {
        calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        String year = mYear + "年";
        String month = mMonth + "月";
        yearTv.setText(year);
        monthTv.setText(month);
        // Opens the picker on the current month, using mMonth counted from 1 as set above.
        mPicker.setDate(mYear, mMonth);
        mPicker.setFestivalDisplay(false);  //true显示阴历节日，false不显示阴历节日
        mPicker.setHolidayDisplay(false);   //true显示假期，false不显示假期
        mPicker.setDeferredDisplay(false);
        // Swiping to a later month is turned off; the next-month arrow and its limit in
        // clickNextMonth handle forward moves.
        mPicker.setMonthMoveRightEable(false);//true 可以滑动下一月份,false 不可以
        mPicker.setIsColorChange(true);           //点击当前月是否变色
        mPicker.setAbsenceClick(true);
        mPicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch first keeps the enclosing scroll view from taking the gesture, so the
                // picker receives the ACTION_DOWN and later moves.
                mPicker.requestDisallowInterceptTouchEvent(true);
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = x; // 记录第一次按下时的X坐标值
                        lastY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = x - lastX;
                        int dy = y - lastY;
                        int distanceX = Math.abs(dx);//X轴移动的距离
                        int distanceY = Math.abs(dy);//Y轴移动的距离
                        // A mostly horizontal move stays with the picker for month swiping; a
                        // mostly vertical one lets the parent intercept, so the page can still
                        // scroll over the calendar.
                        if (distanceX > distanceY) {
                            mPicker.requestDisallowInterceptTouchEvent(true);
                            //左右滑动
                        } else {
                            mPicker.requestDisallowInterceptTouchEvent(false);
                            //上下滑动
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning false lets the picker handle the event itself, so taps and swipes keep
                // working after this listener.
                return false;
            }
        });
        mPicker.setVisibility(View.GONE);
    }
//画三角形
    private void drawTriangle(Canvas canvas, Rect rect, Paint paint,int color) {
        //初始化Path
        path=new Path();
        paint.setColor(color);
        path.moveTo(rect.centerX(),rect.centerY());       //第1点
        path.lineTo(rect.centerX()-70,rect.centerY()-70);    //第2点
        path.lineTo(rect.centerX(),rect.centerY()-70);    //第3点
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.arrived:
                // The arrival screen opens only after a day reply has set mapStart, because it
                // needs that day's card id.
                if(mapStart != null) {
                    intent = new Intent(AttendanceActivity.this, ToParkDetailsActivity.class);
                    intent.putExtra(PHOTO_URL, mPhotoUrl);
                    intent.putExtra(BABY_NAME, mStudentName);
                    intent.putExtra(BABY_CLASS, mClassName);
                    intent.putExtra(SEX,mSex);
                    intent.putExtra("TIME", clickTime);
                    intent.putExtra("IS_ToPark", true);
                    intent.putExtra("CardId",mapStart.getCardId());
                    startActivity(intent);
                }
                break;
            case R.id.leaved:
                // Sends the same child data and picked day as the arrival screen, without a card
                // id.
                intent = new Intent(AttendanceActivity.this, LeaveParkDetailsActivity.class);
                intent.putExtra(PHOTO_URL,mPhotoUrl);
                intent.putExtra(BABY_NAME, mStudentName);
                intent.putExtra(BABY_CLASS, mClassName);
                intent.putExtra(SEX,mSex);
                intent.putExtra("TIME", clickTime);
                intent.putExtra("IS_LeavePark", true);
                startActivity(intent);
                break;
            case R.id.vacate_lly://请假详情
                intent = new Intent();
                intent.setClass(AttendanceActivity.this,VacateDetailsActivity.class);
                intent.putExtra(CLICK_TIME,clickTime);
                intent.putExtra(IS_Attendance,true);
                intent.putExtra("tealeaveId",leaveId);
                // Started for a result so that onActivityResult can reload the month after a leave
                // change on that screen.
                startActivityForResult(intent,reqCode);
                break;
            case R.id.img_pre_month:
                clickPreMonth(false);
                break;
            case R.id.img_next_month:
                clickNextMonth(true);
                break;
            case R.id.shuoming_tv:
                showExplainDailog();
                break;
            default:
                break;
        }
    }
    /**
     * Shows the explanation dialog centred at 80% of the display width and 40% of its height; its
     * OK text only dismisses it.
     */
    private void showExplainDailog(){
        final Dialog dialog = new Dialog(AttendanceActivity.this,R.style.MyDialogTheme);
        Display display = getWindowManager().getDefaultDisplay();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (display.getWidth() * 0.8);
        lp.height = (int) (display.getHeight() * 0.4);
        window.setAttributes(lp);
        dialog.setContentView(R.layout.dialog_shuoming);
        TextView tv_ok=(TextView) dialog.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /***日历界面切换月份时的监听 **/
    private void monthChange(boolean isNext) {
        // Steps mYear and mMonth with year wrap-around, e.g. next from month 12 gives month 1 of
        // the following year and previous from month 1 gives month 12 of the year before.
        if (isNext) {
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
        // The next arrow is disabled when the new month equals the month of calendar, the moment
        // the screen was built, and enabled otherwise.
        if (calendar.get(Calendar.YEAR)==mYear&&mMonth==calendar.get(Calendar.MONTH)+1){
            nextMonth.setClickable(false);
            nextMonth.setImageResource(R.mipmap.ty_xyb_iconx);
        }else {
            nextMonth.setClickable(true);
            nextMonth.setImageResource(R.mipmap.next);
        }
        // Builds "yyyy-MM" with a zero-padded month, e.g. month 3 gives "-03" and month 11 gives
        // "-11".
        String yearMonth = mMonth < 10 ? mYear + "-0" + mMonth : mYear+"-"+mMonth;
        String years1 = mYear + "年";
        String month1 = mMonth + "月";
        yearTv.setText(years1);
        monthTv.setText(month1);
        requestData(yearMonth);
    }
    private void clickNextMonth(boolean isNext) {
        // Calendar.MONTH counts from 0, so month+1 below is the current month counted from 1 like
        // mMonth.
        int years=calendar.get(Calendar.YEAR);
        int month=calendar.get(Calendar.MONTH);
        // A year before the current one can always step forward, wrapping from month 12 to month 1
        // of the next year.
        if (mYear < years) {
                clickLastNum = 1;
                mMonth += clickLastNum;
                if (mMonth == 13) {
                    mMonth = 1;
                    mYear += 1;
                }
        }else if (mYear==years){
            // In the current year the step is refused at or after the current month, e.g. with the
            // current month 5, mMonth 5 shows a toast and returns while mMonth 4 moves to 5.
            if (mMonth>=month+1){
                SimplexToast.show(AttendanceActivity.this,"下个月还没来临哦！~");
                return;
            }else{
                clickLastNum = 1;
                mMonth += clickLastNum;
            }
        }
        // Moves the picker's own page forward after the fields changed, so the shown month and
        // mYear/mMonth move together.
        mPicker.monthChange(isNext);
        int mYear1 = Calendar.getInstance().get(Calendar.YEAR);
        int  mMonth1 = Calendar.getInstance().get(Calendar.MONTH)+1;
        // Reaching the current month disables the arrow, so the next tap can't pass it.
        if(mYear == mYear1 && mMonth == mMonth1){
            nextMonth.setClickable(false);
            nextMonth.setImageResource(R.mipmap.ty_xyb_iconx);
        }
        String data = mMonth < 10 ? mYear + "-0" + mMonth : mYear+"-"+mMonth;
        requestData(data);
    }
    /**
     * 设置日历的上一个月
     */
    private void clickPreMonth(boolean isNext) {
        // Steps one month back, wrapping month 0 to month 12 of the previous year, before the
        // request string is built from the new values.
        clickNextNum = 1;
        mMonth -= clickNextNum;
        if (mMonth == 0) {
            mYear -= 1;
            mMonth = 12;
            clickNextNum = 0;
        }
        String yearMonth = mMonth < 10 ? mYear + "-0" + mMonth : mYear+"-"+mMonth;
        mPicker.monthChange(isNext);
        // A step back leaves a month before the one shown, so the next arrow is enabled again.
        nextMonth.setClickable(true);
        nextMonth.setImageResource(R.mipmap.next);
        requestData(yearMonth);
    }

    /**
     * 格式化时间
     */
    private String getFormatData(String data,int month,int day) {
        // Pads month and day to two digits and keeps the first four characters of the given date
        // as the year, e.g. ("YYYY-3-7", 3, 7) returns "YYYY-03-07".
        String mounth = null,dayText=null;
        if(month < 10) {
            mounth = "0"+month;
        } else {
            mounth = String.valueOf(month);
        }
        if(day < 10) {
            dayText = "0"+day;
        }else {
            dayText = String.valueOf(day);
        }
        String year = data.substring(0,4);
       return year+"-"+mounth+"-"+dayText;
    }

    /**
     * Runs on the main thread, so clickDate can update the panel directly when the arrival or
     * departure screens ask for a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType event) {
        switch (event.getMsg()) {
            case AnyEventConstant.TO_OR_LEAVE_PARK_DETAIL://刷新到离园界面
                // Reloads the picked day when clickTime looks like a date and otherwise falls back
                // to today; other event messages are ignored.
                if(!TextUtils.isEmpty(clickTime) && clickTime.contains("-")){
                    clickDate(clickTime);
                }else if(!TextUtils.isEmpty(mNowDate) && mNowDate.contains("-")){
                    clickDate(mNowDate);
                }
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering releases EventBus's reference to this activity, so no event reaches it
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows a month calendar dialog along the bottom of the screen. It marks school class days and a
 * student's attendance or leave days, and passes a tapped date to CalenderAttenndanceListener.
 * onCreateDialog inflates and binds the layout, sizes the window and takes the starting year and
 * month from the arguments. It then requests the school's class-day settings, and that reply,
 * success or failure, starts the attendance request. Both replies add to the shared mSchemes list
 * and push the whole list to the calendar, so both kinds of marks build up together. The arrow
 * buttons change the shown month, clear the marks and request both sets again.
 */
package com.torlanex.ibaby.view.babyattendance;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAtteDateSettingBean;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAtteDateSettingGsonBean;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAtteMonthBean;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAtteMonthGsonBean;
import com.torlanex.ibaby.view.babyattendance.body.BabyAtteDateSettingBody;
import com.torlanex.ibaby.view.babyattendance.body.BabyAtteMonthBody;

import java.util.ArrayList;
import java.util.List;

/**
 * function: 月历弹出框
 */

public class CalenderMonthAtteBabyDialogFragment extends DialogFragment {
    @BindView(R.id.iv_last_month)
    ImageView ivLastMonth;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.iv_next_month)
    ImageView ivNextMonth;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    /**
     * Bundle keys that getIntance writes and initView reads back for the selected date, session id
     * and school id.
     */
    private static String Select_date = "select_date";
    private static String Select_sessionId="sessionId";
    private static String Select_schoolId="schoolId";

    private String mSelectData; //选中的日期
    private Dialog mDialog;
    private View mView;
    /**
     * Shown year and month: both requests build their month key from these, so they must be set
     * before each request; mDay is used only for the first scroll.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Marks handed to the calendar, filled by both replies and cleared only when the month
     * changes, so each setSchemeDate call carries class-day and attendance marks together.
     */
    private List<Calendar> mSchemes;
    private CalenderAttenndanceListener listener;
    private BabyInfo mBabyBean;
    /**
     * Cleared on each class-day reply and refilled with entries whose day type is "0".
     */
    private List<BabyAtteDateSettingBean> mDateList; //学校设置上课日期的集合
    private String mSeesionId;
    private String mSchoolId;
    /**
     * Gate for onDateSelected: while true, the next selection event is ignored and only sets it to
     * false; it is set back to true after a forwarded tap and on each arrow tap.
     */
    private boolean isFirst = true;

    /**
     * Any of the three arguments may be empty; initView then uses today's date, the logged-in
     * user's session id, or an empty school id.
     */
    public static CalenderMonthAtteBabyDialogFragment getIntance(String selectData,String sessionId,String schoolId) {
        CalenderMonthAtteBabyDialogFragment fragment = new CalenderMonthAtteBabyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(Select_date,selectData);
        bundle.putString(Select_sessionId,sessionId);
        bundle.putString(Select_schoolId,schoolId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public CalenderAttenndanceListener getListener() {
        return listener;
    }

    /**
     * 设置回调监听
     *
     * @param listener
     */
    public void setListener(CalenderAttenndanceListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mView = getActivity().getLayoutInflater().inflate(R.layout.dialog_calender_month_attendance, null);
        // Binding must come before initView and the later steps, because they use tvDate and
        // mCalendarView.
        ButterKnife.bind(this, mView);
        mDialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        mDialog.setContentView(mView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        // Order matters: initParam needs mDialog's window, initView sets mYear, mMonth, mBabyBean
        // and the lists that initWeekDate and its replies use, and the selection listener is
        // attached last.
        initParam();
        initView();
        initWeekDate(); //设置数据
        initListener(); //初始化监听
        return mDialog;
    }

    private void initParam() {
        Window window = mDialog.getWindow();
        //设置位置
        window.setGravity(Gravity.BOTTOM);
        //去掉与屏幕之间的边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置宽度
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width, content height and bottom gravity together place the dialog across the
        // bottom edge with no side margins.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

    }

    /**
     * 初始化数据
     */
    private void initView() {
        if (!TextUtils.isEmpty(getArguments().getString(Select_date))) { //用户选择的日期
            mSelectData = getArguments().getString(Select_date);
            mSelectData = MyDateUtils.getData6(mSelectData, "", "-", true); //转化正确的时间格式
            // The converted string is split at its first and last hyphen: before the first is the
            // year, between them the month, after the last the day. Fewer than two hyphens, or
            // non-digit parts, make this parsing throw at runtime.
            int startIndex = mSelectData.indexOf("-");
            int lastIndex = mSelectData.lastIndexOf("-");
            mYear = Integer.valueOf(mSelectData.substring(0, startIndex)).intValue();
            mMonth = Integer.valueOf(mSelectData.substring(startIndex + 1, lastIndex)).intValue();
            mDay = Integer.valueOf(mSelectData.substring(lastIndex + 1, mSelectData.length())).intValue();
        } else { //当前系统时间
            // With no date argument, today's year, month and day come from the calendar view
            // itself.
            mSelectData = MyDateUtils.getCurrentTimeYMD();
            mYear = mCalendarView.getCurYear();
            mMonth = mCalendarView.getCurMonth();
            mDay = mCalendarView.getCurDay();
        }
        tvDate.setText(mYear + "年" + mMonth + "月");

        mSeesionId = TextUtils.isEmpty(getArguments().getString(Select_sessionId)) ?UserInfoHelper.getInstance().getSessionId():getArguments().getString(Select_sessionId);
        mSchoolId =TextUtils.isEmpty(getArguments().getString(Select_schoolId)) ? "": getArguments().getString(Select_schoolId);
        mCalendarView.scrollToCalendar(mYear, mMonth, mDay, true);
        mSchemes = new ArrayList<>();
        mDateList = new ArrayList<>();

        // Baby record stored at LoveBabyConfig.Baby_ID; its school id and student id go into the
        // two requests.
        mBabyBean = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
    }

    /**
     * 获取学校上课日期和日历标记
     */
    private void initWeekDate() {
        // Month is zero-padded to two digits (3 becomes "03", 11 stays "11") and joined to the
        // year with a hyphen to form the month key.
        String monthStr = "";
        if (mMonth < 10) {
            monthStr = "0" + mMonth;
        } else {
            monthStr = mMonth + "";
        }
        BabyAtteDateSettingBody babyAtteDateSettingBody = new BabyAtteDateSettingBody(mYear + "-" + monthStr, mBabyBean.getSchoolId(),mSeesionId);
        Api.getDefault().babyAtteDateSetting(babyAtteDateSettingBody)
                .compose(RxHelper.<BabyAtteDateSettingGsonBean>handleResult())
                .subscribe(new RxObserver<BabyAtteDateSettingGsonBean>(getActivity()) {
                    @Override
                    protected void onSuccess(BabyAtteDateSettingGsonBean date) {
                        // The attendance request is started here and in onFail, so when the dialog
                        // opens it goes out after the class-day request finishes, whatever the
                        // outcome.
                        initStudentAtteDate(); //获取他自己的日历和临时请假
                        mDateList.clear();
                        // Only day-type "0" entries are kept and marked; a null or empty calendar
                        // list adds no class-day marks.
                        if (date != null && date.getCalendarList() != null && date.getCalendarList().size() > 0) {
                            for (BabyAtteDateSettingBean babyAtteDateSettingBean : date.getCalendarList()) {
                                if (babyAtteDateSettingBean.getDayType().equals("0")) {
                                    mDateList.add(babyAtteDateSettingBean);
                                }
                            }
                            setWeekSchemCalender(mDateList);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        initStudentAtteDate();
                        ToastUtils.show(message);
                    }
                });
    }

    /**
     * 设置监听事件
     */
    private void initListener() {
        mCalendarView.setOnDateSelectedListener(new CalendarView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // The first event after creation or after an arrow tap only clears the gate; the
                // next one reports the date and closes the dialog. With no listener set the gate
                // stays false, so every later event just dismisses.
                if (isFirst) {
                    isFirst = false;
                } else {
                    if (listener != null) {
                        listener.onCheckListener(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                        isFirst = true;
                    }
                    dismiss();
                }
            }
        });
    }

    /**
     * 设置考勤日历上的时间
     */
    private void initStudentAtteDate() {
        String monthStr;
        if (mMonth < 10) {
            monthStr = "0" + mMonth;
        } else {
            monthStr = mMonth + "";
        }
        // Uses the same zero-padded month key as initWeekDate, sent here with the session id and
        // the baby record's student id.
        BabyAtteMonthBody babyAtteMonthBody = new BabyAtteMonthBody(mSeesionId, mBabyBean.getStudentId(), mYear + "-" + monthStr);
        Api.getDefault().babyAtteMonth(babyAtteMonthBody)
                .compose(RxHelper.<BabyAtteMonthGsonBean>handleResult())
                .subscribe(new RxObserver<BabyAtteMonthGsonBean>(getActivity()) {

                    @Override
                    protected void onSuccess(BabyAtteMonthGsonBean date) {
                        // A null or empty attendance list adds no marks and leaves the calendar as
                        // it is.
                        if (date != null && date.getListAttendance() != null && date.getListAttendance().size() > 0) {
                            //考勤日期
                            setBabyAtteSchemCalender(date.getListAttendance());

                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.show(message);
                    }
                });
    }

    /**
     * 设置上课日期日历标记
     *
     * @param dateList
     */
    private void setWeekSchemCalender(List<BabyAtteDateSettingBean> dateList) {
        // These are fallbacks for a date string of 9 characters or fewer: such an entry reuses the
        // previous entry's parsed date, or day 1 of the shown month if it is the first entry.
        int year = mYear;
        int month = mMonth;
        int day = 1;
        for (BabyAtteDateSettingBean dateBean : dateList) {
            if (dateBean.getRemarkDayStr().length() > 9) {
                // Fixed positions: characters 0 to 3 are the year, 5 and 6 the month, and 8 to the
                // end the day; the separators at 4 and 7 are skipped.
                year = Integer.parseInt(dateBean.getRemarkDayStr().substring(0, 4));
                month = Integer.parseInt(dateBean.getRemarkDayStr().substring(5, 7));
                day = Integer.parseInt(dateBean.getRemarkDayStr().substring(8, dateBean.getRemarkDayStr().length()));
            }

            // Each kept entry becomes one mark with scheme color 1, added to the shared list.
            mSchemes.add(getWeekSchemeCalendar(year, month, day, 1));
        }
        // The whole shared list is passed, so attendance marks already in it stay visible.
        mCalendarView.setSchemeDate(mSchemes);
    }

    /**
     * 设置考勤日期日历标记
     *
     * @param babyAtteStatusBeanList
     */
    private void setBabyAtteSchemCalender(List<BabyAtteMonthBean> babyAtteStatusBeanList) {
        // Uses the same fallback values and fixed-position date parsing as setWeekSchemCalender.
        int year = mYear;
        int month = mMonth;
        int day = 1;
        for (BabyAtteMonthBean status : babyAtteStatusBeanList) {

            if (status.getDate().length() > 9) {
                year = Integer.parseInt(status.getDate().substring(0, 4));
                month = Integer.parseInt(status.getDate().substring(5, 7));
                day = Integer.parseInt(status.getDate().substring(8, status.getDate().length()));
            }

            // Leave status "1" takes precedence over attendance status; otherwise status "0" and
            // status "1" each get their own color, and an entry matching none of these adds no
            // mark.
            if (status.getLeaveStatus().equals("1")) {
                mSchemes.add(getAtteSchemeCalendar(year, month, day, 0XFFFF5952));
            } else if (status.getStatus().equals("0")) {
                mSchemes.add(getAtteSchemeCalendar(year, month, day, 0XFF4CD489));
            } else if (status.getStatus().equals("1")) {
                mSchemes.add(getAtteSchemeCalendar(year, month, day, 0XFFFFFFFF));
            }
        }
        mCalendarView.setSchemeDate(mSchemes);
    }

    /**
     * Builds a library Calendar that carries only a date and a scheme color; getAtteSchemeCalendar
     * below builds the same shape.
     */
    private Calendar getWeekSchemeCalendar(int year, int month, int day, int color) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        return calendar;
    }

    private Calendar getAtteSchemeCalendar(int year, int month, int day, int color) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        return calendar;
    }


    /**
     * 点击日历上一个月还是下一个月
     *
     * @param view
     */
    @OnClick({R.id.iv_last_month, R.id.iv_next_month})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_last_month:
                // Re-arms the gate so the next selection event is ignored instead of reported.
                isFirst = true;
                // The selection is read before scrolling, so the previous month is worked out
                // here: month 1 gives month 12 of the year before, and any other month gives month
                // minus one in the same year (e.g. 5 gives 4).
                Calendar calendar = mCalendarView.getSelectedCalendar();
                mCalendarView.clearSchemeDate();
                mCalendarView.scrollToPre();
                if (calendar.getMonth() != 1) {

                    mYear=calendar.getYear();
                    mMonth=calendar.getMonth()-1;


                } else {

                    mMonth=12;
                    mYear=calendar.getYear()-1;
                }
                tvDate.setText(mYear+"年"+mMonth+"月");
                // Old marks are dropped before both requests restart, so the new month does not
                // show the previous month's marks.
                mSchemes.clear();//清除集合里的数据
                initWeekDate();
                initStudentAtteDate();
                break;
            case R.id.iv_next_month:
                isFirst = true;
                mCalendarView.clearSchemeDate();
                mCalendarView.scrollToNext();
                // Here the selection is read after scrolling, and the shown year and month are
                // taken straight from it.
                Calendar calendar1 = mCalendarView.getSelectedCalendar();
                tvDate.setText(calendar1.getYear()+"年"+calendar1.getMonth()+"月");
                mYear=calendar1.getYear();
                mMonth=calendar1.getMonth();
                mSchemes.clear();
                initWeekDate();
                initStudentAtteDate();
                break;
        }
    }

}

/*
 * Full-screen dialog for choosing one day and a start and end time, which it returns through
 * LookTrackCallBack as yyyyMMddHHmmss strings. init sets the day to today, then setSelectDateView
 * wires the confirm and close buttons, sets up the month calendar through initCardlerView, and
 * binds the two time pickers through showTimeDialog. Month arrows change mYear and mMonth, with
 * forward moves stopped at the current month. The picked day is kept in selectTime and the times
 * in the left and right fields. Confirm waits 500 ms on mHandler, then checks that the end time is
 * later than the start time before calling back.
 */
package com.torlanex.ibaby.common.utils;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.datepicker.cons.DPMode;
import com.torlanex.ibaby.common.datepicker.views.DatePicker;
import com.torlanex.ibaby.common.datepicker.views.MonthView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 弹出框(查看轨迹)
 */
public class SelectTimeDialog extends DialogFragment {
    /**
     * mContext and the callback are set only by the two-argument constructor; with the no-argument
     * one they stay null unless setLookTrackCallBack is called.
     */
    private Context mContext;// 上下文

    private TextView selectDateTv;// 时间
    private TextView mTvLookTrack;// 确定时间

    private int mYear;// 年
    private int mMonth;// 月
    private int mDay;// 日

    /**
     * Both are written by getFormatData: the index just after the last hyphen, and the length of
     * the picked string.
     */
    private int daynub; // 日在字符串中的起始下标
    private int datelength; // 字符串 总长度

    private Calendar calendar; // 日历日期
    private LookTrackCallBack lookTrackCallBack; // 数据接口回调

    /**
     * The default range is 01:01 to 23:59; showTimeDialog loads these into the pickers, and the
     * picker listeners overwrite them.
     */
    private int rightHourDay = 23; // 右边时间 小时
    private int rightMinute = 59; // 右边时间 分钟

    private int leftHourDay = 1; // 左边时间 小时
    private int leftMinute = 1; // 左边时间 分钟

    /**
     * Step sizes for month moves, each set to 1 just before it is used.
     */
    private int clickLastNum; // 点击下月时
    private int clickNextNum;// 点击上月时
    private LayoutInflater mInflater;

    @SuppressLint("ValidFragment")
    public SelectTimeDialog() {
        super();
    }

    @SuppressLint("ValidFragment")
    public SelectTimeDialog(Context mContext, LookTrackCallBack lookTrackCallBack) {
        this.mContext = mContext;
        this.lookTrackCallBack = lookTrackCallBack;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style applies before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.MyDialogStyle);
    }

    private Handler mHandler = null;
    private String selectTime;//选择的日期

    /**
     * selectTime becomes yyyyMMdd, with the month and day zero-padded; for example, month 3 and
     * day 7 add "0307" after the year.
     */
    private void init() {
        calendar = Calendar.getInstance();

        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

        if (mMonth < 10) {
            selectTime = mYear + "0" + mMonth;
        } else {
            selectTime = mYear + "" + mMonth;
        }

        if (mDay < 10) {
            selectTime = selectTime + "0" + mDay;
        } else {
            selectTime = selectTime + mDay;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window is made transparent, without padding, and stretched to match the parent in
        // both directions.
        getDialog().setCanceledOnTouchOutside(true);
        final View view = inflater.inflate(R.layout.item_dialog_select_date,
                container, false);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transprent);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        // Runs on every view creation, so the day and month reset to today, while the chosen times
        // kept in fields stay.
        init();

        setSelectDateView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }


    /**
     * 显示选择查询日期视图
     *
     * @param view
     * @param
     */
    private void setSelectDateView(View view) {
        // Created for each view and cleared in onDestroyView, so a confirm still waiting is
        // dropped once the view is gone.
        mHandler = new Handler();
        final DatePicker mDatePicker = (DatePicker) view
                .findViewById(R.id.main_dp);
        final ImageView preMonth = (ImageView) view.findViewById(R.id.img_pre_month);
        final ImageView nextMonth = (ImageView) view.findViewById(R.id.img_next_month);
        final TextView yearTv = (TextView) view.findViewById(R.id.yeartv);
        final TextView monthTv = (TextView) view.findViewById(R.id.monthtv);
        ImageView ivCloseDate = (ImageView) view.findViewById(R.id.close_iv);
        mTvLookTrack = (TextView) view.findViewById(R.id.tv_looktrack);

        // 确定时间
        mTvLookTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing before posting means several taps within 500 ms run the check only
                // once, for the last tap.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (selectTime == null) {
                            Toast.makeText(mContext, "请选择查看的日期", Toast.LENGTH_SHORT);
                            return;
                        }
                        String leftHourMin = getHourMinute(leftHourDay, leftMinute);
                        String rightHourMin = getHourMinute(rightHourDay, rightMinute);
                        // Both strings are parsed onto the same day, so they can be compared:
                        // 01:01 gives "010100" and 23:59 gives "235900". Equal times are rejected.
                        long startDate = getStringToDate(leftHourMin);
                        long endDate = getStringToDate(rightHourMin);
                        MyUtils.LogTrace("===开始的毫秒值="+startDate);
                        MyUtils.LogTrace("===结束的毫秒值="+endDate);

                        if (endDate<=startDate){
                            ToastUtils.show("结束时间必须要大于开始时间");
                            return;
                        }

                        // Joins the day and time into yyyyMMddHHmmss.
                        String leftTime = selectTime + leftHourMin;
                        String rightTime = selectTime + rightHourMin;
                        lookTrackCallBack.closeDialog(leftTime, rightTime);
                    }
                }, 500);
            }
        });

        // 关闭弹窗
        ivCloseDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty strings tell the callback that the dialog was closed without a choice.
                lookTrackCallBack.closeDialog("", "");
            }
        });

        // 初始化控件
        initCardlerView(mDatePicker, preMonth, nextMonth, yearTv, monthTv);
        // 加载时分选择器
        showTimeDialog(view);
    }


    /**
     * 时间转换成毫秒值
     *
     * @param dateStr
     * @return long
     */
    public static long getStringToDate(String dateStr) {
        // The pattern holds only hours, minutes and seconds, so the date part is the epoch day in
        // the default time zone. If parsing fails, date keeps the current time.
        SimpleDateFormat format = new SimpleDateFormat("HHmmss");
        Date date = new Date();
        try {
            date = format.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 传递时间，返回 HHmmss
     *
     * @param hour
     * @param minute
     */
    private String getHourMinute(int hour, int minute) {
        // Zero-pads hour and minute and adds "00" seconds; for example, (9, 5) gives "090500" and
        // (23, 59) gives "235900".
        String set_hour = "" + hour;
        if (hour < 10) {
            set_hour = "0" + hour;
        }
        if (minute < 10) {
            return set_hour + "0" + minute + "00";
        }
        return set_hour + minute + "00";
    }

    /**
     * 初始化自定义控件
     *
     * @param mDatePicker 自定义日历控件
     * @param preMonth    前一个月
     * @param nextMonth   后一个月
     * @param yearTv      当前年
     * @param monthTv     当前月
     */
    private void initCardlerView(final DatePicker mDatePicker,
                                 final ImageView preMonth, final ImageView nextMonth,
                                 final TextView yearTv, final TextView monthTv) {
        yearTv.setText(mYear + "年");
        monthTv.setText(mMonth + "月");

        // 初始化时显示的数据
        mDatePicker.setDate(mYear, mMonth);
        mDatePicker.setMode(DPMode.SINGLE);
        mDatePicker.setFestivalDisplay(false);
        mDatePicker.setHolidayDisplay(false);
        mDatePicker.setDeferredDisplay(false); // 是否隐藏小于当前日期的时间,默认隐藏，设置不隐藏
        mDatePicker.setMonthMoveRightEable(false); // 点击左右移动月份
        mDatePicker.setIsColorChange(true);// 是否开启颜色渐变
        mDatePicker.setAbsenceClick(true);// 没有列表的日期是否可以点击
        mDatePicker.setMoveEable(false); // 是否内容区域可以左右滑动

        // Right after init, mMonth equals the calendar's month, so this branch runs and the
        // next-month arrow starts disabled.
        if (mMonth == calendar.get(Calendar.MONTH) + 1) {
            nextMonth.setClickable(false);
            nextMonth.setImageResource(R.mipmap.ty_xyb2x);
        } else {
            nextMonth.setClickable(true);
            nextMonth.setImageResource(R.mipmap.ty_y_b2x);
        }

        mDatePicker.setCallBack(new MonthView.MonthViewCallBack<Boolean>() {

            @Override
            public void onCallBack(Boolean objResult) {
                // 返回上一月或下一月的操作成功Flag
            }
        });

        // 点击上一个月
        preMonth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickPreMonth(false, mDatePicker, nextMonth);
            }
        });

        // 点击下一个月
        nextMonth.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                clickNextMonth(true, mDatePicker, nextMonth);
            }
        });

        // 年月变化时更新标题
        mDatePicker.setOnDateChangeListener(new DatePicker.OnDateChangeListener() {
            @Override
            public void OnDateChange(String date, int type) {
                // 0 表示年,1表示月
                switch (type) {
                    case 0:
                        yearTv.setText(date + "年");
                        break;
                    case 1:
                        monthTv.setText(date + "月");
                        break;
                }
            }
        });


        mDatePicker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                // Pads the picked value to yyyy-MM-dd with getFormatData, then strips hyphens so
                // it matches the yyyyMMdd form that init builds.
                selectTime = getFormatData(date);
                selectTime = selectTime.replace("-", "");
            }
        });
    }

    /**
     * 返回 当前日期
     *
     * @param date
     * @return yyyy-mm-dd
     */
    private String getFormatData(String date) {
        // Expects a four-digit year followed by hyphen-separated month and day. substring(5, 6) is
        // one character, so s is always below 10 and the padding block always runs. For a
        // one-digit month, the character three places before the day is a hyphen: year-3-7 becomes
        // year-03-7 and then year-03-07. For a two-digit month only the day is padded, so
        // year-11-5 becomes year-11-05.
        String DateStr = date;
        int s = Integer.valueOf(date.substring(5, 6));
        daynub = date.lastIndexOf("-") + 1; // 最后
        datelength = date.length();
        int datedd = Integer.valueOf(date.substring(daynub, datelength));
        if (s < 10) {
            String sc = date.substring(daynub - 3, daynub - 2);
            if (sc.equals("-")) {
                String sy = date.substring(0, 5);
                String sm = "0" + date.substring(5, datelength);
                DateStr = sy + sm;
                if (datedd < 10) {
                    String sd = DateStr.substring(0, daynub + 1);
                    String sdd = "0" + datedd;
                    DateStr = sd + sdd;
                }
            } else {
                String sy = date.substring(0, 5);
                String sm = date.substring(5, datelength);
                DateStr = sy + sm;
                if (datedd < 10) {
                    String sd = DateStr.substring(0, daynub);
                    String sdd = "0" + datedd;
                    DateStr = sd + sdd;
                }

            }
        }
        return DateStr;
    }

    private void showTimeDialog(View views) {
        final TimePicker timePickerLeft = (TimePicker) views.findViewById(R.id.timepicker_left);
        final TimePicker timePickerRight = (TimePicker) views.findViewById(R.id.timepicker_right);
        timePickerLeft.setIs24HourView(true);// 设置为24小时
        // Loads each picker from its fields, so a recreated view shows the last chosen times.
        timePickerLeft.setCurrentHour(leftHourDay); // 左边时间 Hour
        timePickerLeft.setCurrentMinute(leftMinute); // 左边时间 Minut
        timePickerRight.setIs24HourView(true);// 设置为24小时
        timePickerRight.setCurrentHour(rightHourDay); // 右边时间 Hour
        timePickerRight.setCurrentMinute(rightMinute); // 右边时间 Minute

        timePickerLeft
                .setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

                    @Override
                    public void onTimeChanged(TimePicker view, int hourOfDay,
                                              int minute) {
                        // Confirm reads these fields, so changes take effect only through this
                        // listener.
                        leftHourDay = hourOfDay; //获取左边时间 Hour
                        leftMinute = minute; //获取左边时间 Minute
                    }
                });
        timePickerRight
                .setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

                    @Override
                    public void onTimeChanged(TimePicker view, int hourOfDay,
                                              int minute) {
                        rightHourDay = hourOfDay; //获取右边时间 Hour
                        rightMinute = minute; //获取右边时间 Minute
                    }
                });
    }

    /**
     * 点击上一个月
     *
     * @param isNext    传入false,加载上一个月数据
     * @param mDatePicker
     * @param nextMonth
     */
    private void clickPreMonth(boolean isNext, DatePicker mDatePicker,
                               ImageView nextMonth) {
        clickNextNum = 1;// 点击上个月默认为1
        // Steps back one month and wraps month 1 to month 12 of the previous year; there is no
        // lower bound.
        mMonth = mMonth - clickNextNum;
        if (mMonth == 0) {
            mYear = mYear - 1;// 月数为0时，自动转为12并且年号-1
            mMonth = 12;
            clickNextNum = 0;
        }
        mDatePicker.monthChange(isNext);
        // After moving back the current month is behind, so the forward arrow is always enabled
        // again.
        nextMonth.setClickable(true);
        nextMonth.setImageResource(R.mipmap.next);
    }

    /**
     * 点击下一个月
     *
     * @param isNext    传入true加载下一个月
     * @param mDatePicker
     * @param nextMonth
     */
    private void clickNextMonth(boolean isNext, DatePicker mDatePicker,
                                ImageView nextMonth) {

        // 如果当前年份小于现在年份，可以任意点击。在当前年份里不能操作当前时间之后的时间
        if (mYear < calendar.get(Calendar.YEAR)) {
            clickLastNum = 1;// 点击下个月默认为1
            mMonth = mMonth + clickLastNum;
            if (mMonth == 13) {
                mMonth = 1;
                mYear = mYear + 1;// 月数为13时，自动转为1并且年号+1
            }
        } else if (mYear == calendar.get(Calendar.YEAR)) {
            // 如果当前月份小于现在的月份，继续执行
            if (mMonth < calendar.get(Calendar.MONTH) + 1) {
                clickLastNum = 1;// 点击下个月默认为1
                mMonth = mMonth + clickLastNum;
            } else { // 否则停止操作
                return;
            }
        }

        mDatePicker.monthChange(isNext);

        // Reads the clock again; when the current month is reached, the forward arrow is disabled.
        int nowYear = Calendar.getInstance().get(Calendar.YEAR);
        int nowMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        if (mYear == nowYear && mMonth == nowMonth) {
            nextMonth.setClickable(false);
            nextMonth.setImageResource(R.mipmap.ty_xyb_iconx);
        }
    }

    public void setLookTrackCallBack(LookTrackCallBack lookTrackCallBack) {
        this.lookTrackCallBack = lookTrackCallBack;
    }

    //查看轨迹 回调
    public interface LookTrackCallBack {
        /**
         * @param leftTime  左边时间点
         * @param rightTime 右边时间点
         */
        void closeDialog(String leftTime, String rightTime);
    }
}

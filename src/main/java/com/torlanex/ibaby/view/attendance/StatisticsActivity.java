/*
 * Shows a month selector and an attendance bar chart built from fixed sample values. initDatas
 * records the current year and month, and the arrow clicks step that month backward or forward.
 * Forward steps are blocked past the month captured when the screen was created.
 */
package com.torlanex.ibaby.view.attendance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.SimplexToast;
import com.torlanex.ibaby.view.myView.NewBarView;

import java.util.ArrayList;
import java.util.Calendar;

public class StatisticsActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mBack;
    private ImageView mClickLeftIv;
    private ImageView mClickRightIv;
    private TextView mSelectTimeTv;
    private int clickLastNum;
    private int clickNextNum;

    /**
     * Captured once in initDatas, so "current month" means the month when the activity was
     * created, even if the screen stays open across a month boundary.
     */
    private Calendar calendar;
    private int month;
    private int year;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initDatas();
        initBarView();
    }

    private void initView() {
        setContentView(R.layout.activity_statistics);
        mBack = (ImageView) findViewById(R.id.back);
        mBack.setOnClickListener(this);

        mClickLeftIv = (ImageView) findViewById(R.id.leave_click_left_image);
        mClickRightIv = (ImageView) findViewById(R.id.leave_click_right_image);
        mSelectTimeTv = (TextView) findViewById(R.id.tv_select_leave_time);

        mClickLeftIv.setOnClickListener(this);
        mClickRightIv.setOnClickListener(this);
    }


    private void initDatas() {
        calendar = Calendar.getInstance();
        //记录当前的 年 + 月
        month = calendar.get(Calendar.MONTH) + 1;
        year = calendar.get(Calendar.YEAR);
        // The label shows the year followed by the 1-based month, for example 2024 and 3 for
        // March.
        mSelectTimeTv.setText(year + "年" + month + "月");
    }

    private void initBarView() {
        NewBarView newBarView = (NewBarView) findViewById(R.id.bar_view);
        ArrayList<String> bottomText = new ArrayList<>();
        ArrayList<Integer> dataList = new ArrayList<>();
        bottomText.add("出勤");
        bottomText.add("请假");
        bottomText.add("缺勤");
        dataList.add(30);
        dataList.add(40);
        dataList.add(50);
        dataList.add(60);
        newBarView.setBottomTextList(bottomText);
        // Four values are built but only three labels exist, so subList(0, 3) keeps 30, 40 and 50,
        // each drawn against a maximum of 100.
        newBarView.setDataList(new ArrayList<Integer>(dataList.subList(0, bottomText.size())), 100);
        newBarView.setBarWidthPx(68);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // The right arrow advances one month and the left arrow goes back one.
            case R.id.leave_click_right_image:
                showNextMonth();
                break;
            case R.id.leave_click_left_image:
                showPreviousMonth();
                break;
        }
    }

    /**
     * 点击左右箭头 选择年月
     */
    private void showNextMonth() {
        // In an earlier year, any step forward is allowed, and December rolls over to January of
        // the next year; for example, 12 of one year becomes 1 of the following year.
        if(year < calendar.get(Calendar.YEAR)){
            clickLastNum = 1;
            month += clickLastNum;
            if (month == 13) {
                month = 1;
                year += 1;
            }
            mSelectTimeTv.setText(year + "年" + month + "月");
        }else if(year == calendar.get(Calendar.YEAR)){
            // In the current year, stepping stops at the captured month: if that is March and
            // month is already 3, a toast is shown and nothing changes.
            if(month >= calendar.get(Calendar.MONTH) + 1){
                SimplexToast.show(this,"下个月还没来临哦！~");
            }else{
                clickLastNum = 1;
                month += clickLastNum;
                mSelectTimeTv.setText(year + "年" + month + "月");
            }
        }
    }

    /**
     * Has no lower bound. January wraps to December of the previous year, so 1 of a year becomes
     * 12 of the year before.
     */
    private void showPreviousMonth() {
        clickNextNum = 1;
        month -= clickNextNum;
        if (month == 0) {
            year -= 1;
            month = 12;
            clickNextNum = 0;
        }
        mSelectTimeTv.setText(year + "年" + month + "月");
    }

}

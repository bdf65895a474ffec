/*
 * Shows a bottom-anchored dialog with a year header and a three-column grid of the twelve months,
 * preselecting the month passed in or the current one. The year arrows change only the browsed
 * year, mChangeYear, and keep the highlight on the preselected month only while that year equals
 * the opening year. Tapping a month reports the browsed year and the month's two-digit id to the
 * registered OnMonthListener, then closes the dialog.
 */
package com.torlanex.ibaby.view.morningcheck;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlanex.ibaby.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalenderMonthFragment extends DialogFragment {
    @BindView(R.id.iv_last_year)
    ImageView ivLastYear;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.iv_next_year)
    ImageView ivNextYear;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private Dialog mDialog;
    private View mView;
    private CalenderMonthAdapter mAdatper;
    /**
     * The entry created checked in getData. The year arrows toggle its flag, and a tap replaces it
     * with the tapped entry.
     */
    private CalenderMonth monthBean;
    private int mYear = 2017;//当前打开的是哪一年
    private int mMonth = 1;//当前打开的系统时间是哪个月
    private int mChangeYear;//点击之后更改的年份
    private OnMonthListener mMonthListener;//选择月份监听

    /**
     * A year or month of 0 makes initView fall back to the device's current date, so callers may
     * pass 0 for either.
     */
    public static CalenderMonthFragment getInstance(int year,int month){
        CalenderMonthFragment monthFragment = new CalenderMonthFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("year",year);
        bundle.putInt("month",month);
        monthFragment.setArguments(bundle);
        return monthFragment;
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState) {
        mView =  getActivity().getLayoutInflater().inflate(R.layout.layout_calender_month,null);
        // Binding must happen before initView, which reads tvYear and recyclerView.
        ButterKnife.bind(this,mView);
        mDialog = new Dialog(getActivity(),R.style.MyDialogStyle);
        mDialog.setContentView(mView);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        initParam();
        initView();
        return mDialog;
    }

    //参数设置并初始化
    private void initParam() {
        // Anchors the window to the bottom edge, removes the decor padding and stretches it to
        // full screen width, with height fitted to the content.
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 获得窗口参数
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    private void initView(){
        if(getArguments().getInt("year") == 0){
            mYear = Calendar.getInstance().get(Calendar.YEAR);
        }else{
            mYear = getArguments().getInt("year");
        }
        if(getArguments().getInt("month") == 0){
            // Calendar.MONTH counts from 0, so 1 is added to get 1 to 12.
            mMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        }else{
            mMonth = getArguments().getInt("month");
        }
        tvYear.setText(mYear + "年");
        // The browsed year starts at the opening year, so the highlighted month is visible until
        // an arrow is pressed.
        mChangeYear = mYear;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
        mAdatper = new CalenderMonthAdapter();
        recyclerView.setAdapter(mAdatper);
        mAdatper.setNewData(getData());
        mAdatper.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                monthBean = mAdatper.getItem(position);
                if(monthBean!=null && mMonthListener != null){
                    // mChangeYear is sent rather than mYear, so a month picked after browsing to
                    // another year carries that year.
                    mMonthListener.onMonthCheckListener(mChangeYear,monthBean.getMonthId());
                }
                dismiss();
            }
        });
    }

    //初始化月份列表
    private List<CalenderMonth> getData(){
        List<CalenderMonth> list = new ArrayList<>();
        // Builds ids "01" to "12" and labels like "3月"; for i = 3 the id is "03". Only the entry
        // whose number equals mMonth is checked and kept in monthBean.
        for (int i = 1; i<13; i++) {
            String month = "";
            if(i<10){
                 month = "0" + i;
            }else{
                month  = "" + i;
            }
            if(i == mMonth){
                monthBean = new CalenderMonth(i + "月", month,true);
                list.add(monthBean);
            }else{
                list.add(new CalenderMonth(i + "月", month,false));
            }
        }
        return list;
    }

    public int getmYear() {
        return mYear;
    }

    public void setmYear(int mYear) {
        this.mYear = mYear;
    }

    public int getmMonth() {
        return mMonth;
    }

    public void setmMonth(int mMonth) {
        this.mMonth = mMonth;
    }

    public OnMonthListener getmMonthListener() {
        return mMonthListener;
    }

    public void setmMonthListener(OnMonthListener mMonthListener) {
        this.mMonthListener = mMonthListener;
    }

    @OnClick({R.id.iv_last_year, R.id.iv_next_year})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //上一年
            case R.id.iv_last_year:
                // The year is not lowered once it reaches 0.
                if(mChangeYear != 0){
                    mChangeYear = mChangeYear-1;
                    tvYear.setText(mChangeYear + "年");
                }
                // Leaving the opening year unchecks the preselected month and coming back to it
                // rechecks it. The grid is redrawn either way.
                if(mYear != mChangeYear){
                    monthBean.setCheck(false);
                    mAdatper.notifyDataSetChanged();
                }else{
                    monthBean.setCheck(true);
                    mAdatper.notifyDataSetChanged();
                }
                break;
                //下一年
            case R.id.iv_next_year:
                // Unlike going back, the year has no upper limit.
                mChangeYear = mChangeYear+1;
                tvYear.setText(mChangeYear + "年");
                if(mYear != mChangeYear){
                    monthBean.setCheck(false);
                    mAdatper.notifyDataSetChanged();
                }else{
                    monthBean.setCheck(true);
                    mAdatper.notifyDataSetChanged();
                }
                break;
        }
    }
}

/*
 * Shows one child's attendance for one month: a header with photo, name, month and attendance
 * rate, and a list grouped into attendance, absence, personal leave and sick leave. initOnCreate
 * binds the views, picks the child and month, builds an empty adapter, and requests the month's
 * statistics. sortDate turns the response into group headers with sub-items, and the result goes
 * into a fresh adapter. Pull-to-refresh and the month picker both go through onRefresh, which
 * clears the list and resets the grouping state before requesting again. Tapping a day or a leave
 * entry returns that date to the caller and closes the page.
 */
package com.torlanex.ibaby.view.babyattendance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.common.utils.MyGlide;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.GlideRoundTransform;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAttePersonageAtteInBean;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAttePersonageAtteOutBean;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAttePersonageMonthStatisticsGsonBean;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAttePersonageOtherInBean;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAttePersonageOtherOutBean;
import com.torlanex.ibaby.view.babyattendance.body.BabyAttePersonageMonthStatisticsBody;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibaby.view.morningcheck.CalenderMonthFragment;
import com.torlanex.ibaby.view.morningcheck.OnMonthListener;
import com.torlanex.ibaby.view.personal.MyBabyDetailsActivity;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BabyAttePersonageMonthStatisticsActivity extends BaseWhiteStatusActivity implements OnMonthListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_attendance)
    TextView tvAttendance;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.titlebar_left_btn)
    RelativeLayout titlebarLeftBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.titlebar_line)
    View line;


    /**
     * The child being shown. It is chosen in initView and may be replaced by a reloaded entry in
     * onActivityResult.
     */
    private BabyInfo mUserBean;
    private View mEnptyView;
    private BabyAttePersonageMonthStatisticsAdapter mAdapter;
    private List<MultiItemEntity> mItemList;
    private String mDate;
    private CalenderMonthFragment mMonthFragment;
    private int mMoth;
    private int mYear;
    private String mStudentId; // 传递过来的宝宝id
    /**
     * This is 1 when an attendance group comes before the absence group, otherwise 0. It must be 0
     * again before a response with no attendance group is sorted, because inserting at 1 into an
     * empty list would throw. onRefresh does that reset before each new request.
     */
    private int mItemPostion = 0; // 缺勤分组在列表中的插入位置
    /**
     * True only for the first request, so that request alone shows the loading dialog.
     */
    private boolean isFirst = true;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_baby_atte_personage_month_statistics;
    }

    @Override
    protected void initOnCreate() {
        // Binding must come first because initView uses the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
        // initListener needs the adapter that initView creates.
        initListener();
    }

    private void initView() {
        titlebarTitle.setText("月统计");
        line.setVisibility(View.GONE);
        // The default child is the list entry at index LoveBabyConfig.Baby_ID. If the intent names
        // a studentId that matches another entry, that entry replaces it. If nothing matches, the
        // default stays.
        mUserBean = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("studentId"))) {
            mStudentId = getIntent().getStringExtra("studentId");
            for (int i = 0; i < UserInfoHelper.getInstance().getBabyInfoList().size(); i++) {
                if (mStudentId.equals(UserInfoHelper.getInstance().getBabyInfoList().get(i).getStudentId())) {
                    mUserBean = UserInfoHelper.getInstance().getBabyInfoList().get(i);
                    break;
                }
            }
        } else {
            mStudentId = mUserBean.getStudentId();
        }
        // The month comes from the intent's date, or from today if the intent has none, and is
        // then converted by getData6.
        mDate = TextUtils.isEmpty(getIntent().getStringExtra("date")) ? MyDateUtils.getCurrentTimeYMD() : getIntent().getStringExtra("date");
        mDate = MyDateUtils.getData6(mDate, "-", "年", true);

        MyGlide.getInstance().load(mContext, mUserBean.getPhotoUrl(), ivHead,
                R.mipmap.icon_default_head_child, new GlideRoundTransform(mContext, 4));
        tvName.setText(mUserBean.getStudentName());
        tvTime.setText(MyDateUtils.getData6(mDate, "年", "/", true).substring(0, mDate.length() - 4));
        // The year is read from characters 0 to 4 and the month from characters 5 to 7. The
        // converted text must therefore have four year digits, one separator character and two
        // month digits.
        mYear = Integer.parseInt(mDate.substring(0, 4));
        mMoth = Integer.parseInt(mDate.substring(5, 7));
        // The empty view is inflated once and reused for every empty or failed result.
        mEnptyView = View.inflate(this, R.layout.view_empty, null);
        TextView tvEmptyTip = (TextView) mEnptyView.findViewById(R.id.tv_warm);
        tvEmptyTip.setText("当月没有统计记录");
        mItemList = new ArrayList<>();
        mAdapter = new BabyAttePersonageMonthStatisticsAdapter(mItemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.text_color_4c));
        swipeLayout.setOnRefreshListener(this);

    }

    private void initData() {
        // The month is padded to two digits, so month 3 becomes "03" and the period is sent as the
        // year, a dash and "03".
        String monthStr = mMoth < 10 ? "0" + mMoth : "" + mMoth;
        BabyAttePersonageMonthStatisticsBody body = new BabyAttePersonageMonthStatisticsBody(
                mUserBean.getSchoolId(), UserInfoHelper.getInstance().getSessionId(),
                mUserBean.getStudentId(), mYear + "-" + monthStr);
        Api.getDefault().babyPersonageMonthStatistics(body)
                .compose(RxHelper.<BabyAttePersonageMonthStatisticsGsonBean>handleResult())
                .subscribe(new RxObserver<BabyAttePersonageMonthStatisticsGsonBean>(BabyAttePersonageMonthStatisticsActivity.this) {
                    @Override
                    protected boolean showDialog() {
                        // Only the first load shows the dialog. Later loads rely on the swipe
                        // spinner instead.
                        if (isFirst) {
                            return true;
                        }
                        return false;
                    }

                    @Override
                    protected void onSuccess(BabyAttePersonageMonthStatisticsGsonBean bean) {
                        // The spinner is stopped in both the success and failure paths, so a
                        // refresh never leaves it running.
                        if (swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                        if (bean != null) {
                            // mItemList now points to the new grouped list. The adapter built in
                            // initView still holds the earlier list.
                            mItemList = sortDate(bean);
                            // An empty grouped list means no category had any entries. The empty
                            // view is shown on the current adapter and the rate is hidden.
                            if (mItemList.size() == 0) {
                                mAdapter.setEmptyView(mEnptyView);
                                tvAttendance.setVisibility(View.GONE);
                            } else {
                                // Clears the empty-view container of the adapter that is about to
                                // be replaced.
                                if (mAdapter != null && mAdapter.getEmptyView() != null) {
                                    ((ViewGroup) mAdapter.getEmptyView()).removeAllViews();
                                }
                                tvAttendance.setVisibility(View.VISIBLE);
                                tvAttendance.setText("出勤率" + bean.getProbability() + "%");
                                // A new adapter is built for each non-empty response instead of
                                // updating the old one. initListener must therefore run again so
                                // the new adapter gets the child-click listener.
                                mAdapter = new BabyAttePersonageMonthStatisticsAdapter(mItemList);
                                recyclerView.setAdapter(mAdapter);
                                initListener();
                            }
                        } else {
                            tvAttendance.setVisibility(View.GONE);
                            mAdapter.setEmptyView(mEnptyView);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        ToastUtils.show(message);
                        if (swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                        // On failure the message is shown as a toast and the list falls back to
                        // the empty view. The rate text keeps whatever state it had.
                        mAdapter.setEmptyView(mEnptyView);
                    }
                });
    }

    private void initListener() {
        // Items are read back through mAdapter, which is the adapter most recently attached and so
        // the one whose rows were tapped.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_atte://点击了出勤
                        // Day rows hold the day as a timestamp string. An empty one is formatted
                        // as timestamp 0.
                        BabyAttePersonageAtteInBean persionBean = (BabyAttePersonageAtteInBean) mAdapter.getItem(position);
                        String dataStr = MyDateUtils.formatTime("yyyy-MM-dd", Long.parseLong(
                                TextUtils.isEmpty(persionBean.getDate()) ? "0" : persionBean.getDate()
                        ));
                        Intent attionIntent = new Intent();
                        Bundle attionBundle = new Bundle();
                        // The caller receives result type 1 and the chosen day as yyyy-MM-dd. This
                        // page then closes.
                        attionBundle.putInt("result_type", 1);
                        attionBundle.putString("result_string", dataStr);
                        attionIntent.putExtras(attionBundle);
                        BabyAttePersonageMonthStatisticsActivity.this.setResult(RESULT_OK, attionIntent);
                        finish();
                        break;
                    case R.id.item_other://点击了 其他
                        // Leave rows return their start date, with the same result type as day
                        // rows.
                        BabyAttePersonageOtherInBean babyAttePersonageOtherInBean = (BabyAttePersonageOtherInBean) mAdapter.getItem(position);
                        String dataTimeStr = MyDateUtils.formatTime("yyyy-MM-dd", Long.parseLong(
                                TextUtils.isEmpty(babyAttePersonageOtherInBean.getStartDate()) ? "0" : babyAttePersonageOtherInBean.getStartDate()
                        ));
                        Intent timeIntent = new Intent();
                        Bundle timeBundle = new Bundle();
                        timeBundle.putInt("result_type", 1);
                        timeBundle.putString("result_string", dataTimeStr);
                        timeIntent.putExtras(timeBundle);
                        BabyAttePersonageMonthStatisticsActivity.this.setResult(RESULT_OK, timeIntent);
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * 对数据进行处理只要有数据就会按照一级 顺序进行排序（出勤，缺勤，事假,病假）
     */
    private List<MultiItemEntity> sortDate(BabyAttePersonageMonthStatisticsGsonBean bean) {
        // Each category is added only when its list is non-null and non-empty, so an empty
        // category gets no header at all. Attendance goes to index 0, absence goes to
        // mItemPostion, and both leave groups are appended in order.
        List<MultiItemEntity> result = new ArrayList<>();
        if (bean == null) {
            // onSuccess already checks for null, so this is only a guard for other callers.
            return result;
        }
        if (bean.getAttendanceList() != null && bean.getAttendanceList().size() > 0) { //出勤
            // With an attendance group at index 0, the absence group goes to index 1 after it.
            mItemPostion = 1;
            BabyAttePersonageAtteOutBean atteOutBean = new BabyAttePersonageAtteOutBean("出勤",
                    bean.getAttendanceDayName());
            // Attendance days and absence days use the same element type, and each sub-item keeps
            // the date, the day-number name and the week.
            for (BabyAttePersonageMonthStatisticsGsonBean.AbsenceListBean atteO : bean.getAttendanceList()) {
                BabyAttePersonageAtteInBean atteInBean = new BabyAttePersonageAtteInBean(atteO.getDate(),
                        atteO.getDayNumName(), atteO.getWeek());
                atteOutBean.addSubItem(atteInBean);
            }
            result.add(0, atteOutBean);
        }
        if (bean.getAbsenceList() != null && bean.getAbsenceList().size() > 0) { // 缺勤
            BabyAttePersonageAtteOutBean absenceBean = new BabyAttePersonageAtteOutBean("缺勤", bean.getAbsenceDayName());
            for (BabyAttePersonageMonthStatisticsGsonBean.AbsenceListBean absence : bean.getAbsenceList()) {
                BabyAttePersonageAtteInBean atteIn = new BabyAttePersonageAtteInBean(absence.getDate(),
                        absence.getDayNumName(), absence.getWeek());
                absenceBean.addSubItem(atteIn);
            }
            // Example: if the response has only absence and sick leave, mItemPostion is 0 after
            // onRefresh, and the result is [absence, sick leave].
            result.add(mItemPostion, absenceBean);
        }
        if (bean.getLeaveList() != null && bean.getLeaveList().size() > 0) { //事假
            BabyAttePersonageOtherOutBean leaveHeader = new BabyAttePersonageOtherOutBean("事假",
                    bean.getLeaveCountName());
            for (BabyAttePersonageMonthStatisticsGsonBean.LeaveListBean leav : bean.getLeaveList()) {
                // The constructor takes end date, end time type, start date, start time type, in
                // that order.
                BabyAttePersonageOtherInBean leaveInBean = new BabyAttePersonageOtherInBean(
                        leav.getEndDate(), leav.getEndTimeType(), leav.getStartDate(),
                        leav.getStartTimeType());
                leaveHeader.addSubItem(leaveInBean);
            }
            result.add(leaveHeader);
        }
        if (bean.getSickLeaveList() != null && bean.getSickLeaveList().size() > 0) { //病假
            BabyAttePersonageOtherOutBean sickHeader = new BabyAttePersonageOtherOutBean("病假",
                    bean.getSickLeaveCountName());
            for (BabyAttePersonageMonthStatisticsGsonBean.LeaveListBean sick : bean.getSickLeaveList()) {
                BabyAttePersonageOtherInBean sickInBean = new BabyAttePersonageOtherInBean(
                        sick.getEndDate(), sick.getEndTimeType(), sick.getStartDate(),
                        sick.getStartTimeType());
                sickHeader.addSubItem(sickInBean);
            }
            result.add(sickHeader);
        }
        return result;
    }

    @OnClick({R.id.iv_head, R.id.titlebar_left_btn, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                Intent intent = new Intent(this, MyBabyDetailsActivity.class);
                intent.putExtra("id", mUserBean.getStudentId());
                // Request code 100 is matched in onActivityResult, which reacts only when the
                // result code is 200.
                startActivityForResult(intent, 100);
                break;
            case R.id.titlebar_left_btn:
                finish();
                break;
            case R.id.tv_time:
                // The picker opens on the month currently shown. A choice comes back through
                // onMonthCheckListener, which is set just after the dialog is shown.
                mMonthFragment = CalenderMonthFragment.getInstance(mYear, mMoth);
                mMonthFragment.show(getSupportFragmentManager(), null);
                mMonthFragment.setmMonthListener(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 200) {
            // Reloads the header from the stored entry of the child shown, and uses a different
            // placeholder and corner transform than initView.
            String shownId = mUserBean.getStudentId();
            // The stored entry is looked up by the shown child's id. If no entry is found, the
            // current object is kept.
            BabyInfo info = MyUtils.getBabyInfoById(shownId);
            if (info != null) {
                mUserBean = info;
            }
            if (mUserBean != null) {
                // The photo is reloaded only when there is a URL, otherwise the earlier image
                // stays.
                if (!TextUtils.isEmpty(mUserBean.getPhotoUrl())) {
                    com.torlanex.ibaby.common.utils.MyGlide.getInstance().load(this, mUserBean.getPhotoUrl(), ivHead,
                            R.mipmap.icon_default_myhead, new RoundTransformation(this, 5));
                }
                tvName.setText(mUserBean.getStudentName());
            }
        }
    }


    @Override
    public void onMonthCheckListener(int year, String month) {
        mYear = year;
        // The month text is parsed for the next request, so a value like "03" becomes 3. The label
        // shows the text as received.
        mMoth = Integer.parseInt(month);
        tvTime.setText(mYear + "/" + month);
        // Reloading goes through onRefresh so the list and grouping state are reset first.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        if (mAdapter != null) {
            // Clearing before the request removes the previous month's rows while the new ones
            // load.
            mAdapter.removeAll();
        }
        // From now on no loading dialog is shown.
        isFirst = false;
        // Resets the absence insertion index so the next sortDate starts from 0.
        mItemPostion = 0;
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start and resume calls made here are matched in onPause with the same page name
        // and constant.
        MobclickAgent.onPageStart("宝贝考勤月统计页");
        MobclickAgent.onResume(this);
        StatService.trackBeginPage(this, AnalyConstants.PAGE_BABY_ATTENDANCE_MONTH_STATISTIC);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("宝贝考勤月统计页");
        MobclickAgent.onPause(this);
        StatService.trackEndPage(this, AnalyConstants.PAGE_BABY_ATTENDANCE_MONTH_STATISTIC);
    }
}

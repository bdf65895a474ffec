/*
 * Shows one child's attendance for a single day: the day's leave records as list rows, plus
 * arrival and departure clock-in cards added as footers. initOnCreate wires the views, resolves
 * which child to show, fetches the day, and attaches the leave-detail click handler. Changing the
 * date through the calendar dialog or the statistics screen rewrites mRequestDate and calls
 * onRefresh. onRefresh clears the list, footers and empty view, then calls initData again. Footers
 * are rebuilt on every fetch, and the view fields hold whichever card was inflated last.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.ACache;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.ImageShow;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAttePersonageBean;
import com.torlanex.ibaby.view.babyattendance.bean.BabyAttePersonageGsonBean;
import com.torlanex.ibaby.view.babyattendance.body.BabyAtteDatePersonageBody;
import com.torlanex.ibaby.view.message.BabyLeaveDetailActivity;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BabyAttePersonMonthDetailActivity extends BaseWhiteStatusActivity implements SwipeRefreshLayout.OnRefreshListener, CalenderAttenndanceListener {
    /**
     * Request code for the statistics screen opened from tv_time; onActivityResult only reads a
     * new date when the result carries this code.
     */
    private static final int REQUEST_CODE = 10087;//日期
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title_line)
    View line;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.rl_guide)
    RelativeLayout rlGuide;
    private BabyAttePersonageAdpater mAdapter;
    /**
     * Holds the most recently inflated clock-in card; addStartView and addEndMap each overwrite it
     * before adding it as a footer.
     */
    private View mStartView;

    /**
     * These card child views are reassigned by both addStartView and addEndMap, so after a load
     * they point into the departure card.
     */
    private LinearLayout llClock;
    private ImageView ivClockImg;
    private ImageView ivClockImgParent;
    private TextView tvClockCame;
    private TextView tvClockTime;
    private TextView tvClockFrom;
    private TextView tvClockLocation;
    private RelativeLayout llUnClock;
    private ImageView ivUnClockCode;

    private View mEnptyView;
    private TextView tvEnpty;
    /**
     * True only for the first load, so only that request asks RxObserver for a blocking dialog;
     * onRefresh clears it because the swipe spinner shows later progress.
     */
    private boolean isFirst = true;
    private BabyInfo mUserBean;
    /**
     * Day being viewed, in yyyy-MM-dd form, since every setter's result is parsed with that
     * pattern before display.
     */
    private String mRequestDate;//请求时间
    private ACache aCache;
    /**
     * Set from the cache flag in initView; the first tv_name tap consumes it to show the guide
     * overlay once.
     */
    private boolean isShow = false;
    private String mStudentId;
    /**
     * Image URLs for the arrival card in display order: the clock image first, then the person
     * image, each only when present.
     */
    private List<String> mImgStartList;
    private List<String> mImgEndList;

    @Override
    protected void initOnCreate() {
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        title.setText("宝贝考勤详情");
        tvRight.setText("请假");
        line.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        // Starts on today's date, converted to millis so the header shows it with its weekday.
        mRequestDate = MyDateUtils.getCurrentTimeYMD();
        long time = MyDateUtils.stringToLong(mRequestDate, "yyyy-MM-dd");
        tvName.setText(MyDateUtils.getFormatedDateWeekTime("yyyy年MM月dd日", time));
        //设置空布局
        mEnptyView = View.inflate(this, R.layout.view_empty, null);
        tvEnpty = mEnptyView.findViewById(R.id.tv_warm);

        mAdapter = new BabyAttePersonageAdpater();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.text_color_4c));
        swipeLayout.setOnRefreshListener(this);

        // Defaults to the child at the global Baby_ID index, used when the intent names no child
        // or names one not in the list.
        mUserBean = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
        // When a studentId extra matches a child in the list, that child is shown and Baby_ID is
        // moved to its index, so the global selection follows this screen. The request in initData
        // uses mUserBean's student id, not mStudentId directly.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("studentId"))) {
            mStudentId = getIntent().getStringExtra("studentId");
            for (int i = 0; i < UserInfoHelper.getInstance().getBabyInfoList().size(); i++) {
                if (mStudentId.equals(UserInfoHelper.getInstance().getBabyInfoList().get(i).getStudentId())) {
                    mUserBean = UserInfoHelper.getInstance().getBabyInfoList().get(i);
                    LoveBabyConfig.Baby_ID = i;
                    break;
                }
            }
        } else {
            mStudentId = mUserBean.getStudentId();
        }
        aCache = ACache.get(this);
        // The guide is offered only when the cached flag is the literal "true"; a missing or empty
        // value leaves isShow false.
        if (!TextUtils.isEmpty(aCache.getAsString("First_show_month_guide"))) {
            if (aCache.getAsString("First_show_month_guide").equals("true")) {
                isShow = true;
            }
        }
    }

    private void initData() {
        // Request body carries the day, the child's school, the session id and the child's student
        // id.
        BabyAtteDatePersonageBody body = new BabyAtteDatePersonageBody(
                mRequestDate,
                mUserBean.getSchoolId(),
                UserInfoHelper.getInstance().getSessionId(),
                mUserBean.getStudentId());
        Api.getDefault().babyDatePersonage(body).compose(RxHelper.handleResult())
                .subscribe(new RxObserver<BabyAttePersonageGsonBean>(this) {
                    @Override
                    protected boolean showDialog() {
                        return isFirst ? true : false;
                    }

                    @Override
                    protected void onSuccess(BabyAttePersonageGsonBean bean) {
                        // Stops the pull-to-refresh spinner, which is only running when this load
                        // came from a swipe.
                        if (swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                        if (bean != null) {
                            // Leave records become the list rows; an empty or null list clears the
                            // rows with null.
                            if (bean.getLeaveList() != null && bean.getLeaveList().size() > 0) {
                                mAdapter.setNewData(bean.getLeaveList());
                            } else {
                                mAdapter.setNewData(null);
                            }
                            // A present arrival record makes both footers: the arrival card goes
                            // to footer index 0, then the departure card to index 1. That order
                            // matters because index 1 is only valid once index 0 exists.
                            if (bean.getStartMap() != null) {
                                addStartView(bean);
                                addEndMap(bean);
                            } else if (bean.getLeaveList() == null || bean.getLeaveList().size() <= 0) {
                                if (bean.getDayStatus().equals("1")) {
                                    //展示打卡为空
                                    tvEnpty.setText("当天没有打卡记录");
                                    mAdapter.setEmptyView(mEnptyView);
                                } else {
                                    tvEnpty.setText("当天休息");
                                    mAdapter.setEmptyView(mEnptyView);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        // On any failure the message is toasted and the screen falls back to the
                        // no-record empty state, whatever the cause.
                        ToastUtils.show(message);
                        if (swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                        //展示打卡为空
                        tvEnpty.setText("当天没有打卡记录");
                        mAdapter.setEmptyView(mEnptyView);
                    }
                });
    }

    private void initListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the leave-detail child view is handled; it opens the leave detail with this
                // row's leave id and a fixed status of "0".
                BabyAttePersonageBean bean = mAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_leave_detail:
                        //跳转至请假详情
                        Intent intent = new Intent(getContext(), BabyLeaveDetailActivity.class);
                        intent.putExtra("stuLeaveId", bean.getLeaveId());
                        intent.putExtra("status", "0");
                        startActivity(intent);
                        break;

                }
            }
        });
    }

    /**
     * Builds the arrival card. It fills time, clock-in type and optional location, and loads up to
     * two images at half the screen width. For example, a 1080-pixel-wide screen gives a 540
     * target size.
     */
    private void addStartView(BabyAttePersonageGsonBean bean) {
        mImgStartList = new ArrayList<>();
        mStartView = View.inflate(this, R.layout.item_baby_atte_person_detail_start, null);

        llClock = mStartView.findViewById(R.id.rl_clock);
        tvClockCame = mStartView.findViewById(R.id.tv_clock_came);
        tvClockTime = mStartView.findViewById(R.id.tv_time);
        tvClockFrom = mStartView.findViewById(R.id.tv_from);
        tvClockLocation = mStartView.findViewById(R.id.tv_location);
        ivClockImg = mStartView.findViewById(R.id.iv_img);
        ivClockImgParent = mStartView.findViewById(R.id.iv_img_parent);

        llClock.setVisibility(View.VISIBLE);
        tvClockCame.setText("到园");
        tvClockTime.setText("打卡时间：" + bean.getStartMap().getDateview());
        tvClockFrom.setText(" (" + bean.getStartMap().getAttendanceType() + ")");
        // A null or empty location is shown as empty text and the location line is hidden, so no
        // blank gap remains.
        String location = TextUtils.isEmpty(bean.getStartMap().getContent())
                ?
                ""
                : bean.getStartMap().getContent();
        tvClockLocation.setText(location);
        tvClockLocation.setVisibility(TextUtils.isEmpty(bean.getStartMap().getContent()) ? View.GONE : View.VISIBLE);
        // Each image is shown and added to mImgStartList only if its URL is non-empty, so the list
        // holds 0, 1 or 2 entries.
        if (!TextUtils.isEmpty(bean.getStartMap().getUrl())) {
            int screenSize = new Double(LoveBabyConfig.screenWidth * 0.5).intValue();
            MyGlide.getInstance().load(getContext(), bean.getStartMap().getUrl(), ivClockImg, R.mipmap.pic_default, screenSize);
            ivClockImg.setVisibility(View.VISIBLE);
            mImgStartList.add(bean.getStartMap().getUrl());
        } else {
            ivClockImg.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getStartMap().getPersonUrl())) {
            int screenSize = new Double(LoveBabyConfig.screenWidth * 0.5).intValue();
            MyGlide.getInstance().load(getContext(), bean.getStartMap().getPersonUrl(), ivClockImgParent, R.mipmap.pic_default, screenSize);
            ivClockImgParent.setVisibility(View.VISIBLE);
            mImgStartList.add(bean.getStartMap().getPersonUrl());
        } else {
            ivClockImgParent.setVisibility(View.GONE);
        }
        // The clock image opens the viewer at index 0, which is its own URL because it is always
        // added first when present.
        ivClockImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageShow.getInstance().ShowMoreImageView(mContext, mImgStartList, 0);
            }
        });
        ivClockImgParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The person image opens at the last index. With both URLs the list is [url,
                // personUrl] and this opens index 1; with only the person URL the list is
                // [personUrl] and this opens index 0. Both cases land on the person image.
                ImageShow.getInstance().ShowMoreImageView(mContext, mImgStartList, mImgStartList.size() - 1);
            }
        });
        mAdapter.addFooterView(mStartView, 0);
    }

    /**
     * Builds the departure card from the same layout as the arrival card. A present end record
     * shows its clock-in details in the same way. A missing one hides the clock section and shows
     * the not-clocked-in block instead.
     */
    private void addEndMap(BabyAttePersonageGsonBean bean) {
        mStartView = View.inflate(this, R.layout.item_baby_atte_person_detail_start, null);
        llClock = mStartView.findViewById(R.id.rl_clock);
        tvClockCame = mStartView.findViewById(R.id.tv_clock_came);
        tvClockTime = mStartView.findViewById(R.id.tv_time);
        tvClockFrom = mStartView.findViewById(R.id.tv_from);
        tvClockLocation = mStartView.findViewById(R.id.tv_location);
        ivClockImg = mStartView.findViewById(R.id.iv_img);
        ivClockImgParent = mStartView.findViewById(R.id.iv_img_parent);
        llUnClock = mStartView.findViewById(R.id.ll_un_clock);
        ivUnClockCode = mStartView.findViewById(R.id.iv_code);
        ivUnClockCode.setImageResource(R.mipmap.yuan_hui);
        if (bean.getEndMap() != null) {
            // mImgEndList is created only when an end record exists, and it follows the same order
            // as the arrival list: clock image, then person image.
            mImgEndList = new ArrayList<>();
            llUnClock.setVisibility(View.GONE);
            llClock.setVisibility(View.VISIBLE);
            tvClockCame.setText("离园");
            // The departure label gets its own text color; the arrival card keeps the layout's
            // color.
            tvClockCame.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color1));
            tvClockTime.setText("打卡时间：" + bean.getEndMap().getDateview());
            tvClockFrom.setText("  (" + bean.getEndMap().getAttendanceType() + ")");
            String location = TextUtils.isEmpty(bean.getEndMap().getContent())
                    ?
                    ""
                    : bean.getEndMap().getContent();
            tvClockLocation.setText(location);
            tvClockLocation.setVisibility(TextUtils.isEmpty(bean.getEndMap().getContent()) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getEndMap().getUrl())) {
                int screenSize = new Double(LoveBabyConfig.screenWidth * 0.5).intValue();
                MyGlide.getInstance().load(getContext(), bean.getEndMap().getUrl(), ivClockImg, R.mipmap.pic_default, screenSize);
                ivClockImg.setVisibility(View.VISIBLE);
                mImgEndList.add(bean.getEndMap().getUrl());
            } else {
                ivClockImg.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getEndMap().getPersonUrl())) {
                int screenSize = new Double(LoveBabyConfig.screenWidth * 0.5).intValue();
                MyGlide.getInstance().load(getContext(), bean.getEndMap().getPersonUrl(), ivClockImgParent, R.mipmap.pic_default, screenSize);
                ivClockImgParent.setVisibility(View.VISIBLE);
                mImgEndList.add(bean.getEndMap().getPersonUrl());
            } else {
                ivClockImgParent.setVisibility(View.GONE);
            }
        } else {//离园未打卡
            llClock.setVisibility(View.GONE);
            llUnClock.setVisibility(View.VISIBLE);
            ivUnClockCode.setImageResource(R.mipmap.yuan_hui);
        }

        ivClockImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageShow.getInstance().ShowMoreImageView(mContext, mImgEndList, 0);
            }
        });
        ivClockImgParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same indexing as the arrival card: the person image is always the last URL
                // added.
                ImageShow.getInstance().ShowMoreImageView(mContext, mImgEndList, mImgEndList.size() - 1);
            }
        });
        // Index 1 places the departure card after the arrival card, which addStartView has already
        // added at index 0.
        mAdapter.addFooterView(mStartView, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the statistics screen with result_type 1 and a non-empty
        // result_string changes the date. Any other result leaves the current day and data as they
        // are.
        if (requestCode == REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            int resultType = bundle.getInt("result_type");
            if (resultType == 1) {
                String resultString = bundle.getString("result_string");
                if (!TextUtils.isEmpty(resultString)) {
                    // Trimmed before parsing with yyyy-MM-dd, so surrounding whitespace in the
                    // returned string does not break the header date.
                    mRequestDate = resultString.trim();
                    long time = MyDateUtils.stringToLong(mRequestDate, "yyyy-MM-dd");
                    tvName.setText(MyDateUtils.getFormatedDateWeekTime("yyyy年MM月dd日", time));
                    onRefresh();
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Rows, footers and the empty view's children are cleared before reloading. Without this,
        // each fetch would add two more footers to those of the previous day.
        if (mAdapter != null) {
            mAdapter.removeAll();
            mAdapter.removeAllFooterView();
            if (mAdapter.getEmptyView() != null) {
                ((ViewGroup) mAdapter.getEmptyView()).removeAllViews();
            }
        }
        isFirst = false;
        initData();
    }

    @OnClick({R.id.back, R.id.tv_name, R.id.tv_time, R.id.tv_right, R.id.iv_guide})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_guide:
                rlGuide.setVisibility(View.GONE);
                showMonthDialog();
                break;
            case R.id.tv_name:
                // The first tap after the guide flag was found shows the overlay instead of the
                // calendar. It stores "false" so later launches skip it; tapping iv_guide then
                // hides the overlay and opens the calendar.
                if (isShow) {
                    rlGuide.setVisibility(View.VISIBLE);
                    isShow = false;
                    aCache.put("First_show_month_guide", "false");
                    return;
                }
                showMonthDialog();
                break;
            case R.id.tv_time:
                // The statistics screen receives the current day and may send back a new one
                // through onActivityResult under REQUEST_CODE.
                Intent intent = new Intent(this, BabyAttePersonageMonthStatisticsActivity.class);
                intent.putExtra("date", mRequestDate);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.tv_right:
                //跳转至请假
                startActivity(BabyAtteLeaveActivity.class);
                break;
        }
    }

    private void showMonthDialog() {
        // The dialog is built for the current day, session and school, and this activity receives
        // its date pick through onCheckListener.
        CalenderMonthAtteBabyDialogFragment fragment = CalenderMonthAtteBabyDialogFragment.getIntance(mRequestDate,
                UserInfoHelper.getInstance().getSessionId(), mUserBean.getSchoolId());
        fragment.show(getSupportFragmentManager(), null);
        fragment.setListener(this);
    }

    @Override
    public void onCheckListener(int year, int month, int day) {
        // The numeric parts are joined unpadded and passed through getData6 before being parsed
        // with yyyy-MM-dd. The date then drives both the header text and the reload.
        mRequestDate = MyDateUtils.getData6(year + "-" + month + "-" + day, "-", "-", true);
        long time = MyDateUtils.stringToLong(mRequestDate, "yyyy-MM-dd");
        tvName.setText(MyDateUtils.getFormatedDateWeekTime("yyyy年MM月dd日", time));
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page-start and resume calls here pair with the page-end and pause calls in onPause,
        // so both analytics libraries time this page only while it is in the foreground.
        MobclickAgent.onPageStart(AnalyConstants.PAGE_BABY_ATTENDANCE_DETAILS);
        MobclickAgent.onResume(this);
        StatService.trackBeginPage(this, AnalyConstants.PAGE_BABY_ATTENDANCE_DETAILS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(AnalyConstants.PAGE_BABY_ATTENDANCE_DETAILS);
        MobclickAgent.onPause(this);
        StatService.trackEndPage(this, AnalyConstants.PAGE_BABY_ATTENDANCE_DETAILS);
    }

    @Override
    protected int setLayoutId() {
        // Layout holding the title bar, date header, guide overlay, swipe layout and list that the
        // injected fields bind to.
        return R.layout.activity_baby_atte_person_month_detail;
    }
}

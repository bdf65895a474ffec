/*
 * Shows the user's pending pick-up records as swipeable pages, one fragment per record. onCreate
 * binds the views and runs initView, which sets up the pull-to-refresh spinner and an empty-state
 * view. It then runs initData, which collects every baby's student id and reads the intent extras.
 * Unless the intent marks a push with agent type "3", getData asks the server for not-confirmed
 * records, and pull-to-refresh calls it again. A non-empty result goes to updateView, which sets
 * up the indicator, moves the pushed record to the first page and rebuilds the ViewPager. An empty
 * result puts the empty view in the container instead.
 */
package com.torlanex.ibaby.view.shuttle;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.LoveBabyConstants;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseAppCompatActivity;
import com.torlanex.ibaby.view.shuttle.adapter.PagerAdapter;
import com.torlanex.ibaby.view.shuttle.request.ShuttleList_CS;
import com.torlanex.ibaby.view.shuttle.response.ShuttleList_SC;
import com.torlanex.ibaby.view.shuttle.widget.MyCircleNavigator;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 待接送孩子列表页
 */

public class ReplaceShuttleActivity extends BaseAppCompatActivity {

    /**
     * The four bound views are set by ButterKnife.bind in onCreate and are null before that call
     * and after unbind.
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Holds the latest server result: each successful load replaces the reference, updateView may
     * reorder it in place, and initViewPager makes one page per entry.
     */
    private List<ShuttleList_SC> mShuttleListScs = new ArrayList<>();
    /**
     * Built once in initData and sent unchanged as the student filter on every request, including
     * refreshes.
     */
    private ArrayList<String> mStudentIds;
    /**
     * Inflated once and then moved in and out of mLlContainer, so each add must come after
     * removing it from any parent it already has.
     */
    private View noDataView;
    private ImageView mWarmIv;
    private TextView mWarmTv;
    /**
     * Id from the intent extra "SHUTTLE_AGENCY_ID"; when mIsJpush is true, updateView moves the
     * record with this id to page 0.
     */
    private String mShuttleAgencyId;
    private boolean mIsJpush;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_shuttle);
        // Must come before initView and initData, because both touch the bound views.
        ButterKnife.bind(this);
        
        // initView has to run first, because the early return in initData writes into mWarmIv and
        // mWarmTv, which initView takes from noDataView.
        initView();
        initData();
    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.tabtitle);
        // The spinner is on from the start, and every exit turns it off: the early return in
        // initData, onSuccess and onFail.
        mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        // Inflated with a null parent, so the view gets its size from the MATCH_PARENT params
        // given at each addView.
        noDataView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        mWarmIv = noDataView.findViewById(R.id.iv_warm);
        mWarmTv = noDataView.findViewById(R.id.tv_warm);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Collects one student id per baby, in list order; if there are no babies, an empty id
        // list is sent.
        List<BabyInfo> babyInfoList = UserInfoHelper.getInstance().getBabyInfoList();
        mStudentIds = new ArrayList<>();
        for (int i = 0; i < babyInfoList.size(); i++) {
            String studentId = babyInfoList.get(i).getStudentId();
            mStudentIds.add(studentId);
        }

        mShuttleAgencyId = getIntent().getStringExtra("SHUTTLE_AGENCY_ID");
        mIsJpush = getIntent().getBooleanExtra("isJpush",false);
        String agentType = getIntent().getStringExtra("AGENT_TYPE");
        // A push with agent type "3" makes no request. It hides the pager and indicator and shows
        // the content_deleted image with the revoke_msg text. noDataView can be added without a
        // parent check here, because this is its first add.
        if(mIsJpush && "3".equals(agentType)){
            mSwipeRefreshLayout.setRefreshing(false);
            mMagicIndicator.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            mWarmIv.setImageResource(R.mipmap.content_deleted);
            mWarmTv.setText(getString(R.string.revoke_msg));
            mLlContainer.addView(noDataView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            return;
        }

        getData();
    }

    private void getData() {
        ArrayList<String> statusList = new ArrayList<>();
        // The filter holds one status only, so only records that are not yet confirmed come back.
        statusList.add(LoveBabyConstants.SHUTTLE_NOT_CONFIRM);

        ShuttleList_CS shuttleList_cs = new ShuttleList_CS();
        shuttleList_cs.setCurrentTime(MyDateUtils.getCurrentTime());
        // Asks for the first page only (start 0, size 20), and nothing in this class asks for
        // later pages.
        shuttleList_cs.setPageSize(20);
        shuttleList_cs.setStartIndex(0);
        shuttleList_cs.setStatusList(statusList);
        shuttleList_cs.setStudentUserIds(mStudentIds);

        // RxHelper.handleResult turns the response into the list, and RxObserver then calls either
        // onSuccess or onFail; both stop the spinner.
        Api.getDefault().getShuttleList(shuttleList_cs)
                .compose(RxHelper.<List<ShuttleList_SC>>handleResult())
                .subscribe(new RxObserver<List<ShuttleList_SC>>(ReplaceShuttleActivity.this) {
                    @Override
                    protected void onSuccess(List<ShuttleList_SC> shuttleList_scs) {
                        mSwipeRefreshLayout.setRefreshing(false);

                        mShuttleListScs = shuttleList_scs;
                        // With no records, the pager and indicator are hidden and the no_content_2
                        // image with the nodata text fills the container.
                        if (mShuttleListScs.size() == 0) {
                            mMagicIndicator.setVisibility(View.GONE);
                            mViewPager.setVisibility(View.GONE);
                            mWarmIv.setImageResource(R.mipmap.no_content_2);
                            mWarmTv.setText(getString(R.string.nodata));
                            // Without this removal, two empty refreshes in a row would add a view
                            // that already has a parent, which ViewGroup.addView rejects with an
                            // exception.
                            if(noDataView.getParent()!=null){
                                mLlContainer.removeView(noDataView);
                            }
                            mLlContainer.addView(noDataView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                        }else{
                            // When records arrive after an earlier empty result, the empty view is
                            // removed so that only the pager shows.
                            if(noDataView.getParent()!=null){
                                mLlContainer.removeView(noDataView);
                            }
                            updateView();
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        // A failed load only shows a toast and leaves the pages from any earlier
                        // load as they were.
                        ToastUtils.show(errorMsg);
                    }
                });

    }

    /**
     * Only called with a non-empty mShuttleListScs; it decides the indicator and the margin, then
     * the page order, then builds the pages.
     */
    private void updateView() {
        mViewPager.setVisibility(View.VISIBLE);
        
        // With a single record there are no dots; the pager gets a 16dp top margin instead.
        if(mShuttleListScs.size() == 1){
            mMagicIndicator.setVisibility(View.GONE);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
            layoutParams.setMargins(0, MyUtils.dp2px(this, 16), 0, 0);
            mViewPager.setLayoutParams(layoutParams);
        }else{
            mMagicIndicator.setVisibility(View.VISIBLE);
            // The indicator uses only the record count, so building it before the reorder below
            // does not change the dots.
            initMagicIndicator();
        }

        if(mIsJpush){//极光推送
            // Example: ids [A, B, C] with mShuttleAgencyId C; at i = 2, entries 0 and 2 swap,
            // giving [C, B, A]. If no id matches, the order stays as the server sent it.
            for (int i = 0; i < mShuttleListScs.size(); i++) {
                if(mShuttleListScs.get(i).getShuttleAgencyId().equals(mShuttleAgencyId)){
                    ShuttleList_SC temp = mShuttleListScs.get(0);
                    mShuttleListScs.set(0,mShuttleListScs.get(i));
                    mShuttleListScs.set(i,temp);
                }
            }
        }
        
        // Must come after the reorder, so that the fragments are created in the new order.
        initViewPager();
    }

    /**
     * 初始化viewpager指示器
     */
    private void initMagicIndicator() {
        // Shows one circle per record; tapping a circle jumps the pager to that page, and
        // ViewPagerHelper.bind passes pager scroll and selection back to the indicator.
        MyCircleNavigator navigator = new MyCircleNavigator(this);
        navigator.setFollowTouch(false);
        navigator.setCircleCount(mShuttleListScs.size());
        navigator.setDefaultCircleColor(ContextCompat.getColor(this,R.color.dot_color));
        navigator.setSelectCircleColor(ContextCompat.getColor(this,R.color.tabtitle));

        navigator.setCircleClickListener(new MyCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                mViewPager.setCurrentItem(index);
            }
        });

        mMagicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        // Clears the previous pages before a refresh sets a new adapter.
        mViewPager.removeAllViews();
        mViewPager.removeAllViewsInLayout();

        List<Fragment> replaceShuttleFragmentList = new ArrayList<>();
        for (int i = 0; i < mShuttleListScs.size(); i++) {
            // Each fragment gets its record through newInstance arguments, not by a direct
            // reference to this list.
            replaceShuttleFragmentList.add(ReplaceShuttleFragment.newInstance(mShuttleListScs.get(i)));
        }

        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager(), replaceShuttleFragmentList);
        mViewPager.setAdapter(pagerAdapter);
    }

    /**
     * Back closes the activity; history_records_tv opens HistoryRecordActivity through skipPage.
     */
    @OnClick({R.id.back, R.id.history_records_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.history_records_tv:
                skipPage();
                break;
        }
    }

    private void skipPage() {
        startActivity(HistoryRecordActivity.class);
    }

    /**
     * 集成友盟统计
     */
    @Override
    protected void onResume() {
        // The Umeng page name and the Tencent page constant here must match those in onPause, so
        // that each start is paired with its end.
        super.onResume();
        //友盟
        MobclickAgent.onPageStart("代接送列表页");
        MobclickAgent.onResume(this);

        //腾讯统计
        StatService.trackBeginPage(this, AnalyConstants.PAGE_SHUTTLE_LIST);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPageEnd("代接送列表页");
        MobclickAgent.onPause(this);

        //腾讯统计
        StatService.trackEndPage(this, AnalyConstants.PAGE_SHUTTLE_LIST);
    }
}

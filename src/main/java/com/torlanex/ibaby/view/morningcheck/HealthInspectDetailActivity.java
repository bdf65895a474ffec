/*
 * Shows one child's health-check records for a chosen month, with the child's photo and name in a
 * header and a paged, pull-to-refresh list below. The child comes from the studentId extra or the
 * default entry of the user's baby list, and the month from the checkDate extra or today. Tapping
 * the date opens CalenderMonthFragment, whose choice arrives in onMonthCheckListener and triggers
 * a full refresh. Every load goes through initData, with mStartIndex as the offset and mFirst
 * deciding whether results replace the list or are appended.
 */
package com.torlanex.ibaby.view.morningcheck;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyGlide;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.model.requestVO.HealthInspctDetail_CS;
import com.torlanex.ibaby.model.responseVO.HealthInspectDetail_SC;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseAppCompatActivity;
import com.torlanex.ibaby.view.classDynamic.helper.RoundTransformation;
import com.torlanex.ibaby.view.myView.MyLoadMoreView;
import com.torlanex.ibaby.view.personal.MyBabyDetailsActivity;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HealthInspectDetailActivity extends BaseAppCompatActivity
        implements  SwipeRefreshLayout.OnRefreshListener,OnMonthListener,
        BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Month in yyyy/MM form, taken from the extra or today. It seeds tvTime and mReuestDate.
     */
    private String mDate;
    private HealthInspectDetailAdapter mAdapter;
    private CalenderMonthFragment mMonthFragment;
    private String mStudentId;
    private String mSchoolId;
    /**
     * 0 while the next response is the first page, so it replaces the list or shows the empty
     * view; 1 once results should be appended.
     */
    private int mFirst;
    /**
     * Page size sent to the server. setDataAdapter compares against a literal 10, so both
     * must change together.
     */
    private int mPageSize = 10;
    /**
     * Offset sent with each request: 0 for a fresh load, or the shown record count for the next
     * page.
     */
    private int mStartIndex = 0;
    private BabyInfo mStudentBean;
    private View mEmptyView;
    /**
     * Requested month in yyyy-MM form. onMonthCheckListener overwrites it, and the date picker is
     * opened from it.
     */
    private String mReuestDate;
    /**
     * Current time stamp sent with every request, refreshed on each pull-to-refresh.
     */
    private String mNowDate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_inspect_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }



    /**
     * Request code for the child-detail screen, matched in onActivityResult.
     */
    private static int HeadUrl_Request = 200;
    private void initView() {
        title.setText("健康检查");
        //根据页面传过来的studentId如果不为空,判断studentId
        if(!TextUtils.isEmpty(getIntent().getStringExtra("studentId"))) {
            mStudentId = getIntent().getStringExtra("studentId");
            findStudentBean();
        }else{//传过来的studentId为空值 为默认小孩
            // The list entry at index LoveBabyConfig.Baby_ID serves as the default child.
            mStudentBean = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
            mStudentId = mStudentBean.getStudentId();
        }
        if(!TextUtils.isEmpty(getIntent().getStringExtra("checkDate"))){
            mDate = getIntent().getStringExtra("checkDate");
            // A longer value in yyyy-MM-dd shape is cut to yyyy/MM by taking characters 0–4 and
            // 5–7. A value of 7 characters or fewer is kept as given.
            if(mDate.length()>7){
                mDate = mDate.substring(0,4)+"/"+mDate.substring(5,7);
            }
        }else{
            mDate = new SimpleDateFormat("yyyy/MM").format(new Date());
        }
        if(mStudentBean != null){
            if(!TextUtils.isEmpty(mStudentBean.getPhotoUrl())){
                MyGlide.getInstance().load(getContext(), mStudentBean.getPhotoUrl(), ivHead, R.mipmap.icon_default_head_child, new RoundTransformation(getContext(), 5));
            }
            tvName.setText(mStudentBean.getStudentName());
        }
        // Takes characters 0–4 and 5–7 of mDate, so yyyy/MM becomes yyyy-MM. mDate needs at least
        // 7 characters here.
        mReuestDate = mDate.substring(0,4)+"-"+mDate.substring(5,7);
        mNowDate = MyDateUtils.getCurrentTime();
        tvTime.setText(mDate);
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(getContext(),R.color.text_color_4c));
        swipeLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new HealthInspectDetailAdapter();
        mEmptyView = View.inflate(getContext(), R.layout.view_empty, null);
        ((TextView)mEmptyView.findViewById(R.id.tv_warm)).setText("当月没有健康检查记录");
        ((ImageView)mEmptyView.findViewById(R.id.iv_warm)).setImageResource(R.mipmap.no_content_2);
        // Registers this activity for load-more, so onLoadMoreRequested fires when the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        recyclerView.setAdapter(mAdapter);
    }

    private void initData(){
        // Page size and offset are sent as strings. The school id is read from mStudentBean, so a
        // child must have been resolved before this runs.
        HealthInspctDetail_CS healthInspctDetail_cs = new HealthInspctDetail_CS(mNowDate,""+ mPageSize,
                sessionId, "" + mStartIndex,mStudentId,
                mReuestDate,mStudentBean.getSchoolId());
        Api.getDefault().requestHealthDetail(healthInspctDetail_cs)
                .compose(RxHelper.<List<HealthInspectDetail_SC>>handleResult())
                .subscribe(new RxObserver<List<HealthInspectDetail_SC>>(this) {

                    @Override
                    protected void onSuccess(List<HealthInspectDetail_SC> response) {
                        // Stops the pull-to-refresh spinner whichever way the load ended.
                        if(swipeLayout.isRefreshing()){
                            swipeLayout.setRefreshing( false );
                        }
                        // A null body on the first page shows the empty view. On a later page,
                        // loading more ends, with true passed where setDataAdapter passes false.
                        if(response == null){
                            if(mFirst == 0){
                                mAdapter.setEmptyView(mEmptyView);
                            }else{
                                mAdapter.loadMoreEnd(true);
                            }
                        }else{
                            setDataAdapter(response);
                        }
                    }

                    @Override
                    protected void onFail(String errorMsg) {
                        if(swipeLayout.isRefreshing()){
                            swipeLayout.setRefreshing( false );
                        }
                        // A failed first page shows the empty view, and a failed later page marks
                        // the load-more footer as failed.
                        if(mFirst == 0){
                            mAdapter.setEmptyView(mEmptyView);
                        }else{
                            mAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * 刷新Adapter数据
     * @param response
     */
    private void setDataAdapter(List<HealthInspectDetail_SC> response){
        if(response.size()>0){
            if(mFirst == 0){
                mAdapter.setNewData( response);
            }else{
                mAdapter.addData(response);
            }
            mFirst = 1;

            // Exactly 10 records suggests another page: with 10 rows shown, the next request uses
            // offset 10. Fewer, say 7, means the last page was reached.
            if(response.size() == 10){
                mAdapter.loadMoreComplete();
            }else{
                mAdapter.loadMoreEnd(false);
            }
        }else{
            // An empty page on first load shows the empty view. After earlier pages it just ends
            // loading more.
            if(mFirst == 0){
                mAdapter.setEmptyView(mEmptyView);
            }else{
                mAdapter.loadMoreEnd(false);
            }
        }
    }



    @OnClick({R.id.back, R.id.iv_head, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_head:
                Intent intent =new Intent(getContext(), MyBabyDetailsActivity.class);
                intent.putExtra("id", mStudentBean.getStudentId());
                startActivityForResult(intent, HeadUrl_Request);
                break;
            case R.id.tv_time://时间选择
                // The picker opens on the year and month currently requested; for yyyy-05 the
                // month is parsed as 5.
                mMonthFragment = CalenderMonthFragment.getInstance(Integer.parseInt(mReuestDate.substring(0, 4)), Integer.parseInt(mReuestDate.substring(5, 7)));
                mMonthFragment.show(getSupportFragmentManager(), null);
                // The listener is set after show, which is early enough because a month is only
                // chosen by a later tap.
                mMonthFragment.setmMonthListener(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The header is reloaded for mStudentId, falling back to the default child.
        if(requestCode==HeadUrl_Request&&resultCode==200){
            findStudentBean();
            if(mStudentBean != null){
                if(!TextUtils.isEmpty(mStudentBean.getPhotoUrl())){
                    MyGlide.getInstance().load(getContext(), mStudentBean.getPhotoUrl(), ivHead, R.mipmap.icon_default_head_child, new RoundTransformation(getContext(), 5));
                }
                tvName.setText(mStudentBean.getStudentName());
            }

        }
    }

    /**
     * 按 mStudentId 找宝贝放进 mStudentBean，找不到时为默认小孩
     */
    private void findStudentBean() {
        mStudentBean = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID);
        for (int i = 0; i < UserInfoHelper.getInstance().getBabyInfoList().size(); i++) {
            BabyInfo bean = UserInfoHelper.getInstance().getBabyInfoList().get(i);
            // TextUtils.equals treats two nulls as equal and does not throw on null.
            if(TextUtils.equals(mStudentId, bean.getStudentId())){
                mStudentBean = bean;
                break;
            }
        }
    }

    @Override
    public void onMonthCheckListener(int year, String mid) {
        // mid is the two-digit id, so picking March of year Y shows Y/03 and requests Y-03.
        tvTime.setText(year+"/"+mid);
        mReuestDate = year +"-"+mid;
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting the offset and mFirst makes the response replace the cleared list instead of
        // appending.
        mStartIndex = 0;
        mFirst = 0;
        if(mAdapter != null){
            mAdapter.removeAll();
        }
        mNowDate = MyDateUtils.getCurrentTime();
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Sets the offset to the number of records already shown. mFirst=1 makes the result append.
        mStartIndex = mAdapter.getData().size();
        mFirst = 1;
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking in both analytics services begins here and is ended in onPause under the
        // same names.
        MobclickAgent.onPageStart("健康检查详情页");
        MobclickAgent.onResume(this);
        StatService.trackBeginPage(this,AnalyConstants.PAGE_HEALTH_CHECK_DETAILS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("健康检查详情页");
        MobclickAgent.onPause(this);
        StatService.trackEndPage(this,AnalyConstants.PAGE_HEALTH_CHECK_DETAILS);
    }
}

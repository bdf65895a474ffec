/*
 * Lists past pick-up requests for all of the user's children, five per page, with pull-to-refresh
 * and load-more on scroll. initData gathers every child's student id and three finished statuses,
 * then starts the first refresh. refresh and loadMore both build a ShuttleList_CS and pass it to
 * getDatas. The isRefresh flag tells the callback which of the two made the request, while
 * startIndex and startRefreshTime carry paging state between calls. setData then replaces or
 * appends rows and tells the adapter whether more pages may follow.
 */
package com.torlanex.ibaby.view.shuttle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.LoveBabyConstants;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.model.BabyInfo;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseAppCompatActivity;
import com.torlanex.ibaby.view.myView.MyLoadMoreView;
import com.torlanex.ibaby.view.shuttle.adapter.HistoryRecordAdapter;
import com.torlanex.ibaby.view.shuttle.request.ShuttleList_CS;
import com.torlanex.ibaby.view.shuttle.response.ShuttleList_SC;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HistoryRecordActivity extends BaseAppCompatActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private HistoryRecordAdapter mAdapter;
    /**
     * Backing list given to the adapter at creation; later data arrives through setNewData and
     * addData.
     */
    private List<ShuttleList_SC> lists = new ArrayList<>();

    /**
     * True after refresh and false after loadMore; the callbacks read it when the reply arrives,
     * so it reflects the most recent call.
     */
    private boolean isRefresh;
    /**
     * Offset of the next page to request; refresh resets it to 0 and each page's reply advances
     * it.
     */
    private int startIndex;
    private int pageSize = 5;
    /**
     * Stamped at each refresh and reused by every loadMore that follows, so all pages of one list
     * send the same currentTime.
     */
    private String startRefreshTime;

    private ArrayList<String> mStudentIds;
    private ArrayList<String> status = new ArrayList<>();
    /**
     * Inflated once and reused as the adapter's empty view for an empty first page or a failed
     * refresh.
     */
    private View noDataView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_record);
        ButterKnife.bind(this);
        // ButterKnife.bind must come first so the fields are set, and initView must run before
        // initData because refresh, called from initData, uses mAdapter.
        initView();
        initData();
    }

    private void initView() {
        noDataView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.tabtitle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
        initRefreshLayout();
        // 开始刷新数据
        mSwipeRefreshLayout.setRefreshing(true);
    }

    private void initData() {
        List<BabyInfo> babyInfoList = UserInfoHelper.getInstance().getBabyInfoList();
        mStudentIds = new ArrayList<>();
        // An empty baby list sends no student ids at all.
        for (int i = 0; i < babyInfoList.size(); i++) {
            mStudentIds.add(babyInfoList.get(i).getStudentId());
        }
        status.add(LoveBabyConstants.SHUTTLE_HAVE_AGREED);
        status.add(LoveBabyConstants.SHUTTLE_HAVE_REFUSED);
        status.add(LoveBabyConstants.SHUTTLE_HAVE_EXPIRED);
        refresh();
    }

    private void initAdapter() {
        mAdapter = new HistoryRecordAdapter(R.layout.item_history_record, lists);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        // The adapter requests more rows when mRecyclerView scrolls to the end, but only while
        // load-more is enabled; refresh switches it off.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail page for the tapped record, keyed by its shuttle agency id.
                ShuttleList_SC item = mAdapter.getItem(position);
                Intent intent = new Intent(HistoryRecordActivity.this, ShuttleDetailActivity.class);
                intent.putExtra("SHUTTLE_AGENCY_ID", item.getShuttleAgencyId());
                startActivity(intent);
            }
        });
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * 下拉刷新
     */
    protected void refresh() {
        // Load-more is switched off so a scroll cannot start a page request while the refresh is
        // in flight; both success and failure switch it back on.
        mAdapter.setEnableLoadMore(false);
        // The list is cleared only when the previous request was a load-more, or on the very first
        // call since isRefresh starts false; a repeated pull-to-refresh keeps the old rows until
        // setData replaces them.
        if (!isRefresh) {
            mAdapter.setNewData(null);
        }
        isRefresh = true;
        // 重置分页起始位置
        startIndex = 0;
        // 记录刷新查询的时间
        startRefreshTime = MyDateUtils.getCurrentTime();
        ShuttleList_CS shuttleList_cs = new ShuttleList_CS();
        shuttleList_cs.setCurrentTime(startRefreshTime);
        shuttleList_cs.setStartIndex(startIndex);
        shuttleList_cs.setPageSize(pageSize);
        shuttleList_cs.setStudentUserIds(mStudentIds);
        shuttleList_cs.setStatusList(status);
        getDatas(shuttleList_cs);
    }

    /**
     * 上拉加载更多
     */
    private void loadMore() {
        // Marks the request as a load-more so the callback appends; startIndex was already
        // advanced by the previous reply.
        isRefresh = false;
        ShuttleList_CS shuttleList_cs = new ShuttleList_CS();
        shuttleList_cs.setCurrentTime(startRefreshTime);
        shuttleList_cs.setPageSize(pageSize);
        shuttleList_cs.setStudentUserIds(mStudentIds);
        shuttleList_cs.setStartIndex(startIndex);
        shuttleList_cs.setStatusList(status);

        getDatas(shuttleList_cs);
    }

    private void getDatas(ShuttleList_CS shuttleList_cs) {
        Api.getDefault().getShuttleList(shuttleList_cs)
                .compose(RxHelper.<List<ShuttleList_SC>>handleResult())
                .subscribe(new RxObserver<List<ShuttleList_SC>>(this) {
                    @Override
                    protected void onSuccess(List<ShuttleList_SC> result) {
                        if (isRefresh) {
                            // 下次加载数据的起始位置
                            startIndex = pageSize;
                            mAdapter.setEnableLoadMore(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                            if (result.size() == 0) {
                                // The empty view is set only for an empty first page;
                                // setData(true, ...) then also ends paging.
                                mAdapter.setEmptyView(noDataView);
                            }
                            setData(true, result);
                        } else {
                            // Advances by the rows actually received. Example: a refresh returning
                            // 5 rows sets startIndex to 5; a load-more returning 3 raises it to 8,
                            // and setData ends paging because 3 < 5.
                            startIndex = startIndex + result.size();
                            setData(false, result);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        // A failed refresh stops the spinner and shows the empty view; a failed
                        // load-more keeps the rows and puts the load-more footer into its failed
                        // state.
                        if (isRefresh) {
                            mAdapter.setEnableLoadMore(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                            mAdapter.setEmptyView(noDataView);
                        } else {
                            mAdapter.loadMoreFail();
                        }
                        ToastUtils.show(message);
                    }
                });

    }

    private void setData(boolean isRefresh, List<ShuttleList_SC> data) {
        // A null list counts as zero rows, so it ends paging without adding anything.
        final int size = data == null ? 0 : data.size();

        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }

        // A page shorter than pageSize means there are no more rows. Passing isRefresh hides the
        // end view after a short first page, while after a load-more it stays visible.
        if (size < pageSize) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            // A full page keeps load-more ready for the next scroll.
            mAdapter.loadMoreComplete();
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each start call here has a matching end call in onPause with the same page name or key.
        MobclickAgent.onPageStart("代接送历史列表页");
        MobclickAgent.onResume(this);       //统计时长
        StatService.trackBeginPage(this,AnalyConstants.PAGE_SHUTTLE_HISTORY);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("代接送历史列表页");
        MobclickAgent.onPause(this);
        StatService.trackEndPage(this,AnalyConstants.PAGE_SHUTTLE_HISTORY);
    }
}

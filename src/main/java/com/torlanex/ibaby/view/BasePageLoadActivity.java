/*
 * Paged list screen. After the superclass's onCreate calls initOnCreate, the views are bound, the
 * title bar, list and adapter are set up, and a first refresh starts. Pull-down refresh and the
 * adapter's load-more both go through requestData, which calls the subclass's httpRequestData with
 * the item offset startIndex. The subclass must answer with requestNext or requestError, which
 * clear isRequestData so the next request can start. lists mirrors everything loaded so far.
 */
package com.torlanex.ibaby.view;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.TitleBarBuilderUtils;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.view.myView.MyLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在{@link BasePageLoadActivity#initOnCreate()} 中调用{@link BasePageLoadActivity#refresh()},
 * 网络请求成功后调用 {@link BasePageLoadActivity#requestNext(boolean, List)}方法
 */
public abstract class BasePageLoadActivity<B,A extends BaseQuickAdapter> extends BaseWhiteStatusActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    public A mAdapter;
    public List<B> lists = new ArrayList<>();
    /**
     * True while a request is outstanding; refresh and loadMore only stop the spinner while it is
     * set.
     */
    private boolean isRequestData;
    //本次接口访问时，需要展示到adapter上数据
    private int startIndex = 0;
    //每页数据条数
    public int pageSize = 10;
    protected View noDataView;

    @Override
    protected void initOnCreate() {
        ButterKnife.bind(this);
        initTitleBar();
        initView();
        // initAdapter must run before refresh, which uses mAdapter.
        initAdapter();
        refresh();
    }

    /*初始化标题栏*/
    private void initTitleBar() {
        new TitleBarBuilderUtils(findViewById(android.R.id.content).getRootView())
                .setTitleText(getTitleText())
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    protected abstract String getTitleText();

    protected void initView() {

        // Called first so a subclass override can change pageSize before any request; the default
        // stays 10.
        setPageSize();
        noDataView = getNoDataView();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.tabtitle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }


    public void setPageSize() {
        pageSize = 10;
    }

    public View getNoDataView(){
        View noDataView = getLayoutInflater().inflate(R.layout.view_empty, null);
        noDataView.setBackgroundColor(ContextCompat.getColor(this, R.color.list_bg));
        return noDataView;
    }

    public abstract void httpRequestData(int page, boolean isRefresh);

    public abstract A getAdapter();

    public abstract void adapterItemClick(BaseQuickAdapter adapter, View view, int position);

    //对请求过来的数据进行刷新处理。
    private void requestData(boolean isRefresh) {
        isRequestData = true;
        httpRequestData(startIndex, isRefresh);
    }

    //失败回调
    public void requestError() {
        isRequestData = false;
        // Reports a load-more failure to the adapter even when the failed request was a refresh.
        mAdapter.loadMoreFail();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    //返回到数据处理。
    public void requestNext(boolean isRefresh, List<B> data) {
        isRequestData = false;
        if (isRefresh) {
            //设置新数据
            lists.clear();
            mAdapter.setNewData(data);
            // A null or empty first page shows noDataView, which was inflated once in initView and
            // is reused on every later empty refresh.
            if (data == null||data.size()==0) {
                mAdapter.setEmptyView(noDataView);
            }
        } else {
            //添加数据
            if (data != null)
                mAdapter.addData(data);
        }
        if (data != null)
            lists.addAll(data);
        // Example with pageSize 10: a refresh returning 10 items sets startIndex to 10 and calls
        // loadMoreComplete. A following load of 4 items makes it 14, and since 4 < 10, loadMoreEnd
        // ends paging. A null result leaves startIndex unchanged and still calls loadMoreComplete.
        startIndex += data == null ? 0 : data.size();
        mAdapter.setEnableLoadMore(true);
        if (data != null && data.size() < pageSize)
            mAdapter.loadMoreEnd(false);
        else
            mAdapter.loadMoreComplete();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void initAdapter() {
        mAdapter = getAdapter();
        //上拉加载
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mRecyclerView.setAdapter(mAdapter);

        //item点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                adapterItemClick(adapter, view, position);
            }
        });
    }

    private void loadMore() {
        if (isRequestData) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        requestData(false);
    }

    private void refresh() {
        if (isRequestData) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Load-more stays off during a refresh; requestNext turns it back on.
        mAdapter.setEnableLoadMore(false);
        startIndex = 0;
        requestData(true);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_base_page;
    }

    /**
     * 从第一页重新请求数据
     */
    public void onCallForActivity()
    {
        // Unlike refresh, this skips the isRequestData check and leaves load-more enabled.
        startIndex = 0;
        requestData(true);
    }
}

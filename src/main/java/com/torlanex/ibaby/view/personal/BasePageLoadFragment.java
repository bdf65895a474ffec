/*
 * Base fragment for a pull-to-refresh list that loads its data in pages by offset. Subclasses
 * supply the adapter, item clicks and httpRequestData(), and that method must finish with
 * requestNext() or requestError(), because those clear the in-flight flag and stop the spinners.
 * Refresh and load-more both go through requestData(), which sets the flag, and while it is set
 * further refresh or load-more calls are dropped. startIndex is the offset for the next page and
 * grows by the size of each page received.
 */
package com.torlanex.ibaby.view.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.view.classDynamic.helper.SpaceItemDecoration;
import com.torlanex.ibaby.view.myView.MyLoadMoreView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * @param <B>                Bean Data
 * @param <A>                RecyclerView Adapter
 */
public abstract class BasePageLoadFragment<B, A extends BaseQuickAdapter> extends Fragment {

    protected View noDataView;

    public A mAdapter;

    /**
     * Mirror of the loaded items, cleared on each refresh and extended by every non-null page in
     * requestNext().
     */
    public List<B> lists = new ArrayList<>();
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Offset passed to httpRequestData(); it is reset to 0 for a refresh and advanced by each
     * page's size.
     */
    private int startIndex = 0;
    public int pageSize = 10;
    /**
     * True from requestData() until requestNext() or requestError(); it keeps refresh() and
     * loadMore() from starting overlapping requests.
     */
    private boolean isRequestData;
    /**
     * Bus subscriptions made with the view; they end when the view is destroyed.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Unlike refresh(), this skips the in-flight check and does not disable load more, so it
     * starts a first-page request even while another request is running.
     */
    public void onCallForActivity() { //刷新
        startIndex = 0;
        requestData(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = View.inflate(getActivity(), R.layout.fragment_common_recyclerview, null);
        // Binding fills mSwipeRefreshLayout and mRecyclerView from the inflated layout, which must
        // contain both ids, and initView() depends on them.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView() sets up the views, initAdapter() needs mRecyclerView, and
        // refresh() needs mAdapter.
        initView();
        initAdapter();
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the current subscriptions but keeps the container usable, so
        // subscriptions added for a recreated view still work, whereas dispose() would make later
        // additions be disposed at once.
        mCompositeDisposable.clear();
    }

    protected void initView() {
        // This runs before anything else in setup, so a subclass override of setPageSize() decides
        // the page size that requestNext() compares against.
        setPageSize();
        noDataView = getNoDataView();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.tabtitle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(getActivity(), 10));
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

    public View getNoDataView() {
        View empty = getLayoutInflater().inflate(R.layout.view_empty, null);
        empty.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.list_bg));
        return empty;
    }

    /**
     * @param isRefresh 是否从头刷新
     */
    private void requestData(boolean isRefresh) {
        isRequestData = true;
        httpRequestData(startIndex, isRefresh);
    }

    public void requestError() {
        isRequestData = false;
        // The flag is cleared so the user can retry by scrolling or pulling again; startIndex is
        // left unchanged, so the retry asks for the same offset.
        mAdapter.loadMoreFail();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * @param isRefresh 是否从头刷新
     * @param data      本次请求到的数据
     */
    public void requestNext(boolean isRefresh, List<B> data) {
        isRequestData = false;
        if (isRefresh) {
            // On a refresh both the mirror list and the adapter are replaced, and a null or empty
            // first page shows noDataView.
            lists.clear();
            mAdapter.setNewData(data);
            if (data == null || data.size() == 0) {
                mAdapter.setEmptyView(noDataView);
            }
        } else {
            mAdapter.addData(data);
        }
        if (data != null) {
            lists.addAll(data);
        }
        // Example with pageSize 10: a first page of 10 moves startIndex from 0 to 10 and calls
        // loadMoreComplete(), and a next page of 4 moves it to 14 and, as 4 < 10, ends load more.
        // A null page leaves startIndex as it is and still takes the loadMoreComplete() branch.
        startIndex += data == null ? 0 : data.size();
        // Re-enables load more, which refresh() turned off so that no page request could start
        // during the refresh.
        mAdapter.setEnableLoadMore(true);
        if (data != null && data.size() < pageSize) {
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreComplete();
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void initAdapter() {
        mAdapter = getAdapter();
        // The adapter calls loadMore() when its load-more item is reached, and passing
        // mRecyclerView attaches the listener to that list.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);
        mAdapter.setLoadMoreView(new MyLoadMoreView());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                adapterItemClick(adapter, view, position);
            }
        });
    }

    private void loadMore() {
        if (isRequestData) {
            // A request is already running, so the pull spinner is stopped and this call is
            // dropped, not queued.
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        requestData(false);
    }

    /**
     * 如果要调用刷新
     */
    public void refresh() {
        if (isRequestData) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Load more stays off until requestNext() turns it back on, so scrolling cannot start a
        // page request during the refresh.
        mAdapter.setEnableLoadMore(false);
        startIndex = 0;
        requestData(true);
    }

    /**
     * 子类实现的方法-------------------------------------
     */

    /**
     * RecyclerView item点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    public abstract void adapterItemClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * 请求网络数据
     *
     * @param startIndex 从哪开始请求
     * @param isRefresh  是否从头刷新
     */
    public abstract void httpRequestData(int startIndex, boolean isRefresh);

    /**
     * RecyclerView的adapter
     *
     * @return
     */
    public abstract A getAdapter();

}

/*
 * Shows one status's video orders as a paged, pull-to-refresh list and lets the user cancel or pay
 * an order from its row. A refresh resets the page offset and captures a fresh request time; later
 * load-more requests reuse that time and advance startIndex by the rows received. The shared
 * isRefresh flag tells the single response handler whether to replace or append rows. Cancelling
 * and paying both act on mOrderSc, the row last tapped. A successful cancel posts an order-change
 * event that this fragment's own bus subscription turns into a delayed refresh, while paying first
 * places the order at the server and then hands it to AliPayUtil.
 */
package com.torlanex.ibaby.view.monitor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.cloud.mediaproc.sample.util.rx.RxBusHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.listener.CommonSimpleCallBack;
import com.common.utils.EventType;
import com.torlanex.ibaby.LoveBabyConfig;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.click.AntiShake;
import com.torlanex.ibaby.common.utils.AliPayUtil;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.common.utils.MyUtils;
import com.torlanex.ibaby.common.utils.ToastUtils;
import com.torlanex.ibaby.common.utils.UserInfoHelper;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.hardware.CenterDialogFragment;
import com.torlanex.ibaby.view.monitor.adapter.VideoOrderAdapter;
import com.torlanex.ibaby.view.monitor.custom.OnPayResultListener;
import com.torlanex.ibaby.view.monitor.request.VideoOrderCancel_CS;
import com.torlanex.ibaby.view.monitor.request.VideoOrderInfo_CS;
import com.torlanex.ibaby.view.monitor.request.VideoOrderList_CS;
import com.torlanex.ibaby.view.monitor.response.PayResponse;
import com.torlanex.ibaby.view.monitor.response.VideoOrderInfo_SC;
import com.torlanex.ibaby.view.monitor.response.VideoOrderList_SC;
import com.torlanex.ibaby.view.monitor.response.VideoOrder_SC;
import com.torlanex.ibaby.view.myView.MyLoadMoreView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OrderFragment extends Fragment {

    /**
     * Argument key under which newInstance stores the order status and initData reads it back.
     */
    private static final String ORDER_STATUS = "ORDER_STATUS";
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter at construction; later data changes go through setNewData
     * and addData on the adapter.
     */
    private List<VideoOrder_SC> lists = new ArrayList<>();
    private VideoOrderAdapter mAdapter;
    /**
     * Rows requested per page; setData also compares each response's size against it to decide
     * whether more pages remain.
     */
    private int pageSize = 10;
    /**
     * Offset of the next page to request: reset to 0 by refresh, set to pageSize after a refresh
     * succeeds, and advanced by the number of rows each load-more returns.
     */
    private int startIndex = 0;
    /**
     * Tells getOrderList's shared callbacks which kind of request is in flight; refresh sets it
     * true and loadMore sets it false, so a response is handled by whichever request was started
     * last.
     */
    private boolean isRefresh;
    private View noDataView;
    private String mOrderStatus;
    /**
     * The order whose cancel or pay button was tapped last; cancelOrder, placeOrder and pay's
     * success handler all read it, so it must be set before any of them run.
     */
    private VideoOrder_SC mOrderSc;
    /**
     * Time captured by each refresh and resent unchanged with every load-more of that listing, so
     * all its pages carry the same time value.
     */
    private String startRefreshTime;
    private String mSchoolId;
    /**
     * Bus subscription opened in initData and disposed in onDestroyView, so order-change events
     * stop reaching this fragment once its views are gone.
     */
    private Disposable mEventDisposable;

    public OrderFragment() {
    }

    /**
     * Stores the status in the arguments bundle, which the framework keeps when it recreates the
     * fragment, so initData can still read it.
     */
    public static OrderFragment newInstance(String orderStatus) {
        OrderFragment fragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ORDER_STATUS, orderStatus);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_order, container, false);
        ButterKnife.bind(this, layout);
        // initView must run before initData: it creates mAdapter, which the refresh started at the
        // end of initData uses.
        initView();
        initData();
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mEventDisposable != null && !mEventDisposable.isDisposed()) {
            mEventDisposable.dispose();
        }
    }

    private void initView() {
        // Empty-state view that getOrderList installs when the first page comes back empty or
        // fails.
        noDataView = getLayoutInflater().inflate(R.layout.view_empty, null);
        ((ImageView)noDataView.findViewById(R.id.iv_warm)).setImageResource(R.mipmap.no_order);
        ((TextView)noDataView.findViewById(R.id.tv_warm)).setText(getResources().getString(R.string.no_order));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.tabtitle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        initAdapter();
        initRefreshLayout();
        // Shows the spinner at once, because initData starts the first load without the user
        // pulling down.
        mSwipeRefreshLayout.setRefreshing(true);
    }

    private void initData() {
        // A missing status falls back to "" and is sent to the server as is.
        mOrderStatus = getArguments().getString(ORDER_STATUS, "");
        // The school id is taken from the baby stored under LoveBabyConfig.Baby_ID in the cached
        // baby list and is sent with every list and cancel request.
        mSchoolId = UserInfoHelper.getInstance().getBabyInfoList().get(LoveBabyConfig.Baby_ID)
                .getSchoolId();
        mEventDisposable = RxBusHelper.doOnMainThread(EventType.class, new RxBusHelper.OnEventListener<EventType>() {
            @Override
            public void onEvent(EventType event) {
                // 14: order list needs refreshing
                if (event.getEventTypeCode() == EventType.CODE_VIDEO_ORDER) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    // The spinner shows immediately, but the reload itself only starts after
                    // delayRefresh's one-second timer.
                    delayRefresh();
                }
            }

            @Override
            public void onError(Throwable e) {
                MyUtils.LogTrace(e.getMessage());
            }
        });
        refresh();
    }

    @SuppressLint("CheckResult")
    private void delayRefresh() {
        // One-shot 1000 ms timer whose tick is delivered on the main thread, where refresh touches
        // the adapter and views.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        refresh();
                    }
                });
    }


    private void initAdapter() {
        mAdapter = new VideoOrderAdapter(R.layout.item_my_order, lists);
        // Load-more is bound to mRecyclerView and calls loadMore when the list nears its end while
        // load-more is enabled.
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
                // The detail screen receives only the order id, under the "ORDER_ID" key.
                VideoOrder_SC videoOrder_sc = mAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("ORDER_ID", videoOrder_sc.getOrderId());
                startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //防抖动，见AntiShake中详解
                if (AntiShake.noQuickClick(view.getId())) {
                    // The tapped row is stored before branching because the cancel dialog's
                    // callback and the place-order response read mOrderSc later, not the position.
                    mOrderSc = mAdapter.getItem(position);
                    switch (view.getId()) {
                        case R.id.cancel_tv:
                            showCancelDialog();
                            break;
                        case R.id.pay_tv:
                            placeOrder();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }


    /**
     * Pull-to-refresh runs the same refresh as start-up and bus events.
     */
    private void initRefreshLayout() { //设置要下拉刷新的监听
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * Restarts the listing at offset 0 with a new time. Load-more is switched off first so
     * scrolling cannot request a page while the first one loads. Rows are cleared only when the
     * previous request was a load-more or none has run yet (isRefresh starts false); repeated
     * refreshes keep old rows visible until the response replaces them.
     */
    private void refresh() {
        mAdapter.setEnableLoadMore(false);
        if (!isRefresh) {
            mAdapter.setNewData(null);
        }
        isRefresh = true;
        startIndex = 0;
        startRefreshTime = MyDateUtils.getCurrentTime();
        VideoOrderList_CS videoOrderList_cs = new VideoOrderList_CS();
        videoOrderList_cs.setCurrentTime(startRefreshTime);
        videoOrderList_cs.setOrderStatus(mOrderStatus);
        videoOrderList_cs.setPageSize(pageSize);
        videoOrderList_cs.setSchoolId(mSchoolId);
        videoOrderList_cs.setStartIndex(startIndex);
        getOrderList(videoOrderList_cs);
    }

    /**
     * Requests the page at the current startIndex with the time from the last refresh, so it
     * relies on a refresh having set startRefreshTime first.
     */
    private void loadMore() {
        isRefresh = false;
        VideoOrderList_CS videoOrderList_cs = new VideoOrderList_CS();
        videoOrderList_cs.setCurrentTime(startRefreshTime);
        videoOrderList_cs.setOrderStatus(mOrderStatus);
        videoOrderList_cs.setPageSize(pageSize);
        videoOrderList_cs.setSchoolId(mSchoolId);
        videoOrderList_cs.setStartIndex(startIndex);
        getOrderList(videoOrderList_cs);
    }


    /**
     * Sends the request through RxHelper.handleResult and branches on isRefresh in both callbacks.
     * Example with pageSize 10: a refresh returning 10 rows sets startIndex to 10; a load-more
     * returning 4 moves it to 14, and setData then ends paging because 4 is below 10.
     */
    private void getOrderList(VideoOrderList_CS videoOrderList_cs) {
        Api.getDefault()
                .getVideoOrderList(videoOrderList_cs)
                .compose(RxHelper.<VideoOrderList_SC>handleResult())
                .subscribe(new RxObserver<VideoOrderList_SC>(getActivity()) {
                    @Override
                    protected void onSuccess(VideoOrderList_SC videoOrderList_sc) {
                        List<VideoOrder_SC> lists = videoOrderList_sc.getList();
                        if (isRefresh) {
                            startIndex = pageSize;
                            // Load-more, disabled by refresh, is re-enabled only once the first
                            // page has arrived.
                            mAdapter.setEnableLoadMore(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                            // For an empty first page the empty view is installed before the empty
                            // data is applied, so it shows in place of rows.
                            if (lists == null || lists.size() == 0) {
                                mAdapter.setEmptyView(noDataView);
                            }
                            setData(true, lists);
                        } else {
                            // A null list counts as zero rows and leaves startIndex where it was.
                            startIndex = startIndex + (lists == null ? 0 : lists.size());
                            setData(false, lists);
                        }
                    }

                    @Override
                    protected void onFail(String msg) {
                        // A failed refresh re-enables load-more and shows the empty view; a failed
                        // load-more keeps the loaded rows and only marks the load-more as failed
                        // on the adapter.
                        if (isRefresh) {
                            mAdapter.setEnableLoadMore(true);
                            mSwipeRefreshLayout.setRefreshing(false);
                            mAdapter.setEmptyView(noDataView);
                        } else {
                            mAdapter.loadMoreFail();
                        }
                        ToastUtils.show(msg);
                    }
                });

    }


    /**
     * Replaces rows on a refresh and appends on a load-more, skipping empty appends. A page
     * shorter than pageSize ends paging, for example 7 rows call loadMoreEnd, while a full page of
     * 10 calls loadMoreComplete so another page can be requested. Passing isRefresh to loadMoreEnd
     * hides the end-of-list footer only for a short first page.
     */
    private void setData(boolean isRefresh, List<VideoOrder_SC> data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        if (size < pageSize) {
            //第一页如果不够一页就不显示没有更多数据布局
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Asks for confirmation; only the dialog's confirm callback calls cancelOrder, which acts on
     * the mOrderSc current at that moment.
     */
    private void showCancelDialog() {
        CenterDialogFragment centerDialogFragment = new CenterDialogFragment();
        centerDialogFragment.show(getActivity().getSupportFragmentManager(), null);
        centerDialogFragment.setmHint(getResources().getString(R.string.cancel_order_tip));
        centerDialogFragment.setListener(new CenterDialogFragment.OnCheckClickListener() {
            @Override
            public void onCheckClickListener() {
                cancelOrder();
            }
        });
    }

    /**
     * Cancels mOrderSc at the server. On success it posts CODE_VIDEO_ORDER instead of refreshing
     * directly, so this fragment and any other subscriber reload through their own bus handlers.
     */
    private void cancelOrder() {
        VideoOrderCancel_CS cs = new VideoOrderCancel_CS();
        cs.setOrderId(mOrderSc.getOrderId());
        cs.setSchoolId(mSchoolId);
        Api.getDefault()
                .cancelVideoOrder(cs)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(getActivity()) {
                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.show(msg);
                    }

                    @Override
                    protected void onSuccess(String s) {
                        RxBusHelper.post(new EventType(EventType.CODE_VIDEO_ORDER));
                        ToastUtils.show(R.string.cancel_order_success);
                    }
                });
    }

    /**
     * Asks the server to place mOrderSc by its order id and passes the returned order info to pay.
     * The pay-fail dialog's retry also comes back here, so it may run several times for the same
     * order.
     */
    private void placeOrder() {
        VideoOrderInfo_CS cs = new VideoOrderInfo_CS();
        cs.setOrderId(mOrderSc.getOrderId());
        Api.getDefault()
                .placeVideoOrder(cs)
                .compose(RxHelper.<VideoOrderInfo_SC>handleResult())
                .subscribe(new RxObserver<VideoOrderInfo_SC>(getActivity()) {
                    @Override
                    protected void onFail(String msg) {
                        ToastUtils.show(msg);
                    }

                    @Override
                    protected void onSuccess(VideoOrderInfo_SC videoOrderInfo_sc) {
                        pay(videoOrderInfo_sc);
                    }
                });

    }


    /**
     * On success opens PaySuccessActivity with the payment response plus creation time, student
     * name, way id, way name and goods name from mOrderSc, under the keys that activity reads; on
     * error shows the retry dialog.
     */
    private void pay(VideoOrderInfo_SC videoOrderInfo_SC) {
        AliPayUtil.getInstance().pay(getActivity(), videoOrderInfo_SC, new OnPayResultListener() {
            @Override
            public void onPaySuccess(PayResponse payResponse) {
                Intent intent = new Intent(getActivity(), PaySuccessActivity.class);
                intent.putExtra("PAY_RESULT", payResponse);
                intent.putExtra("CREATE_TIME", mOrderSc.getCreateTime());
                intent.putExtra("BABY_NAME", mOrderSc.getStudentName());
                intent.putExtra("PAY_WAY_ID", mOrderSc.getWayId());
                intent.putExtra("PAY_WAY_NAME", mOrderSc.getWayName());
                intent.putExtra("ORDER_TITLE", mOrderSc.getGoodsName());
                startActivity(intent);
            }

            @Override
            public void onPayError() {
                showPayfailDialog();
            }
        });
    }

    @SuppressLint("CheckResult")
    private void showPayfailDialog() {
        // Confirming the dialog calls placeOrder again, starting a fresh payment attempt for the
        // same order.
        PayFailDialogFragment dialogFragment = new PayFailDialogFragment();
        dialogFragment.show(getActivity().getSupportFragmentManager(), null);
        dialogFragment.setOnDialogConfimListener(new CommonSimpleCallBack() {
            @Override
            public void onCallBack() {
                placeOrder();
            }
        });
    }
}

/*
 * Lists the cameras for one class and gates playback on the state of a paid video service.
 * getCameraList fills the adapter on create and on pull-to-refresh, while getServicePeriod runs on
 * every resume and refresh, caches its reply in mServicePeriodSc and redraws the bottom bar
 * through initBottomDisplay. A tapped row is cached in mCameraParentListSc2 and then goes either
 * straight to getPlayStatus or through getServiceState, whose actionDirector picks playback, an
 * open/renew dialog or a trial prompt. Opening the service sets mIsClickOpen and refetches the
 * period, so that reply starts the order flow instead of only redrawing the bar.
 */
package com.torlanex.ibaby.view.monitor;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.listener.CommonSimpleCallBack;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.click.AntiShake;
import com.torlanex.ibaby.common.utils.AnalyConstants;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.model.requestVO.CameraParentList_CS;
import com.torlanex.ibaby.model.requestVO.CameraStutas_CS;
import com.torlanex.ibaby.model.responseVO.CameraParentList_SC_2;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;
import com.torlanex.ibaby.view.ViewHelper;
import com.torlanex.ibaby.view.hardware.CenterDialogFragment;
import com.torlanex.ibaby.view.main.MainActivity;
import com.torlanex.ibaby.view.monitor.adapter.CameraListAdapter;
import com.torlanex.ibaby.view.monitor.request.VideoServiceState_CS;
import com.torlanex.ibaby.view.monitor.request.VideoUnpaidOrder_CS;
import com.torlanex.ibaby.view.monitor.response.VideoServicePeriod_SC;
import com.torlanex.ibaby.view.monitor.response.VideoServiceState_SC;
import com.torlanex.ibaby.view.monitor.response.VideoUnpaidOrder_SC;
import com.torlanex.ibaby.view.myView.MyWaitingDialog;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CameraParentListActivity extends BaseWhiteStatusActivity {


    @BindView(R.id.titlebar_title)
    TextView       mTitlebarTitle;
    @BindView(R.id.recyclerView)
    RecyclerView   mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.kaitong_tv)
    TextView            mKaitongTv;

    @BindView(R.id.usefullife_tv)
    TextView       mUsefullifeTv;
    @BindView(R.id.usefullife_ll)
    LinearLayout   mUsefullifeLl;
    @BindView(R.id.Service_state_fl)
    FrameLayout    mServiceStateFl;
    /**
     * Initial backing list given to the adapter; later replies go in through setNewData, so
     * current rows are read through mAdapter.getData().
     */
    private List<CameraParentList_SC_2> mCameraParentLists = new ArrayList<>();

    private CameraListAdapter mAdapter;
    private Context  mContext;
    private View     noDataView;

    /**
     * Last unpaid-order reply; showUnPaidDialog and its confirm callback read goods name, amount
     * and order id from it.
     */
    private VideoUnpaidOrder_SC  mUnpaidOrderSc;
    /**
     * Null until the first successful period reply; setItemClick and getCameraList read payOnline
     * from it to pick the click route and the bar visibility.
     */
    private VideoServicePeriod_SC    mServicePeriodSc;
    /**
     * Row tapped most recently, set before setItemClick runs so the asynchronous play-status and
     * trial callbacks can still reach it.
     */
    private CameraParentList_SC_2    mCameraParentListSc2;
    /**
     * True from openVideoService until the next period reply, which both callbacks reset; while
     * set, the reply starts the purchase flow instead of only redrawing the bar.
     */
    private boolean         mIsClickOpen;

    /**
     * Binding must come first because initView touches the bound views, and initView creates
     * mAdapter before initData's list reply calls setNewData on it.
     */
    @Override
    protected void initOnCreate() {
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mContext = this;
        mTitlebarTitle.setText("宝贝在线");
        // Inflated with no parent; it is attached to the adapter only when a list reply comes back
        // empty.
        noDataView = getLayoutInflater().inflate(R.layout.view_empty, null);
        noDataView.setBackgroundColor(ContextCompat.getColor(this, R.color.list_bg));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.tabtitle);
        // The spinner is on for the first load and is switched off only in getCameraList's success
        // or failure callback.
        mSwipeRefreshLayout.setRefreshing(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        initRefreshLayout();
        initAdapter();
    }


    private void initData() {
        getCameraList();
    }

    /**
     * The period is refetched on every resume, so returning from PlaceOrderActivity or
     * OrderDetailActivity redraws the bar with the current service state; the analytics page start
     * here is paired with the page end in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getServicePeriod();
        MobclickAgent.onPageStart("宝贝在线列表页");
        MobclickAgent.onResume(this);
        StatService.trackBeginPage(this, AnalyConstants.PAGE_BABY_ONLINE_LIST);
    }

    /**
     * 获取服务有效期
     */
    private void getServicePeriod() {
        // schoolId, sessionId and studentId are inherited from the base activity; the same three
        // ids are sent by getServiceState and openTheTrial.
        VideoServiceState_CS service_cs = new VideoServiceState_CS();
        service_cs.setSchoolId(schoolId);
        service_cs.setSessionId(sessionId);
        service_cs.setStudentId(studentId);
        Api.getDefault().getVideoServicePeriod(service_cs)
                .compose(RxHelper.<VideoServicePeriod_SC>handleResult())
                .subscribe(new RxObserver<VideoServicePeriod_SC>(this) {
                    @Override
                    protected boolean showDialog() {
                        return true;
                    }

                    @Override
                    protected void onSuccess(VideoServicePeriod_SC sc) {
                        // With mIsClickOpen set and payOnline "1" the order flow starts and the
                        // cache is left unchanged; any other payOnline toasts that the product is
                        // unavailable and redraws the bar; without the flag the reply only updates
                        // the cache and the bar.
                        if (mIsClickOpen) {
                            if ("1".equals(sc.getPayOnline())){
                                getUnpaidOrder();
                            } else {
                                showToast("商品不存在或已下架");
                                mServicePeriodSc = sc;
                                initBottomDisplay(sc);
                            }
                        } else {
                            mServicePeriodSc = sc;
                            initBottomDisplay(sc);
                        }

                        // Cleared after every reply so a later resume or refresh fetch does not
                        // start the order flow again.
                        mIsClickOpen = false;
                    }

                    @Override
                    protected void onFail(String error) {
                        showToast(error);
                        mIsClickOpen = false;
                    }
                });

    }



    /**
     * 获取未支付订单
     */
    private void getUnpaidOrder() {
        VideoUnpaidOrder_CS unpaid_cs = new VideoUnpaidOrder_CS();
        // Only the school id is sent for the unpaid-order lookup.
        unpaid_cs.setSchoolId(schoolId);
        Api.getDefault().getVideoUnpaidOrder(unpaid_cs)
                .compose(RxHelper.<VideoUnpaidOrder_SC>handleResult())
                .subscribe(new RxObserver<VideoUnpaidOrder_SC>(this) {
                    @Override
                    protected void onSuccess(VideoUnpaidOrder_SC sc) {
                        mUnpaidOrderSc = sc;
                        // A null or empty order id means no pending order, so the user goes
                        // straight to PlaceOrderActivity; otherwise the pending order is offered
                        // in a dialog first.
                        if (TextUtils.isEmpty(mUnpaidOrderSc.getOrderId())) {
                            startActivity(PlaceOrderActivity.class);
                        } else {
                            showUnPaidDialog();
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        showToast(error);
                    }
                });
     }

    /**
     * 初始化底部状态
     *
     * @param sc
     */
    private void initBottomDisplay(VideoServicePeriod_SC sc) {
        // payOnline "2" hides the whole bar; "1" shows it with either the open button
        // (whetherOverdue "1") or the expiry line (whetherOverdue "2"); any other value leaves
        // visibility unchanged.
        if ("2".equals(sc.getPayOnline())) {
            mServiceStateFl.setVisibility(View.GONE);
        } else if ("1".equals(sc.getPayOnline())) {
            mServiceStateFl.setVisibility(View.VISIBLE);
            if ("1".equals(sc.getWhetherOverdue())) {
                mKaitongTv.setVisibility(View.VISIBLE);
                mUsefullifeLl.setVisibility(View.GONE);
            } else if ("2".equals(sc.getWhetherOverdue())) {
                mKaitongTv.setVisibility(View.GONE);
                mUsefullifeLl.setVisibility(View.VISIBLE);
                // The overdue time is formatted by MyDateUtils with the pattern yyyy-MM-dd before
                // being put into the label.
                mUsefullifeTv.setText(String.format("服务有效期至：%s", MyDateUtils.formatTime("yyyy-MM-dd", sc.getOverdueTime())));
            }
        }
        // An empty list always hides the bar, overriding the branches above; the list reply can
        // arrive after this call, which is why getCameraList also sets the bar's visibility.
        if (mAdapter.getData().size() == 0) {
            mServiceStateFl.setVisibility(View.GONE);
        }
     }

    /**
     * 显示未支付订单dialog
     */
    private void showUnPaidDialog() {
        // Confirming opens OrderDetailActivity with the pending order id under the extra key
        // "ORDER_ID".
        UnpaidDialogFragment instance = UnpaidDialogFragment.newInstance(mUnpaidOrderSc.getGoodsName(),
                mUnpaidOrderSc.getAmount());
        instance.show(getSupportFragmentManager(), null);
        instance.setOnDialogConfimListener(new CommonSimpleCallBack() {
            @Override
            public void onCallBack() {
                Intent intent = new Intent(CameraParentListActivity.this, OrderDetailActivity.class);
                intent.putExtra("ORDER_ID", mUnpaidOrderSc.getOrderId());
                startActivity(intent);
            }
        });
    }

    private void initRefreshLayout() {
        // A pull refreshes both list and period; the two replies may arrive in either order, and
        // each sets mServiceStateFl by its own rule.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCameraList();
                getServicePeriod();
            }
        });
    }

    private void initAdapter() {
        mAdapter = new CameraListAdapter(R.layout.item_babyonline_list, mCameraParentLists);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // AntiShake filters rapid repeat clicks by view id; the row is cached before
                // setItemClick because later callbacks read it instead of the position's data.
                if (AntiShake.noQuickClick(view.getId())) {
                    // begin set item click
                    mCameraParentListSc2 = mAdapter.getItem(position);
                    setItemClick(position);
                }
            }
        });
    }

    /**
     * 获取宝贝在线列表
     */
    private void getCameraList() {
        // The list is requested by session and class id only.
        CameraParentList_CS cameraCS = new CameraParentList_CS();
        cameraCS.setSessionId(sessionId);
        cameraCS.setClassId(classId);
        Api.getDefault().getCameraList(cameraCS)
                .compose(RxHelper.<List<CameraParentList_SC_2>>handleResult())
                .subscribe(new RxObserver<List<CameraParentList_SC_2>>(this) {

                    @Override
                    protected void onSuccess(List<CameraParentList_SC_2> list) {
                        // The spinner is stopped before anything else on both success and failure.
                        mSwipeRefreshLayout.setRefreshing(false);
                        mAdapter.setNewData(list);
                        if (list.size() == 0) {
                            // Empty list: show the empty view on a grey background and hide the
                            // bar.
                            mAdapter.setEmptyView(noDataView);
                            mRecyclerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.view_bg));
                            mServiceStateFl.setVisibility(View.GONE);
                        } else {
                            mRecyclerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                            // Non-empty list: the bar is shown only if the cached period says
                            // payOnline "1"; if the period has not arrived yet, initBottomDisplay
                            // sets it when it does.
                            if (null != mServicePeriodSc) {
                                if ("1".equals(mServicePeriodSc.getPayOnline())) {
                                    mServiceStateFl.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        showToast(error);
                    }
                });
    }
    /**
     * 列表点击事件
     * @param position
     */
    private void setItemClick(int position) {
        // payOnline "2" in the cached period skips the service check and plays directly; a null
        // cache, as before the first period reply, or any other value goes through
        // getServiceState.
        if (null != mServicePeriodSc && "2".equals(mServicePeriodSc.getPayOnline())) {
            // enter play or recording
            getPlayStatus(mCameraParentListSc2, position);
        } else {
            // 获取服务状态
            getServiceState(position);
        }
    }

    /**
     * 获取服务状态
     */
    private void getServiceState(final int position) {
        // Same ids as getServicePeriod but a different endpoint; position is carried through to
        // judgeServiceState for playback.
        VideoServiceState_CS service_cs = new VideoServiceState_CS();
        service_cs.setSchoolId(schoolId);
        service_cs.setSessionId(sessionId);
        service_cs.setStudentId(studentId);
        Api.getDefault().getVideoServiceState(service_cs)
                .compose(RxHelper.<VideoServiceState_SC>handleResult())
                .subscribe(new RxObserver<VideoServiceState_SC>(this) {
                    @Override
                    protected void onSuccess(VideoServiceState_SC sc) {
                        judgeServiceState(sc, position);
                    }

                    @Override
                    protected void onFail(String error) {
                        showToast(error);
                    }
                });
     }

    /**
     * 服务状态判定逻辑
     */
    private void judgeServiceState(VideoServiceState_SC sc, int position) {
        // actionDirector "1" plays, "2" and "3" show dialogs whose confirm calls openVideoService,
        // "4" offers a trial whose confirm calls openTheTrial, and any other value does nothing.
        String actionDirector = sc.getActionDirector();
        if ("1".equals(actionDirector)) {
            //  直播
            getPlayStatus(mCameraParentListSc2, position);
        } else if ("2".equals(actionDirector)) {
            OpenDialogFragment instance = new OpenDialogFragment();
            instance.show(getSupportFragmentManager(), null);
            instance.setOnDialogConfimListener(new CommonSimpleCallBack() {
                @Override
                public void onCallBack() {
                    openVideoService();
                }
            });
        } else if ("3".equals(actionDirector)) {
            // 续费过期
            ExpireDialogFragment instance = new ExpireDialogFragment();
            instance.show(getSupportFragmentManager(), null);
            instance.setOnDialogConfimListener(new CommonSimpleCallBack() {
                @Override
                public void onCallBack() {
                    openVideoService();
                }
            });
        } else if ("4".equals(actionDirector)) {
            // 试用期
            CenterDialogFragment instance = new CenterDialogFragment();
            instance.show(getSupportFragmentManager(), null);
            // For example a numberOfDays of "7" puts 7 into the free-viewing-days hint.
            instance.setmHint(String.format("当前为试用期，可免费观看%s天！", sc.getNumberOfDays()));
            instance.setCancel(false);
            instance.setListener(new CenterDialogFragment.OnCheckClickListener() {
                @Override
                public void onCheckClickListener() {
                    openTheTrial(position);
                }
            });
        }
    }

    /**
     * get machine play status
     * @param cameraParentList
     */
    private void getPlayStatus(final CameraParentList_SC_2 cameraParentList, final int position) {
        // The waiting dialog comes from a shared instance and is dismissed in both callbacks, so
        // each show is paired with a dismiss.
        MyWaitingDialog.getInstance().createDialog(mContext, "正在努力加载").show();
        CameraStutas_CS cs = new CameraStutas_CS();
        cs.setSessionId(sessionId);
        // Only the machine id of the passed row is sent, with the session id.
        cs.setMachineId(cameraParentList.getMachineId());
        Api.getDefault().getCameraPlayStatus(cs)
                .compose(RxHelper.<Integer>handleResult())
                .subscribe(new RxObserver<Integer>(this) {
                    @Override
                    protected void onSuccess(Integer playStatus) {
                        MyWaitingDialog.getInstance().dismiss();
                        getPlayStatusSuccess(playStatus, position);
                    }

                    @Override
                    protected void onFail(String error) {
                        MyWaitingDialog.getInstance().dismiss();
                        getPlayStatusFail(position);
                    }
                });
     }

    /**
     * get machine play status success
     * @param playStatus
     * @param position
     */
    private void getPlayStatusSuccess( int playStatus, int position) {
        mCameraParentListSc2.getMachineId();
        mCameraParentListSc2.getMachineName();
        mCameraParentListSc2.getUrl();
        goToPay( position);
    }

    private void goToPay( int position) {
        // Builds four parallel lists with one entry per adapter row in row order, so the same
        // index refers to the same camera in each; three cameras and a tap on the second give
        // lists of size 3 and position 1.
        ArrayList<String> urls = new ArrayList<>();
        ArrayList<String> machineNames = new ArrayList<>();
        ArrayList<Integer> machineIds = new ArrayList<>();
        ArrayList<Integer> statuss = new ArrayList<>();

        List<CameraParentList_SC_2> data = mAdapter.getData();
        // A null or empty row list starts no playback.
        if (null != data && data.size() > 0) {
            for (CameraParentList_SC_2 cameraParentList_sc2 : data) {
                urls.add(cameraParentList_sc2.getUrl());
                machineNames.add(cameraParentList_sc2.getMachineName());
                machineIds.add(Integer.valueOf(cameraParentList_sc2.getMachineId()));
                statuss.add(Integer.valueOf(cameraParentList_sc2.getStatus()));
            }
            ViewHelper.playVODLive(mContext, urls, machineIds, machineNames, statuss, position);
        }
    }

    /**
     * get machine play status fail
     * @param position
     */
    private void getPlayStatusFail(int position) {
        mCameraParentListSc2.getMachineId();
        mCameraParentListSc2.getMachineName();
        mCameraParentListSc2.getUrl();
        goToPay( position);
    }

    /**
     * open the trial
     */
    private void openTheTrial(final int position) {
        VideoServiceState_CS service_cs = new VideoServiceState_CS();
        service_cs.setSchoolId(schoolId);
        service_cs.setSessionId(sessionId);
        service_cs.setStudentId(studentId);
        // On success the tapped row is played and the period is refetched so the cache and bar
        // reflect the started trial.
        Api.getDefault().onTrialVideoService(service_cs)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void onSuccess(String s) {
                        getPlayStatus(mCameraParentListSc2, position);
                        getServicePeriod();
                    }

                    @Override
                    protected void onFail(String error) {
                        showToast(error);
                    }
                });
     }


    @OnClick({R.id.titlebar_left_btn, R.id.kaitong_tv})
    public void onViewClicked(View view) {
        // Both bound views pass the AntiShake check first; the back button returns to MainActivity
        // and kaitong_tv starts the order flow.
        if (AntiShake.noQuickClick(view.getId())){
            switch (view.getId()) {
                case R.id.titlebar_left_btn:
                    backout();
                    break;
                case R.id.kaitong_tv:
                    openVideoService();
                    break;
            }
        }
     }


    /**
     * open the video service
     */
    private void openVideoService() {
        // The flag must be set before the fetch so the reply in getServicePeriod sees it.
        mIsClickOpen = true;
        getServicePeriod();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, then backout starts MainActivity.
        super.onBackPressed();
        backout();
    }

    private void backout() {
        startActivity(MainActivity.class);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_badyonline_list;
    }

    @Override
    protected void onPause() {
        // Ends the analytics page tracking begun in onResume.
        super.onPause();
        MobclickAgent.onPageEnd("宝贝在线列表页");
        MobclickAgent.onPause(this);
        StatService.trackEndPage(this, AnalyConstants.PAGE_BABY_ONLINE_LIST);

    }
}

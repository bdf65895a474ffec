/*
 * Shows one video order, fetched by the id passed in the launching intent, and switches the screen
 * between unpaid, paid and closed layouts based on the server's status fields. getDetail stores
 * the response in mOrderDetailSc and renders it through updateView; cancelOrder, placeOrder and
 * pay later read that cached object, so they need a load to have succeeded first. For an unpaid
 * order a one-second interval counts down to the deadline, and its subscription in mDisposable is
 * disposed on redraw, on expiry or in onDestroy. Paying runs placeOrder, then pay, then a success
 * screen whose return triggers a reload, while cancelling or expiring posts a CODE_VIDEO_ORDER bus
 * event.
 */
package com.torlanex.ibaby.view.monitor;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.cloud.mediaproc.sample.util.rx.RxBusHelper;
import com.common.listener.CommonSimpleCallBack;
import com.common.utils.EventType;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.click.AntiShake;
import com.torlanex.ibaby.common.utils.AliPayUtil;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;
import com.torlanex.ibaby.view.hardware.CenterDialogFragment;
import com.torlanex.ibaby.view.monitor.custom.OnPayResultListener;
import com.torlanex.ibaby.view.monitor.request.VideoOrderCancel_CS;
import com.torlanex.ibaby.view.monitor.request.VideoOrderDetail_CS;
import com.torlanex.ibaby.view.monitor.request.VideoOrderInfo_CS;
import com.torlanex.ibaby.view.monitor.response.PayResponse;
import com.torlanex.ibaby.view.monitor.response.VideoOrderDetail_SC;
import com.torlanex.ibaby.view.monitor.response.VideoOrderInfo_SC;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class OrderDetailActivity extends BaseWhiteStatusActivity {
    /**
     * Request code for the success screen; onActivityResult reloads the order when a result comes
     * back under this code.
     */
    private static final int CODE_PAY_SUCCESS = 1;
    @BindView(R.id.remainning_time_tv)
    TextView mRemainTimeTv;
    @BindView(R.id.stay_pay_ll)
    LinearLayout mStayPayLl;
    @BindView(R.id.complete_pay_ll)
    LinearLayout mCompletePayLl;
    @BindView(R.id.cancel_pay_ll)
    LinearLayout mCancelPayLl;
    @BindView(R.id.order_name_tv)
    TextView mOrderNameTv;
    @BindView(R.id.pay_method_ll)
    LinearLayout mPayMethodLl;
    @BindView(R.id.pay_method_tv)
    TextView mPayMethodTv;
    @BindView(R.id.setup_time_tv)
    TextView mSetupTimeTv;
    @BindView(R.id.pay_time_ll)
    LinearLayout mPayTimeLl;
    @BindView(R.id.pay_time_tv)
    TextView mPayTimeTv;
    @BindView(R.id.pay_identifier_tv)
    TextView mPayIdentifierTv;
    @BindView(R.id.operate_order_ll)
    LinearLayout mOperateOrderLl;
    @BindView(R.id.mount_tv)
    TextView mMountTv;
    @BindView(R.id.pay_mount_tv)
    TextView mPayMountTv;
    @BindView(R.id.baby_name_tv)
    TextView mBabyNameTv;
    @BindView(R.id.titlebar_title)
    TextView mTitlebarTitle;
    /**
     * Read from the "ORDER_ID" extra and used only by getDetail; cancel and pay take the id from
     * the loaded detail instead.
     */
    private String mOrderId;
    private SimpleDateFormat mFormat;
    /**
     * Subscription of the running countdown, replaced in onSubscribe each time setRemainTime
     * starts a new one.
     */
    private Disposable mDisposable;
    /**
     * Last detail received from the server, null until the first successful getDetail;
     * cancelOrder, placeOrder and pay dereference it.
     */
    private VideoOrderDetail_SC mOrderDetailSc;

    @Override
    protected void initOnCreate() {
        // Binding must come before initView and initData because it fills the @BindView fields
        // they write.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_order_details;
    }

    private void initView() {
        mTitlebarTitle.setText(getResources().getString(R.string.order_detail));
    }

    private void initData() {
        mOrderId = getIntent().getStringExtra("ORDER_ID");
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        getDetail();
    }

    /**
     * Sends the order id with the inherited schoolId; on failure only a toast appears and the
     * previously shown state is left as it was.
     */
    private void getDetail() {
        VideoOrderDetail_CS mCs = new VideoOrderDetail_CS();
        mCs.setOrderId(mOrderId);
        mCs.setSchoolId(schoolId);
        Api.getDefault()
                .getVideoOrderDetail(mCs)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<VideoOrderDetail_SC>(this) {
                    @Override
                    protected void onSuccess(VideoOrderDetail_SC data) {
                        mOrderDetailSc = data;
                        updateView(mOrderDetailSc);
                    }

                    @Override
                    protected void onFail(String msg) {
                        showToast(msg);
                    }

                    @Override
                    protected boolean showDialog() {
                        return true;
                    }
                });
    }

    private void updateView(VideoOrderDetail_SC data) {
        // Stops any countdown from an earlier render, so a reload after payment does not leave two
        // timers writing the remaining-time label.
        unRegisterDisposable();
        // an unpaid order past its deadline is shown as closed
        if ("0".equals(data.getOrderStatus())
                && System.currentTimeMillis() > data.getOrderIndate()) {
            // data is the same object cached in mOrderDetailSc, so the forced "3" also sticks
            // there for later reads.
            data.setOrderStatus("3");
        }
        // The order status "0" is checked first, then pay status "2", then order status "3"; a
        // combination matching none leaves the section visibilities as they were, and only the
        // common fields below are updated.
        if ("0".equals(data.getOrderStatus())) {
            mStayPayLl.setVisibility(View.VISIBLE);
            mOperateOrderLl.setVisibility(View.VISIBLE);
            mCompletePayLl.setVisibility(View.GONE);
            mCancelPayLl.setVisibility(View.GONE);
            mPayMethodLl.setVisibility(View.GONE);
            mPayTimeLl.setVisibility(View.GONE);
            setRemainTime(data.getOrderIndate());
            // The amount string is parsed as a float, so "12.5" becomes "￥12.50", and a
            // non-numeric value throws NumberFormatException.
            mPayMountTv.setText(String.format("￥%.2f", Float.valueOf(data.getAmount())));
        } else if ("2".equals(data.getPayStatus())) {
            mCompletePayLl.setVisibility(View.VISIBLE);
            mPayMethodLl.setVisibility(View.VISIBLE);
            mPayTimeLl.setVisibility(View.VISIBLE);
            mStayPayLl.setVisibility(View.GONE);
            mCancelPayLl.setVisibility(View.GONE);
            mOperateOrderLl.setVisibility(View.GONE);
            mPayMethodTv.setText(data.getWayName());
            // Reads the first entry of payOrderFlow, so a paid order must carry at least one flow
            // record or this throws.
            mPayTimeTv.setText(MyDateUtils.formatTime("yyyy-MM-dd HH:mm:ss", data.getPayOrderFlow().get(0).getTradeTime()));
            // Replaces the amount caption so that it labels the paid amount taken from the flow
            // record.
            mMountTv.setText("支付金额");
            mPayMountTv.setText(String.format("￥%.2f", Float.valueOf(data.getPayOrderFlow().get(0).getTradeAmount())));
        } else if ("3".equals(data.getOrderStatus())) {
            mCancelPayLl.setVisibility(View.VISIBLE);
            mStayPayLl.setVisibility(View.GONE);
            mCompletePayLl.setVisibility(View.GONE);
            mOperateOrderLl.setVisibility(View.GONE);
            mPayMethodLl.setVisibility(View.GONE);
            mPayTimeLl.setVisibility(View.GONE);
            mPayMountTv.setText(String.format("￥%.2f", Float.valueOf(data.getAmount())));
        }
        // These fields are filled for every status, including one that matched no branch above.
        mOrderNameTv.setText(data.getOrderTitle());
        mSetupTimeTv.setText(MyDateUtils.formatTime("yyyy-MM-dd HH:mm:ss", data.getCreateTime()));
        mPayIdentifierTv.setText(data.getOrderId());
        mBabyNameTv.setText(data.getStudentName());
    }

    /**
     * interval emits its first tick only after one second, so the label keeps its previous text
     * until then; observeOn puts every view update on the main thread.
     */
    private void setRemainTime(long orderIndate) {
        // Ticks once a second until disposed, when the deadline passes, on redraw or in onDestroy.
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Kept so unRegisterDisposable can stop this timer from outside the
                        // observer.
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long number) {
                        // Milliseconds left: a deadline 90000 ms ahead gives 90000, which
                        // MyDateUtils.formatTime turns into the displayed text.
                        long remain = (orderIndate - System.currentTimeMillis());
                        if (remain > 0) {
                            mRemainTimeTv.setText(String.format("剩余时间：%s", MyDateUtils.formatTime(remain)));
                        } else {
                            // On expiry the closed layout is shown locally without a refetch, and
                            // the bus event lets other screens refresh; disposing then stops
                            // further ticks.
                            mCancelPayLl.setVisibility(View.VISIBLE);
                            mStayPayLl.setVisibility(View.GONE);
                            mOperateOrderLl.setVisibility(View.GONE);
                            RxBusHelper.post(new EventType(EventType.CODE_VIDEO_ORDER));
                            unRegisterDisposable();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The null and isDisposed checks let this be called before any countdown exists and any number
     * of times.
     */
    private void unRegisterDisposable() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @OnClick({R.id.titlebar_left_btn, R.id.cancel_order_tv, R.id.pay_order_tv})
    public void onViewClicked(View view) {
        // A click is handled only when AntiShake.noQuickClick accepts this view id, which adds to
        // the debouncing in the binding class.
        if (AntiShake.noQuickClick(view.getId())) {
            switch (view.getId()) {
                case R.id.titlebar_left_btn:
                    finish();
                    break;
                case R.id.cancel_order_tv:
                    showCancelDialog();
                    break;
                case R.id.pay_order_tv:
                    placeOrder();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * cancelOrder runs only from the dialog's confirm callback, never directly from the button.
     */
    private void showCancelDialog() {
        CenterDialogFragment fragment = new CenterDialogFragment();
        fragment.show(getSupportFragmentManager(), null);
        fragment.setmHint(getResources().getString(R.string.cancel_order_tip));
        fragment.setListener(new CenterDialogFragment.OnCheckClickListener() {
            @Override
            public void onCheckClickListener() {
                cancelOrder();
            }
        });
    }

    /**
     * On success the UI is switched to the cancelled layout locally instead of reloading, and the
     * bus event is posted so other screens can refresh.
     */
    private void cancelOrder() {
        VideoOrderCancel_CS mCs = new VideoOrderCancel_CS();
        mCs.setOrderId(mOrderDetailSc.getOrderId());
        mCs.setSchoolId(schoolId);
        Api.getDefault()
                .cancelVideoOrder(mCs)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<String>(this) {
                    @Override
                    protected void onSuccess(String data) {
                        mStayPayLl.setVisibility(View.GONE);
                        mOperateOrderLl.setVisibility(View.GONE);
                        mCancelPayLl.setVisibility(View.VISIBLE);
                        RxBusHelper.post(new EventType(EventType.CODE_VIDEO_ORDER));
                        showToast(R.string.cancel_order_success);
                    }

                    @Override
                    protected void onFail(String msg) {
                        showToast(msg);
                    }

                    @Override
                    protected boolean showDialog() {
                        return true;
                    }
                });
    }

    /**
     * Asks the server for payment parameters for the cached order id and hands them straight to
     * pay; failures only show a toast.
     */
    private void placeOrder() {
        VideoOrderInfo_CS mCs = new VideoOrderInfo_CS();
        mCs.setOrderId(mOrderDetailSc.getOrderId());
        Api.getDefault()
                .placeVideoOrder(mCs)
                .compose(RxHelper.handleResult())
                .subscribe(new RxObserver<VideoOrderInfo_SC>(this) {
                    @Override
                    protected void onSuccess(VideoOrderInfo_SC data) {
                        pay(data);
                    }

                    @Override
                    protected void onFail(String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * The success screen gets its creation time, student, payment way and goods name from the
     * cached detail, not from the payment response.
     */
    private void pay(VideoOrderInfo_SC orderInfo) {
        AliPayUtil.getInstance().pay(this, orderInfo, new OnPayResultListener() {
            @Override
            public void onPaySuccess(PayResponse response) {
                Intent intent = new Intent(OrderDetailActivity.this, PaySuccessActivity.class);
                intent.putExtra("PAY_RESULT", response);
                intent.putExtra("CREATE_TIME", mOrderDetailSc.getCreateTime());
                intent.putExtra("BABY_NAME", mOrderDetailSc.getStudentName());
                intent.putExtra("PAY_WAY_NAME", mOrderDetailSc.getWayName());
                intent.putExtra("PAY_WAY_ID", mOrderDetailSc.getWayId());
                intent.putExtra("ORDER_TITLE", mOrderDetailSc.getGoodsName());
                // Started for a result so that returning from it refreshes this order through
                // onActivityResult.
                startActivityForResult(intent, CODE_PAY_SUCCESS);
                mStayPayLl.setVisibility(View.GONE);
                mOperateOrderLl.setVisibility(View.GONE);
            }

            @Override
            public void onPayError() {
                showPayfailDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever resultCode the success screen returns, so the paid layout comes from
        // fresh server data.
        if (requestCode == CODE_PAY_SUCCESS) {
            getDetail();
        }
    }

    @SuppressLint("CheckResult")
    private void showPayfailDialog() {
        PayFailDialogFragment fragment = new PayFailDialogFragment();
        fragment.show(getSupportFragmentManager(), null);
        fragment.setOnDialogConfimListener(new CommonSimpleCallBack() {
            @Override
            public void onCallBack() {
                placeOrder();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here keeps the interval from ticking and touching views after the activity is
        // gone.
        unRegisterDisposable();
    }
}

/*
 * Receipt screen opened after a successful payment: it reads order and payment details from its
 * Intent, reports the payment to the server and displays them. initData must run before initView,
 * since the views are filled from fields initData sets and notifyServer also needs mPayResponse.
 * Leaving through the back key, the back text or the title-bar button posts a CODE_VIDEO_ORDER
 * event so order lists on the bus reload.
 */
package com.torlanex.ibaby.view.monitor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.cloud.mediaproc.sample.util.rx.RxBusHelper;
import com.common.utils.EventType;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.click.AntiShake;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;
import com.torlanex.ibaby.view.monitor.request.VideoPayResult_CS;
import com.torlanex.ibaby.view.monitor.response.PayResponse;

public class PaySuccessActivity extends BaseWhiteStatusActivity {


    @BindView(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @BindView(R.id.order_name)
    TextView mOrderNameTv;
    @BindView(R.id.pay_method)
    TextView mPayMethodTv;
    @BindView(R.id.setup_time)
    TextView mSetupTimeTv;
    @BindView(R.id.pay_time)
    TextView mPayTimeTv;
    @BindView(R.id.pay_identifier)
    TextView mPayIdentifierTv;
    @BindView(R.id.pay_mount)
    TextView mPayMountTv;
    @BindView(R.id.baby_name)
    TextView mBabyNameTv;
    private PayResponse mPayResponse;
    private String mOrderTitle;
    private String mPayWayName;
    private long mCreateTime;
    private String mBabyName;
    private String mPayWayId;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initOnCreate() {
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing creation time falls back to the current time.
        mCreateTime = intent.getLongExtra("CREATE_TIME", System.currentTimeMillis());
        mBabyName = intent.getStringExtra("BABY_NAME");
        mPayWayId = intent.getStringExtra("PAY_WAY_ID");
        mPayWayName = intent.getStringExtra("PAY_WAY_NAME");
        mOrderTitle = intent.getStringExtra("ORDER_TITLE");
        // notifyServer and initView both use mPayResponse directly, so this extra must be present.
        mPayResponse = intent.getParcelableExtra("PAY_RESULT");
        notifyServer();
    }

    private void initView() {
        mTitlebarTitle.setText(getResources().getString(R.string.place_order_success));
        mOrderNameTv.setText(mOrderTitle);
        mPayMethodTv.setText(mPayWayName);
        mSetupTimeTv.setText(MyDateUtils.formatTime("yyyy-MM-dd HH:mm:ss", mCreateTime));
        mPayTimeTv.setText(mPayResponse.getTimestamp());
        mPayIdentifierTv.setText(mPayResponse.getOut_trade_no());
        mPayMountTv.setText(String.format("\uffe5%s", mPayResponse.getTotal_amount()));
        mBabyNameTv.setText(mBabyName);
    }

    private void notifyServer() {
        VideoPayResult_CS videoPayResult_cs = new VideoPayResult_CS();
        videoPayResult_cs.setWayId(mPayWayId);
        // The order id reported to the server is the payment response's out_trade_no, and the
        // trade number is its trade_no.
        videoPayResult_cs.setOrderId(mPayResponse.getOut_trade_no());
        videoPayResult_cs.setSchoolId(schoolId);
        videoPayResult_cs.setTradeNo(mPayResponse.getTrade_no());
        Api.getDefault()
                .notifyPayResultToServer(videoPayResult_cs)
                .compose(RxHelper.<String>handleResult())
                .subscribe(new RxObserver<String>(this) {
                    // A failure only shows a toast and success does nothing; the receipt stays on
                    // screen either way.
                    @Override
                    protected void onFail(String msg) {
                        showToast(msg);
                    }

                    @Override
                    protected void onSuccess(String s) {

                    }
                });
    }

    @OnClick({R.id.tv_back, R.id.titlebar_left_btn})
    public void onViewClicked(View view) {
        // Clicks rejected by AntiShake.noQuickClick are dropped; both buttons end in backOut.
        if (AntiShake.noQuickClick(view.getId())) {
            switch (view.getId()) {
                case R.id.titlebar_left_btn:
                    backOut();
                    break;
                case R.id.tv_back:
                    backOut();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // The event is posted after super.onBackPressed has started finishing the activity.
        super.onBackPressed();
        // 14: order list needs refreshing
        RxBusHelper.post(new EventType(EventType.CODE_VIDEO_ORDER));
    }

    /**
     * Posts the same event as the back key before finishing.
     */
    private void backOut() {
        RxBusHelper.post(new EventType(EventType.CODE_VIDEO_ORDER));
        finish();
    }
}

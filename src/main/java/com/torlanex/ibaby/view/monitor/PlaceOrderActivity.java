/*
 * Loads the school's video goods and pay ways, lets the user pick one package and one pay way, and
 * places an order for the current student. initOnCreate binds the views and sets up both lists
 * with click handlers. It then requests the service info, whose success handler fills the lists
 * and selects the first entry of each. Tapping pay validates the selections and the agreement box,
 * sends the order, stores the reply in mOrderInfo and hands it to AliPayUtil. On failure, the
 * retry dialog sends only the stored order id. studentId, studentName and schoolId are inherited
 * fields.
 */
package com.torlanex.ibaby.view.monitor;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.listener.CommonSimpleCallBack;
import com.torlanex.ibaby.R;
import com.torlanex.ibaby.common.click.AntiShake;
import com.torlanex.ibaby.common.utils.AliPayUtil;
import com.torlanex.ibaby.common.utils.MyDateUtils;
import com.torlanex.ibaby.net.Api;
import com.torlanex.ibaby.net.RxHelper;
import com.torlanex.ibaby.net.RxObserver;
import com.torlanex.ibaby.view.BaseWhiteStatusActivity;
import com.torlanex.ibaby.view.monitor.adapter.VideoPackageAdapter;
import com.torlanex.ibaby.view.monitor.adapter.VideoPaywayAdapter;
import com.torlanex.ibaby.view.monitor.custom.OnPayResultListener;
import com.torlanex.ibaby.view.monitor.request.VideoOrderInfo_CS;
import com.torlanex.ibaby.view.monitor.request.VideoService_CS;
import com.torlanex.ibaby.view.monitor.response.PayResponse;
import com.torlanex.ibaby.view.monitor.response.VideoGood_SC;
import com.torlanex.ibaby.view.monitor.response.VideoOrderInfo_SC;
import com.torlanex.ibaby.view.monitor.response.VideoPackage_SC;
import com.torlanex.ibaby.view.monitor.response.VideoPayWay_SC;
import com.torlanex.ibaby.view.monitor.response.VideoService_SC;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 开通/续费"宝贝在线"视频服务：选择服务套餐和支付方式后下单，并交给支付宝支付。
 * 支付成功进入支付成功页面；支付失败可重新支付这一订单，未支付的订单也可以在订单详情里继续支付。
 */
public class PlaceOrderActivity extends BaseWhiteStatusActivity {

    @BindView(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @BindView(R.id.order_name_tv)
    TextView mOrderNameTv;
    @BindView(R.id.service_length_tv)
    TextView mServiceLengthTv;
    @BindView(R.id.expiry_time_tv)
    TextView mExpiryTimeTv;
    @BindView(R.id.baby_name_tv)
    TextView mBabyNameTv;
    @BindView(R.id.package_rv)
    RecyclerView mPackageRv;
    @BindView(R.id.payway_rv)
    RecyclerView mPaywayRv;
    @BindView(R.id.agreement_cb)
    CheckBox mAgreementCb;
    @BindView(R.id.agreement_tv)
    TextView mAgreementTv;
    @BindView(R.id.pay_amount_tv)
    TextView mPayAmountTv;
    @BindView(R.id.pay_tv)
    TextView mPayTv;

    /**
     * The adapters are built on these same list objects, which are cleared and refilled in place
     * rather than replaced.
     */
    private List<VideoPackage_SC> mPackages = new ArrayList<>();
    private List<VideoPayWay_SC> mPayWays = new ArrayList<>();
    private VideoPackageAdapter mPackageAdapter;
    private VideoPaywayAdapter mPaywayAdapter;
    /**
     * 所购买的商品（服务），取服务器返回的第一个
     */
    private VideoGood_SC mGood;
    /**
     * Null until selectPackage runs; placeOrder refuses to order while it is null.
     */
    private VideoPackage_SC mSelectPackage;
    /**
     * Set by selectPayWay and read again after payment succeeds, to fill the pay-way extras for
     * the success page.
     */
    private VideoPayWay_SC mSelectPayWay;
    /**
     * 已下的单；支付失败后重新支付时使用
     */
    private VideoOrderInfo_SC mOrderInfo;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_place_order;
    }

    @Override
    protected void initOnCreate() {
        // Must come before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initView();
        // Called after initView so the adapters already exist when the success handler refreshes
        // them.
        getServiceInfo();
    }

    private void initView() {
        mTitlebarTitle.setText("开通服务");
        // The same inherited studentName is later sent with the order and passed to the success
        // page.
        mBabyNameTv.setText(studentName);
        // The box starts checked, so placeOrder's agreement check only stops a user who has
        // unticked it.
        mAgreementCb.setChecked(true);

        // Packages scroll horizontally; the pay way list below uses the default vertical layout.
        mPackageRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mPackageAdapter = new VideoPackageAdapter(mPackages);
        mPackageRv.setAdapter(mPackageAdapter);
        mPackageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mPackages directly, the same list the adapter displays.
                selectPackage(position);
            }
        });

        mPaywayRv.setLayoutManager(new LinearLayoutManager(this));
        mPaywayAdapter = new VideoPaywayAdapter(mPayWays);
        mPaywayRv.setAdapter(mPaywayAdapter);
        mPaywayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectPayWay(position);
            }
        });
    }

    /**
     * 获取商品（服务套餐）和支付方式
     */
    private void getServiceInfo() {
        VideoService_CS service_cs = new VideoService_CS();
        service_cs.setSchoolId(schoolId);
        Api.getDefault().getVideoServiceInfo(service_cs)
                .compose(RxHelper.<VideoService_SC>handleResult())
                .subscribe(new RxObserver<VideoService_SC>(this) {
                    @Override
                    protected boolean showDialog() {
                        return true;
                    }

                    @Override
                    protected void onSuccess(VideoService_SC sc) {
                        // On an empty or null goods list mGood stays null, so later pay taps show
                        // the choose-package toast.
                        if (sc.getGoodList() == null || sc.getGoodList().size() == 0) {
                            showToast("商品不存在或已下架");
                            return;
                        }
                        // Only the first good is used, even when several are returned.
                        mGood = sc.getGoodList().get(0);
                        mOrderNameTv.setText(mGood.getGoodsName());
                        mPackages.clear();
                        mPackages.addAll(mGood.getGoodsPackageSchools());
                        // Points the adapter at the refilled list and redraws it.
                        mPackageAdapter.setNewData(mPackages);
                        mPayWays.clear();
                        // A null pay way list leaves mPayWays empty, so mSelectPayWay stays null
                        // and placeOrder asks for a pay way.
                        if (sc.getPayWayList() != null) {
                            mPayWays.addAll(sc.getPayWayList());
                        }
                        mPaywayAdapter.setNewData(mPayWays);
                        // 默认选中第一个套餐和第一种支付方式
                        if (mPackages.size() > 0) {
                            selectPackage(0);
                        }
                        if (mPayWays.size() > 0) {
                            selectPayWay(0);
                        }
                    }

                    @Override
                    protected void onFail(String error) {
                        showToast(error);
                    }
                });
    }

    private void selectPackage(int position) {
        // Marks exactly one item as selected by setting each flag to whether its index equals
        // position. For example, position 1 of three gives false, true, false.
        for (int i = 0; i < mPackages.size(); i++) {
            mPackages.get(i).setHaveSelect(i == position);
        }
        mSelectPackage = mPackages.get(position);
        // Redraws the whole list because both the old and the new item changed flags.
        mPackageAdapter.notifyDataSetChanged();
        mServiceLengthTv.setText(mSelectPackage.getPackageName());
        // The expiry shown is counted from the moment of selection, not from payment.
        mExpiryTimeTv.setText(MyDateUtils.formatTime("yyyy-MM-dd", getExpiryTime(mSelectPackage)));
        // Shows the price with two decimals, for example 99.5 becomes ￥99.50.
        mPayAmountTv.setText(String.format("￥%.2f", mSelectPackage.getPackagePrice()));
    }

    private void selectPayWay(int position) {
        for (int i = 0; i < mPayWays.size(); i++) {
            mPayWays.get(i).setHaveChecked(i == position);
        }
        mSelectPayWay = mPayWays.get(position);
        mPaywayAdapter.notifyDataSetChanged();
    }

    /**
     * 从今天起按套餐的数量和单位（年/月/天）算出的到期时间
     */
    private long getExpiryTime(VideoPackage_SC packageSc) {
        // Unit matching is by substring, checked year first, then month. Any other unit, including
        // an unknown one, counts as days. For example, number 3 with unit "个月" adds three months.
        Calendar calendar = Calendar.getInstance();
        int number = packageSc.getPackageNumber();
        String unit = packageSc.getPackageUnit();
        if (unit.contains("年")) {
            calendar.add(Calendar.YEAR, number);
        } else if (unit.contains("月")) {
            // Calendar.add clamps to the month's last day, so Jan 31 plus one month gives the end
            // of February.
            calendar.add(Calendar.MONTH, number);
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, number);
        }
        return calendar.getTimeInMillis();
    }

    @OnClick({R.id.titlebar_left_btn, R.id.pay_tv})
    public void onViewClicked(View view) {
        // The tap is handled only when AntiShake.noQuickClick returns true for this view's id;
        // otherwise it is ignored.
        if (AntiShake.noQuickClick(view.getId())) {
            switch (view.getId()) {
                case R.id.titlebar_left_btn:
                    finish();
                    break;
                case R.id.pay_tv:
                    placeOrder();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 下单
     */
    private void placeOrder() {
        // The checks run in order (package, then pay way, then agreement), so only the first
        // missing item is reported.
        if (mGood == null || mSelectPackage == null) {
            showToast("请选择服务套餐");
            return;
        }
        if (mSelectPayWay == null) {
            showToast("请选择支付方式");
            return;
        }
        if (!mAgreementCb.isChecked()) {
            showToast("请先阅读并同意服务协议");
            return;
        }
        VideoOrderInfo_CS cs = new VideoOrderInfo_CS();
        cs.setBabyId(studentId);
        cs.setBabyName(studentName);
        // The package id, not the good's, is sent as goodsId; the good supplies only the title and
        // the order type.
        cs.setGoodsId(mSelectPackage.getPackageId());
        // Each order covers exactly one package.
        cs.setGoodsCount(1);
        cs.setOrderTitle(mGood.getGoodsName());
        cs.setOrderDesc(mSelectPackage.getPackageName());
        cs.setOrderType(mGood.getGoodsAttribute());
        cs.setWayId(mSelectPayWay.getWayId());
        cs.setSchoolId(schoolId);
        requestOrderInfo(cs);
    }

    /**
     * 重新获取已下订单的支付信息（支付失败后重试）
     */
    private void payAgain() {
        // Only the order id is filled, so the request refers to the existing order instead of
        // creating a new one. mOrderInfo is always set here, because the failure dialog appears
        // only after requestOrderInfo succeeded.
        VideoOrderInfo_CS cs = new VideoOrderInfo_CS();
        cs.setOrderId(mOrderInfo.getOrderId());
        requestOrderInfo(cs);
    }

    private void requestOrderInfo(VideoOrderInfo_CS cs) {
        Api.getDefault().placeVideoOrder(cs)
                .compose(RxHelper.<VideoOrderInfo_SC>handleResult())
                .subscribe(new RxObserver<VideoOrderInfo_SC>(this) {
                    @Override
                    protected boolean showDialog() {
                        return true;
                    }

                    @Override
                    protected void onSuccess(VideoOrderInfo_SC data) {
                        // Stored before paying so a later retry can reuse its id; each successful
                        // request overwrites it.
                        mOrderInfo = data;
                        pay(data);
                    }

                    @Override
                    protected void onFail(String msg) {
                        showToast(msg);
                    }
                });
    }

    /**
     * orderInfo is final so the anonymous listener can read its creation time.
     */
    private void pay(final VideoOrderInfo_SC orderInfo) {
        AliPayUtil.getInstance().pay(this, orderInfo, new OnPayResultListener() {
            @Override
            public void onPaySuccess(PayResponse response) {
                Intent intent = new Intent(PlaceOrderActivity.this, PaySuccessActivity.class);
                // PayResponse travels as an Intent extra, so it must be Parcelable or
                // Serializable.
                intent.putExtra("PAY_RESULT", response);
                intent.putExtra("CREATE_TIME", orderInfo.getCreateTime());
                intent.putExtra("BABY_NAME", studentName);
                // The pay way is read from the current selection when the result arrives, not from
                // the order.
                intent.putExtra("PAY_WAY_NAME", mSelectPayWay.getWayName());
                intent.putExtra("PAY_WAY_ID", mSelectPayWay.getWayId());
                intent.putExtra("ORDER_TITLE", mGood.getGoodsName());
                startActivity(intent);
                // Finishing this screen means going back from the success page does not return to
                // the order form.
                finish();
            }

            @Override
            public void onPayError() {
                PayFailDialogFragment fragment = new PayFailDialogFragment();
                // The confirm listener is attached right after show; since show only schedules the
                // fragment transaction, the listener is set before the dialog can be tapped.
                fragment.show(getSupportFragmentManager(), null);
                fragment.setOnDialogConfimListener(new CommonSimpleCallBack() {
                    @Override
                    public void onCallBack() {
                        // Retries the stored order rather than placing a new one.
                        payAgain();
                    }
                });
            }
        });
    }
}

/*
 * Runs an Alipay app payment for an order supplied by the server and reports the outcome to a
 * listener. A lazily created singleton holds one Gson, which parses successful results. pay()
 * wraps the SDK call in an RxJava Observable that runs on the io scheduler, then delivers the
 * result on the Android main thread, where the listener is called.
 */
package com.torlanex.ibaby.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.torlanex.ibaby.view.monitor.custom.OnPayResultListener;
import com.torlanex.ibaby.view.monitor.response.AliPayResult;
import com.torlanex.ibaby.view.monitor.response.PayResultInfo;
import com.torlanex.ibaby.view.monitor.response.VideoOrderInfo_SC;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class AliPayUtil {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private volatile static AliPayUtil sInstance;


    public static AliPayUtil getInstance() {
        if (sInstance == null) {
            synchronized (AliPayUtil.class) {
                if (sInstance == null) {
                    sInstance = new AliPayUtil();
                }
            }
        }
        return sInstance;
    }

    private Gson mGson;


    private AliPayUtil() {
        mGson = new Gson();
    }

    /**
     * The returned Disposable is dropped, which is why CheckResult is suppressed; the caller
     * cannot cancel a payment once it starts.
     */
    @SuppressLint("CheckResult")
    public  void pay(Activity activity, final VideoOrderInfo_SC orderInfoSc, final OnPayResultListener listener) {
        Observable.create(new ObservableOnSubscribe<AliPayResult>() {
            @Override
            public void subscribe(ObservableEmitter<AliPayResult> e) throws Exception {
                // Sets the SDK environment for this order, so it must run before the PayTask is
                // built.
                if (orderInfoSc.isSandbox()) {
                    EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
                } else {
                    EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);
                }
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the user leaves the Alipay flow, which is why this runs on
                // the io scheduler; the returned map is wrapped in AliPayResult.
                Map<String, String> result = alipay.payV2(orderInfoSc.getBizContent(), true);
                AliPayResult aliPayResult = new AliPayResult(result);
                e.onNext(aliPayResult);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AliPayResult>() {
                    @Override
                    public void accept(AliPayResult aliPayResult) throws Exception {

                        // Only status "9000" counts as success: its result string is parsed as
                        // JSON into PayResultInfo, and only the inner trade response is passed on.
                        // Every other status, including a null one, goes to onPayError.
                        if (TextUtils.equals(aliPayResult.getResultStatus(), "9000")) {
                            PayResultInfo info = mGson.fromJson(aliPayResult.getResult(), PayResultInfo.class);
                            listener.onPaySuccess(info.getAlipay_trade_app_pay_response());
                        } else {
                            listener.onPayError();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Exceptions thrown in subscribe or in the success consumer, such as a
                        // Gson parse failure, end up here and only show a toast; the listener gets
                        // neither callback.
                        ToastUtils.show(throwable.getMessage());
                    }
                });
    }
}

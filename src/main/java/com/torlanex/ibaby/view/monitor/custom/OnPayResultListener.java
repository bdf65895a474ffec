package com.torlanex.ibaby.view.monitor.custom;

import com.torlanex.ibaby.view.monitor.response.PayResponse;

/**
 * 支付宝支通信返回接口
 */

public interface OnPayResultListener {

    /**
     * 支付成功
     * @param payResponse 支付完成后的交易信息
     */
    void onPaySuccess(PayResponse payResponse);

    /**
     * 支付错误
     */
    void onPayError();
}

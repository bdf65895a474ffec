/*
 * Wraps a single PayResponse under the key alipay_trade_app_pay_response and exposes it through
 * one getter.
 */
package com.torlanex.ibaby.view.monitor.response;

/**
 * 支付宝支付成功后 result 字段的内容
 */
public class PayResultInfo {

    private PayResponse alipay_trade_app_pay_response;

    public PayResponse getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }
}

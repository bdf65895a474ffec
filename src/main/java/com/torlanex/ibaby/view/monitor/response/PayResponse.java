/*
 * Carries a paid order's four result strings between Android components as a Parcelable. Data goes
 * out through writeToParcel and comes back through CREATOR, which calls the Parcel constructor.
 * The two must handle out_trade_no, trade_no, total_amount and timestamp in the same order. The
 * class has only getters, so its values come only from the Parcel constructor or from code outside
 * this class.
 */
package com.torlanex.ibaby.view.monitor.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付宝支付成功后返回的交易信息（alipay_trade_app_pay_response），随 Intent 传给支付成功页面
 */

public class PayResponse implements Parcelable {

    private String out_trade_no;    //商户订单号
    private String trade_no;        //支付宝交易号
    private String total_amount;    //支付金额
    private String timestamp;       //支付时间

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Swapping two reads would silently put one
     * string into the other's field, because all four are plain strings.
     */
    protected PayResponse(Parcel in) {
        out_trade_no = in.readString();
        trade_no = in.readString();
        total_amount = in.readString();
        timestamp = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the contract with the Parcel constructor; a field added here must be read
        // at the same position there.
        dest.writeString(out_trade_no);
        dest.writeString(trade_no);
        dest.writeString(total_amount);
        dest.writeString(timestamp);
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors; only strings are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild PayResponse objects and arrays from a
     * Parcel.
     */
    public static final Creator<PayResponse> CREATOR = new Creator<PayResponse>() {
        @Override
        public PayResponse createFromParcel(Parcel in) {
            return new PayResponse(in);
        }

        @Override
        public PayResponse[] newArray(int size) {
            return new PayResponse[size];
        }
    };
}

package com.torlanex.ibaby.view.monitor.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付返回结果
 */

public class AliPayResult implements Parcelable {

    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves all three fields null. Keys other than resultStatus, result and memo are
     * ignored. The getters return null, not "", for any key that is absent.
     */
    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        for (String key : rawResult.keySet()) {
            // Keys are matched exactly and case-sensitively. With a duplicate key, the map's last
            // value wins.
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo
                + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }


    public static final Parcelable.Creator<AliPayResult> CREATOR = new Parcelable.Creator<AliPayResult>() {
        public AliPayResult createFromParcel(Parcel source) {
            return new AliPayResult(source);
        }

        public AliPayResult[] newArray(int size) {
            return new AliPayResult[size];
        }
    };

    /**
     * Describe the kinds of special objects contained in the marshaled representation of this instance.
     *
     * @return A bitmask indicating the set of special object types marshaled by the Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written. May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: resultStatus,
        // result, memo. Reordering either side swaps the values.
        dest.writeString(this.resultStatus);
        dest.writeString(this.result);
        dest.writeString(this.memo);
    }

    protected AliPayResult(Parcel in) {
        this.resultStatus = in.readString();
        this.result = in.readString();
        this.memo = in.readString();
    }
}

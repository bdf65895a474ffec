/*
 * Stand-in for the Alipay SDK (not served). Billing answers unpaid: there is no Alipay here, so
 * payV2 always answers resultStatus "6001" (the user left the payment, nothing was paid). Only a
 * test's own call to setResultForTesting or setPayerForTesting can make it answer something else.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.support.annotation.VisibleForTesting;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Alipay's status for "user cancelled": never paid. */
    public static final String STATUS_USER_CANCELLED = "6001";

    private static Map<String, String> testResult;

    /** For tests only: who acts in the payment page in the person's place. */
    public interface TestPayer {
        /** Gets the signed order payV2 was given; answers what payV2 answers. */
        Map<String, String> pay(String orderInfo);
    }

    private static TestPayer testPayer;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pays the signed order. Blocks like the real call would; here it answers at once, with the
     * unpaid status unless a test has set a result.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer;
        TestPayer payer;
        synchronized (PayTask.class) {
            answer = testResult;
            payer = testPayer;
        }
        if (payer != null) {
            return payer.pay(orderInfo);
        }
        if (answer != null) {
            return new HashMap<>(answer);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", STATUS_USER_CANCELLED);
        result.put("result", "");
        result.put("memo", "支付宝不可用，未支付 (Alipay is not available here; nothing was paid)");
        return result;
    }

    /**
     * For tests only: the result every later payV2 call answers (e.g. resultStatus "9000" with a
     * result JSON); null restores the unpaid answer.
     */
    @VisibleForTesting
    public static synchronized void setResultForTesting(Map<String, String> result) {
        testResult = result == null ? null : new HashMap<>(result);
    }

    /**
     * For tests only: the payer every later payV2 call hands the order to (the test pays, or not,
     * in the person's place); null restores the unpaid answer.
     */
    @VisibleForTesting
    public static synchronized void setPayerForTesting(TestPayer payer) {
        testPayer = payer;
    }
}

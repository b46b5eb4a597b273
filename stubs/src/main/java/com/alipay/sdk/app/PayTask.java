// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (billing). No cashier can be reached:
// every payment answers unpaid (resultStatus 6001, cancelled) unless a test sets the next answer.
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    /** What the cashier answers for the order: resultStatus, result and memo. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // The Alipay SDK pays through Alipay's cashier; this returns the test answer once, and
        // otherwise reports unpaid.
        Map<String, String> answer = nextResult;
        nextResult = null;
        if (answer != null) return new HashMap<>(answer);
        Map<String, String> unpaid = new HashMap<>();
        unpaid.put("resultStatus", "6001");
        unpaid.put("result", "");
        unpaid.put("memo", "unpaid");
        return unpaid;
    }

    /** For tests only: the answer of the next payV2 call. */
    public static void setNextResultForTest(Map<String, String> result) {
        nextResult = result;
    }
}

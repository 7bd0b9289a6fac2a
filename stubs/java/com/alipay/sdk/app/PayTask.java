// Stands in for Alipay's PayTask: there is no payment service here, so payV2 answers resultStatus "6001"
// (cancelled: unpaid). Test hook, for test code only: set nextResultStatus (e.g. "9000") and the next payV2
// answers it once.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static volatile String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** Answers at once with the keys "resultStatus" and "memo". */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = nextResultStatus;
        nextResultStatus = null;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status == null ? "6001" : status);
        result.put("memo", status == null ? "用户中途取消" : "");
        return result;
    }
}

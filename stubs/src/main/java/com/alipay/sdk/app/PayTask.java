// Stands in for Alipay's PayTask (billing): answers not paid unless a test sets the status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    public static void setResultStatusForTest(String status) {
        resultStatus = status;
    }

    /**
     * Returns at once without contacting Alipay or showing a payment screen, and orderInfo and
     * showPayLoading are ignored.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("memo", "9000".equals(resultStatus) ? "支付成功" : "6001".equals(resultStatus) ? "用户取消" : "未支付");
        return result;
    }
}

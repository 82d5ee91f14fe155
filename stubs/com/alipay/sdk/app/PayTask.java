// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (vendor payment SDK): no payment is ever made; every
// order answers resultStatus 6001 (the user left the payment), which the app reads as not paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "payment cancelled");
        return result;
    }

    public String getVersion() {
        return "15.8.40";
    }
}

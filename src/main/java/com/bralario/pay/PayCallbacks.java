/*
 * Routes a payment by type. WeChat payments are handed straight to WeChatPay together with the
 * prepay fields and the callback. Alipay runs the blocking PayTask.payV2 on a new thread, maps its
 * resultStatus to one of the three PayCallback methods, and posts that call through a main-looper
 * Handler. There is one static instance, and every getInstance call overwrites its activity, so
 * getInstance must be called with the paying activity before pay or payByWeixin.
 */
package com.bralario.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.bralario.util.WeChatPay;

import java.util.Map;

/**
 * Entry point for payments: WeChat goes through WeChatPay, Alipay through the Alipay SDK's
 * PayTask. Results always reach the PayCallback on the main thread.
 */
public class PayCallbacks {
    private static PayCallbacks instance;

    private Activity activity;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread, whichever thread
     * posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public enum PayType {
        ALIPAY, WEIXIN
    }

    public interface PayCallback {
        void onSuccess();

        void onFailure(int code, String msg);

        void onCancel();
    }

    private PayCallbacks() {
    }

    /**
     * One shared object; each call points it at the activity that is paying now.
     */
    public static PayCallbacks getInstance(Activity activity) {
        if (instance == null) {
            instance = new PayCallbacks();
        }
        instance.activity = activity;
        return instance;
    }

    public void payByWeixin(String appId, String partnerId, String prepayId, String nonceStr,
                            String timestamp, String sign, PayCallback callback) {
        // The callback is passed to WeChatPay, which reports the WeChat result itself.
        WeChatPay.getInstance(activity).pay(appId, partnerId, prepayId, nonceStr, timestamp, sign, callback);
    }

    /**
     * orderInfo is the signed Alipay order string. payV2 blocks, so it runs on its own thread.
     */
    public void pay(PayType type, String orderInfo, PayCallback callback) {
        if (type == PayType.ALIPAY) {
            // Captures the activity now, so a later getInstance call from another screen cannot
            // change the activity this payment uses.
            Activity payActivity = activity;
            new Thread(() -> {
                // The second argument asks the SDK to show its own loading indicator while the
                // payment runs.
                Map<String, String> result = new PayTask(payActivity).payV2(orderInfo, true);
                String status = result.get("resultStatus");
                // Hands the result from the worker thread back to the main thread before any
                // callback runs.
                handler.post(() -> {
                    // 9000 paid, 6001 cancelled by the user, anything else failed.
                    if ("9000".equals(status)) {
                        callback.onSuccess();
                    } else if ("6001".equals(status)) {
                        callback.onCancel();
                    } else {
                        // memo carries the SDK's text for the failure. For example, a status of
                        // "4000" is passed as the code 4000.
                        callback.onFailure(Integer.parseInt(status), result.get("memo"));
                    }
                });
            }).start();
        }
    }
}

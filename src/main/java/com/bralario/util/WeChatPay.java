/*
 * Starts payments through the WeChat SDK and relays each outcome to one PayCallback. pay stores
 * the callback, registers the app id, checks that WeChat is installed and supports payment, and
 * sends a PayReq. onPayResult receives the SDK result code, maps it to the callback, then drops
 * the callback.
 */
package com.bralario.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.bralario.pay.PayCallbacks;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * Singleton. The application context of the Activity given on the first getInstance call is kept
 * for its lifetime, and later arguments are ignored.
 */
public class WeChatPay {
    private static WeChatPay instance;

    /**
     * Null until registerApp runs; each registerApp or pay call replaces it with a new API object.
     */
    private IWXAPI wxApi;
    private Context context;
    /**
     * Callback of the latest pay call. onPayResult clears it, so each stored callback gets at most
     * one result.
     */
    private PayCallbacks.PayCallback callback;

    //结果码
    public static final int CODE_NOT_INSTALLED = 1;
    public static final int CODE_CANCELLED = 2;
    public static final int CODE_FAILED = 3;

    private WeChatPay(Activity context) {
        this.context = context.getApplicationContext();
    }

    public static WeChatPay getInstance(Activity context) {
        if (instance == null) {
            synchronized (WeChatPay.class) {
                if (instance == null) {
                    instance = new WeChatPay(context);
                }
            }
        }
        return instance;
    }

    public void registerApp(String appId) {
        wxApi = WXAPIFactory.createWXAPI(context, null);
        wxApi.registerApp(appId);
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    public void pay(String appId, String partnerId, String prepayId, String nonceStr,
                    String timestamp, String sign, PayCallbacks.PayCallback callback) {
        this.callback = callback;

        registerApp(appId);

        if (!isWeChatPayAvailable()) {
            if (callback != null) {
                callback.onFailure(CODE_NOT_INSTALLED, "未安装微信或者微信版本过低");
            }
            return;
        }

        PayReq request = new PayReq();
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        // Fixed package value carried by the payment request; the other fields are the caller's
        // arguments as given.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = nonceStr;
        request.timeStamp = timestamp;
        request.sign = sign;
        wxApi.sendReq(request);
    }

    public void onPayResult(int code, String message) {
        if (callback != null) {
            // 0 maps to success, -1 to failure with CODE_FAILED, and -2 to cancel. Any other code
            // calls nothing but still clears the callback.
            if (code == 0) {
                callback.onSuccess();
            } else if (code == -1) {
                callback.onFailure(CODE_FAILED, message);
            } else if (code == -2) {
                callback.onCancel();
            }
            callback = null;
        }
    }

    private boolean isWeChatPayAvailable() {
        // All three checks must pass, left to right: the installed package, the SDK's own install
        // check, then its supported API level against PAY_SUPPORTED_SDK_INT.
        return isWeChatInstalled()
                && wxApi.isWXAppInstalled()
                && wxApi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    private boolean isWeChatInstalled() {
        String packageName = "com.tencent.mm";
        return isPackageInstalled(packageName);
    }

    private boolean isPackageInstalled(String packageName) {
        final List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).packageName.equals(packageName))
                    return true;
            }
        }
        return false;
    }
}

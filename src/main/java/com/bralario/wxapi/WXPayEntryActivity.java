/*
 * Receives the intent that WeChat sends back after a payment. It passes the intent to the IWXAPI
 * held by WeChatPay, which calls onResp here. A pay response's error code and text go to
 * WeChatPay.onPayResult, and then the activity closes in every case.
 */
package com.bralario.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.bralario.util.WeChatPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Started by WeChat with the result of a payment; hands it to WeChatPay.onPayResult and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WeChatPay.getInstance(this).getWxApi();
        // Closes at once when there is no API object or the intent is not a WeChat callback.
        // Otherwise the activity stays open until onResp finishes it.
        if (api == null || !api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WeChatPay.getInstance(this).onPayResult(resp.errCode, resp.errStr);
        }
        // Finishes for every response type, not just pay responses, so the activity never outlives
        // its callback.
        finish();
    }
}

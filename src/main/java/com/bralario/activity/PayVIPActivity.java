/*
 * Shows a VIP purchase summary and runs its payment. initViews reads a SelectPayWayBean from the
 * launching intent under "selectpayway", fills the level, time, pay-way and cost labels from it,
 * and wires the pay button to submitPay. submitPay asks ApiManager for payment parameters on an IO
 * thread and, back on the main thread, hands them to either the WeChat path or the Alipay path of
 * PayCallbacks. Both paths end the same way on success: they close BuyVIPActivity if its static
 * instance is set, then close this activity.
 */
package com.bralario.activity;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.bralario.R;
import com.bralario.api.ApiManager;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.bean.PayWayBackBean;
import com.bralario.bean.SelectPayWayBean;
import com.bralario.pay.PayCallbacks;
import com.bralario.util.AppUtils;
import com.bralario.util.LogUtil;
import com.bralario.util.PrefStore;
import com.zhy.autolayout.AutoRelativeLayout;

import qiu.niorgai.StatusBarCompat;

public class PayVIPActivity extends BaseActivity {
    private static final String TAG = "PayVIPActivity";

    @Bind(R.id.titlebar_back)
    ImageView titlebarBack;
    @Bind(R.id.titlebar_title)
    TextView titlebarTitle;
    @Bind(R.id.titlebar_re)
    AutoRelativeLayout titlebarRe;
    /**
     * Set to this activity in initViews; PrefStore and the payment toasts use it.
     */
    Context context;
    @Bind(R.id.payvip_level)
    TextView payvipLevel;
    @Bind(R.id.payvip_time)
    TextView payvipTime;
    @Bind(R.id.payway_pay)
    Button paywayPay;
    @Bind(R.id.payvip_payway)
    TextView payvip_payway;
    @Bind(R.id.payvip_cost)
    TextView payvip_cost;
    /**
     * Intent extra read in initViews. submitPay takes the category, time and pay-way ids from it,
     * and the response handler branches on its pay-way id.
     */
    SelectPayWayBean payWay;
    PrefStore prefs;
    @Override
    protected int getLayoutId() {
        return R.layout.payvip;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initViews() {
        // context must be assigned before PrefStore is built from it on the next line.
        context=this;
        prefs=new PrefStore(context);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue));
        titlebarRe.setBackground(getResources().getDrawable(R.color.blue));
        titlebarBack.setVisibility(View.VISIBLE);
        titlebarBack.setOnClickListener((view) -> {
            finish();
        });

        payWay = getIntent().getParcelableExtra("selectpayway");
        payvipLevel.setText(payWay.getPaylevel());
        payvipTime.setText(payWay.getPaytime());
        payvip_payway.setText(payWay.getSelectpayway());
        // The cost gets a yuan-sign prefix, so a cost of 30 shows as ¥30.
        payvip_cost.setText("¥"+payWay.getCost());
        paywayPay.setOnClickListener((view -> {
            //支付
            submitPay();
        }));


    }

    /**
     * Sends the stored token (empty if none is saved) with the three ids from payWay. The request
     * runs on Schedulers.io and its results arrive on the main thread, so the handlers can touch
     * views and show toasts.
     */
    private void submitPay() {
        showLoading(AppUtils.getString(R.string.please_wait));
        ApiManager.getInstance()
                .getPayWayBack((String) prefs.getValue("token", ""),payWay.getCat_id(),payWay.getTime_id(),payWay.getSelectpaywayid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(payWayBackBean -> {
                    hideLoading();

                    // Only the exact id "weixin" goes to WeChat. Any other pay-way id, including
                    // an unrecognised one, is treated as Alipay.
                    if (payWay.getSelectpaywayid().equals("weixin")){
                        //微信支付
                        startWeixinPay(payWayBackBean);
                    }else {
                        //支付宝支付
                        startAlipay(payWayBackBean);
                    }
                }, e -> {
                    // Errors go through showError, which also hides the loading indicator shown at
                    // the start of submitPay.
                    showError(e);
                });
    }

    /**
     * Passes the six WeChat fields from the response's weixin section. String concatenation turns
     * the timestamp into the String that payByWeixin takes.
     */
    private void startWeixinPay(PayWayBackBean payWayBackBean) {
        PayCallbacks.getInstance(PayVIPActivity.this)
                .payByWeixin(payWayBackBean.getResult().getWeixin().getAppid(),
                        payWayBackBean.getResult().getWeixin().getPartnerid(),
                        payWayBackBean.getResult().getWeixin().getPrepayid(),
                        payWayBackBean.getResult().getWeixin().getNoncestr(),
                        payWayBackBean.getResult().getWeixin().getTimestamp() + "",
                        payWayBackBean.getResult().getWeixin().getSign(),
                        new PayCallbacks.PayCallback() {
                            @Override
                            public void onSuccess() {
                                Toast.makeText(context,"支付成功",Toast.LENGTH_SHORT).show();
                                // Also closes the purchase screen underneath when that screen is
                                // still alive, so both screens finish together.
                                if (BuyVIPActivity.instance!=null){
                                    BuyVIPActivity.instance.finish();
                                }
                                finish();
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                Toast.makeText(context,"支付失败:"+code+" "+msg,Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancel() {
                                Toast.makeText(context,"取消了支付",Toast.LENGTH_SHORT).show();
                            }
                        });
    }

    /**
     * Alipay needs only the signed order string from the response's result.
     */
    private void startAlipay(PayWayBackBean payWayBackBean) {
        PayCallbacks.getInstance(PayVIPActivity.this)
                .pay(PayCallbacks.PayType.ALIPAY,
                        payWayBackBean.getResult().getSign(),
                        new PayCallbacks.PayCallback() {
                            @Override
                            public void onSuccess() {
                                Toast.makeText(context,"支付成功",Toast.LENGTH_SHORT).show();
                                if (BuyVIPActivity.instance!=null){
                                    BuyVIPActivity.instance.finish();
                                }
                                finish();
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                Toast.makeText(context,"支付失败:"+code+" "+msg,Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancel() {
                                Toast.makeText(context,"取消了支付",Toast.LENGTH_SHORT).show();
                            }
                        });
    }

    /**
     * Hides the loading indicator, then shows the error's localized message as a toast and logs
     * it.
     */
    private void showError(Throwable e) {
        hideLoading();
        AppUtils.showToast(e.getLocalizedMessage());
        LogUtil.e(e.getLocalizedMessage());
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this screen calls ApiManager directly.
        return null;
    }

}

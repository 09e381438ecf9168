/*
 * Shows one store's details. initViews reads the merchant id and title from the launching Intent,
 * colours the status and title bars, wires the back and call buttons, and asks
 * StoreDetailPresenter to load the store. The presenter comes from createPresenter and fills the
 * screen through the ProfileViewProvider getters, each of which returns one bound view.
 * onActivityResult sends request code 1 to the location restart and every other code to the UMeng
 * share API, which onDestroy releases.
 */
package com.bralario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bralario.R;
import com.bralario.activity.presenter.StoreDetailPresenter;
import com.bralario.activity.view.ProfileViewProvider;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.util.AppConstants;
import com.bralario.util.AppUtils;
import com.bralario.weight.RoundImageView;
import com.umeng.socialize.UMShareAPI;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class StoreDtailActivity
        extends BaseActivity implements ProfileViewProvider
{

    private final static String TAG = "StoreDtailActivity";
    @Bind(R.id.titlebar_back)
    ImageView titlebarBack;
    @Bind(R.id.titlebar_title)
    TextView titlebarTitle;
    @Bind(R.id.titlebar_more)
    ImageView titlebarMore;
    @Bind(R.id.titlebar_re)
    AutoRelativeLayout titlebarRe;
    @Bind(R.id.store_img)
    ImageView storeImg;
    @Bind(R.id.store_headicon)
    RoundImageView storeHeadicon;
    @Bind(R.id.store_title_name)
    TextView storeTitleName;
    @Bind(R.id.store_address)
    TextView storeAddress;
    @Bind(R.id.store_go)
    ImageView storeGo;
    @Bind(R.id.store_industry)
    TextView storeIndustry;
    @Bind(R.id.store_area)
    TextView storeArea;
    @Bind(R.id.store_phone)
    TextView storePhone;
    @Bind(R.id.store_call)
    ImageView storeCall;
    @Bind(R.id.store_intruduce)
    TextView storeIntruduce;
    @Bind(R.id.storedetail_web)
    WebView storedetail_web;
    @Bind(R.id.store_fanwei)
    TextView store_fanwei;
    @Bind(R.id.fanwei)
    AutoLinearLayout fanwei;
    @Bind(R.id.jieshao)
    AutoLinearLayout jieshao;
    Context context;
    /**
     * Request code 1 is the return from location settings. Any other code goes to the share SDK, so
     * a share flow started with code 1 would never reach UMShareAPI.
     */
    int locationRequestCode = 1;
    /**
     * initViews replaces this with getStringExtra. That call returns null when the Intent has no
     * "merchant_id" extra, and null is then what loadStore receives.
     */
    private String merchantId = "";

    @Override
    protected BasePresenter createPresenter()
    {
        // The presenter comes from newPresenter, whose declared type is StoreDetailPresenter, so
        // the casts of presenter in this class hold.
        return newPresenter();
    }

    /**
     * setBackground with a Drawable needs API 16.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initViews()
    {
        // The listener lambdas capture context and use it later to dial.
        context = this;
        //修改statusbar的颜色
        qiu.niorgai.StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue));
        titlebarRe.setBackground(getResources().getDrawable(R.color.blue));
        titlebarMore.setVisibility(View.VISIBLE);
        titlebarBack.setVisibility(View.VISIBLE);
        titlebarBack.setOnClickListener((view) -> finish());
        // merchantId is read before loadStore is called, because the call uses it.
        merchantId = getIntent().getStringExtra("merchant_id");
        titlebarTitle.setText(getIntent().getStringExtra("title"));
        // The number is read from storePhone when the button is clicked, not here. So it dials
        // whatever text the presenter has set by then, with surrounding spaces trimmed.
        storeCall.setOnClickListener(view -> AppUtils.dialPhone(context, storePhone.getText().toString().trim()));
        ((StoreDetailPresenter) presenter).loadStore(merchantId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The superclass handles the result first, whatever the code.
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==locationRequestCode){
            // Back from settings, location only restarts if location is now enabled. Otherwise the
            // result is dropped.
            if (AppConstants.isLocationEnabled(context))
            {
                ((StoreDetailPresenter) presenter).startLocation();
            }
        }else{
            // Hands the result to UMeng so a share flow can complete its callback.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases the share API's resources tied to this activity after the superclass teardown.
        UMShareAPI.get(this).release();
    }

    protected StoreDetailPresenter newPresenter()
    {
        return new StoreDetailPresenter(this);
    }

    @Override
    protected int getLayoutId()
    {
        // The layout must contain every id bound by this activity's ViewBinder.
        return R.layout.storedetail_layout;
    }

    @Override
    public ImageView getStoreImageView()
    {
        return storeImg;
    }

    @Override
    public RoundImageView getAvatarView()
    {
        return storeHeadicon;
    }

    @Override
    public TextView getNameTextView()
    {
        return storeTitleName;
    }

    @Override
    public TextView getAddressTextView()
    {
        return storeAddress;
    }

    @Override
    public ImageView getRouteImageView()
    {
        // The route button is the storeGo image.
        return storeGo;
    }

    @Override
    public TextView getIndustryTextView()
    {
        return storeIndustry;
    }

    @Override
    public TextView getAreaTextView()
    {
        return storeArea;
    }

    @Override
    public TextView getPhoneTextView()
    {
        return storePhone;
    }

    @Override
    public TextView getIntroductionTextView()
    {
        return storeIntruduce;
    }

    @Override
    public TextView getBusinessTextView()
    {
        // Returns the text view store_fanwei, not the fanwei container that getBusinessLayout
        // returns.
        return store_fanwei;
    }

    /**
     * The share image is the title bar's more button, not a store image.
     */
    @Override
    public ImageView getShareImageView(){
        return titlebarMore;
    }

    @Override
    public WebView getWebView()
    {
        return storedetail_web;
    }

    @Override
    public AutoLinearLayout getBusinessLayout()
    {
        // Returns the whole business section container. getIntroductionLayout likewise returns the
        // jieshao container rather than the storeIntruduce text.
        return fanwei;
    }

    @Override
    public AutoLinearLayout getIntroductionLayout()
    {
        return jieshao;
    }
}

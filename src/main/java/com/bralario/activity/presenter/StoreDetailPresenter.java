/*
 * Loads one store's details with the stored token and either shows the store's web page or fills
 * native views with its fields. When it fills native views, it also starts a device location
 * lookup used for route navigation. loadStore shows a loading indicator, fetches the record on an
 * io thread, keeps it in storeDetail and branches on is_recommend. In the native branch it starts
 * location at once or offers a dialog to open the system location settings, and then calls
 * bindStoreDetail to fill the views and wire the route and share buttons. The location listener
 * writes the first usable fix into static AppConstants fields, and the route button reads them
 * later.
 */
package com.bralario.activity.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import rx.schedulers.Schedulers;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bralario.R;
import com.bralario.activity.view.ProfileViewProvider;
import com.bralario.api.ApiManager;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.bean.ShareBean;
import com.bralario.bean.StoreDetailBean;
import com.bralario.util.AppConstants;
import com.bralario.util.AppUtils;
import com.bralario.util.LogUtil;
import com.bralario.util.MapNavigator;
import com.bralario.util.PrefStore;
import com.bralario.weight.AlertDialogBuilder2;

public class StoreDetailPresenter extends BasePresenter<ProfileViewProvider> {
    PrefStore prefs;
    /**
     * Set on each successful load. The share handler reads this field, not the bean it was bound
     * with.
     */
    StoreDetailBean storeDetail;
    ShareBean share;
    /**
     * A new client is created on each startLocation call. The listener stops it after the first
     * usable fix.
     */
    LocationClient locationClient;
    /**
     * Request code sent with the location-settings intent, so the returned result can be matched
     * to that screen.
     */
    int locationRequestCode = 1;
    // ===========================================================
    // Constructors
    // ===========================================================
    public StoreDetailPresenter(BaseActivity activity) {
        super(activity);
        prefs = new PrefStore(activity);
    }

    public  void loadStore(String storeId){
        activity.showLoading(AppUtils.getString(R.string.please_wait));
        ApiManager.getInstance()
                .getStoreDetail((String) prefs.getValue("token",""),storeId)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bean->{
                    this.storeDetail = bean;
                    activity.hideLoading();
                    // is_recommend equal to 1 shows only the web page. In that branch
                    // bindStoreDetail is not called, so the native views stay unfilled and the
                    // route and share buttons get no listeners.
                    if(bean.getResult().getInfo().getIs_recommend()==1){
                        getView().getWebView().setVisibility(View.VISIBLE);
                        loadWebPage(bean.getResult().getInfo().getLinkurl());
                    }else{
                        getView().getWebView().setVisibility(View.GONE);
                        // If location services are on, locating starts right away. Otherwise a
                        // dialog offers the settings screen. The dialog does not block, so
                        // bindStoreDetail runs right after show() whichever button is pressed.
                        if(AppConstants.isLocationEnabled(activity)){
                            startLocation();
                        }else{
                            new AlertDialogBuilder2(activity)
                                    .builder()
                                    .setTitle("提示")
                                    .setMessage("是否前往打开gps,定位更精确")
                                    .setPositiveButton("前往", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            // Opens the system location settings with
                                            // locationRequestCode. startLocation is not called
                                            // here.
                                            activity.startActivityForResult(intent, locationRequestCode);
                                        }
                                    }).setNegativeButton("取消", new View.OnClickListener() {
                                // The negative button's handler has an empty body.
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();


                        }

                        // Runs in both location cases, so the store fields appear before any fix
                        // arrives.
                        bindStoreDetail(bean);
                    }
                },this::onLoadError);
    }

    /**
     * Each call builds a new client, registers the shared listener and starts periodic requests
     * for high-accuracy bd09ll coordinates, with GPS and address details, until the listener stops
     * it.
     */
    public void startLocation(){
        locationClient = new LocationClient(activity); //声明LocationClient类
        locationClient.registerLocationListener(locationListener); //注册监听函数

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        // A new fix is requested every 3000 ms until stop() is called. A fix that is not usable
        // therefore just leads to another attempt 3 seconds later.
        option.setScanSpan(3000);//设置发起连续定位请求的间隔
        option.setOpenGps(true);//设置是否使用gps


        option.setIsNeedAddress(true);//设置是否需要地址信息
        option.setIsNeedLocationDescribe(true);//设置是否需要地址描述
        option.setIgnoreKillProcess(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Runs on every fix the client reports. Only a usable fix updates the global position and ends
     * the repeats.
     */
    private BDLocationListener locationListener = new BDLocationListener() {
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // Only a GPS, network or offline fix carries a position; every other type is a
                // failure whose coordinates are placeholders.
                if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation
                        || location.getLocType() == BDLocation.TypeOffLineLocation) {

                    // Coordinates are stored as Strings by appending "". The route button parses
                    // them back with Double.parseDouble.
                    AppConstants.longitude = location.getLongitude()+"";//经度
                    AppConstants.latitude = location.getLatitude()+"";//纬度
                    AppConstants.city =  location.getCity();
                    AppConstants.province =  location.getProvince();
                    AppConstants.address =  location.getAddrStr();
                    // Stopping after the first usable fix ends the 3-second repeats, so the static
                    // fields keep that position.
                    locationClient.stop();

                }
            }
        }
    };

    /**
     * Starts loading url, then turns on JavaScript, wide viewport, overview mode and zoom. The
     * client intercepts every link: a "tel:" URL opens the dialer with that number, and any other
     * URL loads in the same WebView. Returning true tells the WebView not to handle the original
     * request itself.
     */
    private void loadWebPage(String url) {
        getView().getWebView().loadUrl(url);
        WebSettings webSettings = getView().getWebView().getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        getView().getWebView().setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                if(url.startsWith("tel:"))
                {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                            .parse(url));
                    activity.startActivity(intent);
                } else
                {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    private void bindStoreDetail(StoreDetailBean bean) {

        // A single options object serves both images. The launcher icon shows while loading and on
        // failure.
        com.bumptech.glide.request.RequestOptions  options =  new com.bumptech.glide.request.RequestOptions();
        options.error(R.mipmap.ic_launcher);
        options.placeholder(R.mipmap.ic_launcher);

        Glide.with(activity)
                .load(bean.getResult().getInfo().getUserpic())
                .apply(options)
                .into(getView().getAvatarView());

        Glide.with(activity)
                .load(bean.getResult().getInfo().getPicurl())
                .apply(options)
                .into(getView().getStoreImageView());

        getView().getNameTextView().setText(bean.getResult().getInfo().getTitle());
        getView().getAddressTextView().setText(bean.getResult().getInfo().getAddress());
        // Appending "" turns the category name into a String for setText.
        getView().getIndustryTextView().setText(bean.getResult().getInfo().getCatname()+"");
        // Joins the three area names with single spaces. For example, province "A", city "B" and
        // district "C" show as "A B C".
        getView().getAreaTextView().setText(bean.getResult().getInfo().getProvincename()+" "+bean.getResult().getInfo().getCityname()+" "+bean.getResult().getInfo().getDistrictname());
        // An empty business string hides the whole business row instead of showing a blank field.
        if(bean.getResult().getInfo().getBusiness().isEmpty()){
            getView().getBusinessLayout().setVisibility(View.GONE);
        }else{
            getView().getBusinessLayout().setVisibility(View.VISIBLE);
            getView().getBusinessTextView().setText(bean.getResult().getInfo().getBusiness());
        }
        getView().getPhoneTextView().setText(bean.getResult().getInfo().getTel());
         // The same rule applies to the introduction. When it is present it is HTML, so it is
         // rendered through Html.fromHtml.
         if(bean.getResult().getInfo().getIntroduction().isEmpty()){
             getView().getIntroductionLayout().setVisibility(View.GONE);
         }else {
             getView().getIntroductionLayout().setVisibility(View.VISIBLE);
             getView().getIntroductionTextView().setText(Html.fromHtml(bean.getResult().getInfo().getIntroduction()));
         }
        getView().getRouteImageView().setOnClickListener(v->{
            // An empty latitude means no usable fix has been stored, so a toast is shown and no
            // map opens.
            if(AppConstants.latitude.isEmpty()){
                AppUtils.showToast("定位失败,暂时无法打开地图");
                return;
            }
            if(MapNavigator.isPackageInstalled(activity, activity.getPackageName())){

                // The origin is the device position from the static fields and the destination is
                // the store's latitude and longitude strings. Each is parsed with
                // Double.parseDouble, which throws NumberFormatException on text that is not
                // numeric.
                MapNavigator.openMapRoute(Double.parseDouble(AppConstants.latitude),Double.parseDouble(AppConstants.longitude),Double.parseDouble(bean.getResult().getInfo().getLatitude()),Double.parseDouble(bean.getResult().getInfo().getLongitude()),AppConstants.address,bean.getResult().getInfo().getTitle());

            }
        });
        // Each tap copies the four share fields from the last loaded storeDetail into a new
        // ShareBean before opening the share dialog.
        getView().getShareImageView().setOnClickListener(v->{
            share = new ShareBean();
            share.setShare_des(storeDetail.getResult().getShare().getShare_des());
            share.setShare_img(storeDetail.getResult().getShare().getShare_img());
            share.setShare_tit(storeDetail.getResult().getShare().getShare_tit());
            share.setShare_url(storeDetail.getResult().getShare().getShare_url());

            AppUtils.showShareDialog(share,activity,activity);
        });
    }



    /**
     * Hides the indicator shown by loadStore, then toasts and logs the error's localized message.
     */
    private void onLoadError(Throwable e) {
        activity.hideLoading();
        AppUtils.showToast(e.getLocalizedMessage());
        LogUtil.e(e.getLocalizedMessage());
    }


}

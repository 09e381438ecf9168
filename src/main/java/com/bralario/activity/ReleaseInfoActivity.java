/*
 * Screen where a user fills in and publishes a business listing: name, phone, address, scope,
 * introduction, an area, an industry category, one photo and a map position. initViews wires the
 * title bar, the area picker, the publish button and the photo layout, registers for EventBus, and
 * asks PublishPresenter to set up and load industries. Events that arrive through EventBus fill in
 * the category, or the whole form from stored store data. When the stored picture url is empty,
 * live location is started instead. Every finished map move records the map centre as latitudeText
 * and longitudeText and reverse-geocodes it. The publish button sends those strings with the area
 * and category ids to the presenter.
 */
package com.bralario.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bralario.R;
import com.bralario.activity.presenter.PublishPresenter;
import com.bralario.activity.view.ProfileFormProvider;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.bean.InduutyBean;
import com.bralario.bean.StoreDataBean;
import com.bralario.util.AppConstants;
import com.bralario.util.AppUtils;
import com.bralario.util.ImageCompressor;
import com.bralario.weight.MapContainer;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import qiu.niorgai.StatusBarCompat;

/*******
 * 发布信息
 */

public class ReleaseInfoActivity extends BaseActivity implements SensorEventListener, BGASortableNinePhotoLayout.Delegate,
        OnGetGeoCoderResultListener, ProfileFormProvider, EasyPermissions.PermissionCallbacks {

    @Bind(R.id.titlebar_back)
    ImageView titlebarBack;
    @Bind(R.id.titlebar_title)
    TextView titlebarTitle;
    @Bind(R.id.titlebar_re)
    AutoRelativeLayout titlebarRe;
    @Bind(R.id.expandtab_view)
    TextView expandtab_view;
    //发布
    @Bind(R.id.release_btn)
    Button releaseBtn;
    @Bind(R.id.arrow)
    ImageView arrow;
    @Bind(R.id.release_companyname)
    EditText release_companyname;
    @Bind(R.id.releaseinfo_phone)
    EditText releaseinfo_phone;
    @Bind(R.id.releaseinfo_address)
    EditText releaseinfo_address;
    @Bind(R.id.releaseinfo_scope)
    EditText releaseinfo_scope;
    @Bind(R.id.releaseinfo_intr)
    EditText releaseinfo_intr;
    @Bind(R.id.release_area)
    TextView release_area;
    //行业分类id
    private String categoryId = "";
    //所在地区id
    private String provinceId = "";
    /**
     * The province, city and district ids start empty. They are set either by the area picker
     * result or by stored store data, so publishing an untouched form passes empty strings.
     */
    private String cityId = "";
    private String districtId = "";
    @Bind(R.id.snpl_moment_add_photos)
    BGASortableNinePhotoLayout snpl_moment_add_photos;
    private static final int REQUEST_CODE_PHOTO_PICK = 1;
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    /**
     * This shares the value 1 with REQUEST_CODE_PHOTO_PICK without clashing, because permission
     * results and activity results arrive through separate callbacks.
     */
    private static final int REQUEST_CODE_PERMISSION = 1;
    /**
     * Holds local photo paths from the picker, or the stored picture url. Only index 0 is ever
     * uploaded.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Matches number text whose fraction is only zeros, such as "12.0" or "-7.00", so
     * getStringOrDefault can drop the fraction.
     */
    private Pattern numberPattern = Pattern.compile("^[-\\+]?[\\d]*\\.0*$");
    //百度地图相关
    @Bind(R.id.bmapView)
    MapView mMapView;
    /**
     * Set only in initMap. The null checks in onResume and onStop mean the compass is used only on
     * the live-location path.
     */
    private SensorManager sensorManager; // 方向传感器（罗盘）

    public LocationReceiver locationListener = new LocationReceiver();
    LocationClient locationClient;
    BaiduMap baiduMap;
    private static final String TAG = "ReleaseInfoActivity";
    @Bind(R.id.mapContainer)
    MapContainer mapContainer;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    /**
     * These stay empty until stored data or a finished map move sets them, and they are passed to
     * publish as text.
     */
    private String longitudeText = "";
    private String latitudeText = "";
    double targetLatitude, targetLongitude;
    GeoCoder geoCoder = null;
    //定位或逆向地理编码得到的纬度和经度
    double reverseLatitude;
    double reverseLongitude;
    //是否是定位后的第一次定位
    boolean firstLocate = true;
    //上一次方向
    private Double lastDirection = 0D;
    private int sensorDirection = 0;
    // latitude是纬，longitude是经
    private double currentLatitude = 0, currentLongitude = 0;
    /**
     * Address parts are filled by the first location fix and then overwritten by each successful
     * reverse geocode.
     */
    String address = "", searchAddress = "", province = "", city = "", district = "", street = "";
    //图片转成Bitmap
    Bitmap bitmap;
    //图片编码后的数据
    String imageBase64 = "";
    //当前Activity上下文
    Context activityContext;
    /**
     * Delegates to newPresenter, so the concrete presenter type is decided in one place. The casts
     * to PublishPresenter elsewhere depend on this.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Registers for EventBus before calling presenter.setup and loadIndustries, so any event they
     * post already reaches this activity. Area picking uses request code 11, which
     * onActivityResult matches. The publish click passes only ids and coordinates, because the
     * text fields are exposed through the ProfileFormProvider getters.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initViews() {
        //设置标题
        titlebarTitle.setText("我要发布");
        // uploadPhoto uses this context for the compressor callback, so it must be set before any
        // photo is picked.
        activityContext = this;
        mapContainer.setScrollView(scrollView);
        // 把此activity注册到相应消息
        EventBus.getDefault().register(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue));
        titlebarRe.setBackground(getResources().getDrawable(R.color.blue));
        //返回
        titlebarBack.setVisibility(View.VISIBLE);
        titlebarBack.setOnClickListener(view -> finish());
        //选择区域
        release_area.setOnClickListener(view -> startActivityForResult(AreaSelectActivity.class, 11));
        //发布信息
        releaseBtn.setOnClickListener(view -> ((PublishPresenter) presenter).publish(categoryId, provinceId, cityId, districtId, longitudeText, latitudeText));
        //图片点击事件处理
        snpl_moment_add_photos.setData(null);
        // With the maximum at 1, pickPhotos asks the picker for 1 minus the current count, which
        // is 1 when empty and 0 when a photo is present.
        snpl_moment_add_photos.setMaxItemCount(1);
        snpl_moment_add_photos.setDelegate(this);
        snpl_moment_add_photos.setPlusEnable(true);
        snpl_moment_add_photos.setPlusDrawableResId(R.mipmap.addimg);
        ((PublishPresenter) presenter).setup();
        ((PublishPresenter) presenter).loadIndustries();
    }


    /**
     * 请求获取经纬度
     */
    private void initMap() {
        // Called only when no stored picture url exists. It creates the sensor manager, the map
        // handle and the geocoder that other callbacks use.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        baiduMap = mMapView.getMap();
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        // 定位初始化
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        // 设置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开GPS
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 1000 ms, but LocationReceiver stops the client after the first fix.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        // 开始定位
        locationClient.start();
        //地图状态监听
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            // Each finished pan or zoom makes the map centre the listing's coordinates. The
            // reverse geocode result then lands in onGetReverseGeoCodeResult.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                baiduMap.clear();
                LatLng target = mapStatus.target;
                latitudeText = target.latitude + "";
                longitudeText = target.longitude + "";
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(target));
            }
        });

    }

    //Activity返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //选择地址
        if (resultCode == RESULT_OK && requestCode == 11) {
            // Numeric map values become text without a zero fraction; for example, a districtId of
            // 110101.0 becomes "110101". The area label joins the three names with spaces, and a
            // missing name leaves an empty gap.
            Map resultMap = (Map) data.getSerializableExtra("addressInfo");
            String area = String.format("%s %s %s",
                    getStringOrDefault(resultMap, "provName", ""),
                    getStringOrDefault(resultMap, "cityName", ""),
                    getStringOrDefault(resultMap, "districtName", ""));
            //所在地区id
            districtId = String.format("%s", getStringOrDefault(resultMap, "districtId", ""));
            provinceId = String.format("%s", getStringOrDefault(resultMap, "provId", ""));
            cityId = String.format("%s", getStringOrDefault(resultMap, "cityId", ""));
            release_area.setText(area);

            //选择相册
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PHOTO_PICK) {
            // The list is cleared first so it holds only the new pick. With one allowed photo,
            // index 0 is the photo that gets uploaded.
            selectedPhotos.clear();
            snpl_moment_add_photos.setData(BGAPhotoPickerActivity.getSelectedPhotos(data));
            //说明选过图片
            selectedPhotos.addAll(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
            uploadPhoto(selectedPhotos.get(0));

            //预览图片
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            // The same intent feeds both the photo layout and selectedPhotos, and its first entry
            // is uploaded.
            selectedPhotos.clear();
            snpl_moment_add_photos.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));
            selectedPhotos = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
            uploadPhoto(selectedPhotos.get(0));
        }
    }

    /**
     * 上传图片
     */
    private void uploadPhoto(String path) {
        // Compresses the image at the path, decodes the result to a Bitmap, base64-encodes it and
        // prefixes a data-URI header before passing it to the presenter. A compression error only
        // shows a toast, and nothing is uploaded.
        ImageCompressor.with(activityContext).load(path).execute(new ImageCompressor.DownloadCallback() {
            @Override
            public void onSuccess(File file) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                bitmap = BitmapFactory.decodeStream(fis);//转为bitmap
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageBase64 = AppConstants.toBase64(bitmap);
                // The header turns the bare base64 text into a data-URI string, for example
                // "data:image/JPEG;base64,AAAA".
                imageBase64 = "data:image/JPEG;base64," + imageBase64;
                ((PublishPresenter) presenter).uploadImage(imageBase64);
            }
            @Override
            public void onError(Throwable e) {
                AppUtils.showToast("图片上传失败");
            }
        });
    }

    //创建Presenter
    protected PublishPresenter newPresenter() {
        return new PublishPresenter(this);
    }

    /**
     * 通过 EventBus 获取行业信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIndustrySelected(InduutyBean inbean) {
        // Runs on the main thread. It shows the category name and keeps its id as text for
        // publish.
        expandtab_view.setText(inbean.getCatname());
        categoryId = inbean.getCatid() + "";
    }

    /**
     * 通过 EventBus 获取商户信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoreDataLoaded(StoreDataBean storedata) {
        // A non-empty stored picture url selects the prefill path, which copies ids, texts,
        // coordinates and the photo from the stored result. An empty url starts live location
        // instead.
        if (!storedata.getResult().getPicurl().isEmpty()) {
            Log.e("ReleaseInfoActivity", "进来了2");
            release_area.setText(storedata.getResult().getProvincename() + storedata.getResult().getCityname() + storedata.getResult().getDistrictname());
            provinceId = storedata.getResult().getProvince() + "";
            cityId = storedata.getResult().getCity() + "";
            districtId = storedata.getResult().getDistrict() + "";
            categoryId = storedata.getResult().getCat_id() + "";
            release_companyname.setText(storedata.getResult().getTitle());
            releaseinfo_phone.setText(storedata.getResult().getTel());
            releaseinfo_address.setText(storedata.getResult().getAddress());
            releaseinfo_scope.setText(storedata.getResult().getBusiness());
            releaseinfo_intr.setText(storedata.getResult().getIntroduction() + "");

            // The stored latitude and longitude must be numeric strings, or Double.parseDouble
            // throws NumberFormatException.
            LatLng ll = new LatLng(Double.parseDouble(storedata.getResult().getLatitude()), Double.parseDouble(storedata.getResult().getLongitude()));
            latitudeText = ll.latitude + "";
            longitudeText = ll.longitude + "";
            // Centres the map on the stored point at zoom 18. It installs the same status listener
            // as initMap, so later drags update the coordinates.
            MapStatus mapStatus = new MapStatus.Builder()
                    .target(ll)
                    .zoom(18)
                    .build();
            baiduMap = mMapView.getMap();
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(this);
            //地图状态监听
            baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
                @Override
                public void onMapStatusChangeStart(MapStatus mapStatus) {

                }

                @Override
                public void onMapStatusChange(MapStatus mapStatus) {

                }

                @Override
                public void onMapStatusChangeFinish(MapStatus mapStatus) {
                    baiduMap.clear();
                    LatLng target = mapStatus.target;
                    latitudeText = target.latitude + "";
                    longitudeText = target.longitude + "";
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(target));
                }
            });

            // The stored url goes into selectedPhotos and is shown but not uploaded here, so
            // publishing keeps whatever image the presenter already holds.
            selectedPhotos.add(storedata.getResult().getPicurl());
            snpl_moment_add_photos.setData(selectedPhotos);
        } else {
            initMap();
        }

    }


    /**
     * Each resource is released only if its path created it. mMapView is nulled last, so
     * LocationReceiver ignores any fix that arrives afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消EventBus注册
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.stop(); // 关闭定位SDK
        }
        // 关闭定位图层
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        mMapView.onDestroy();
        mMapView = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.release_layout;
    }

    /**
     * These getters let code that holds this activity as a ProfileFormProvider read and fill the
     * form without touching its fields.
     */
    @Override
    public TextView getIndustryTextView() {
        return expandtab_view;
    }

    @Override
    public ImageView getArrowImageView() {
        return arrow;
    }

    @Override
    public EditText getPhoneEditText() {
        return releaseinfo_phone;
    }

    @Override
    public EditText getCompanyNameEditText() {
        return release_companyname;
    }

    @Override
    public EditText getAddressEditText() {
        return releaseinfo_address;
    }

    @Override
    public EditText getBusinessEditText() {
        return releaseinfo_scope;
    }

    @Override
    public EditText getIntroductionEditText() {
        return releaseinfo_intr;
    }

    @Override
    public TextView getAreaTextView() {
        return release_area;
    }


    /**
     * 取出 map 中 key 对应的值并转为字符串，整数形式的数字去掉小数部分，值不存在时返回默认值
     */
    public String getStringOrDefault(Map map, String key, String defaultValue) {
        // Number values whose text matches numberPattern lose their fraction: 3.0 gives "3", while
        // 3.5 stays "3.5". Non-number values use toString, so the string "5.0" stays "5.0". A
        // missing key returns defaultValue.
        Object value = map.get(key);
        String result;
        if (value == null) {
            result = defaultValue;
        } else if (value instanceof Number) {
            if (numberPattern.matcher(value.toString()).matches()) {
                result = String.valueOf(((Number) value).longValue());
            } else {
                result = value.toString();
            }
        } else {
            result = value.toString();
        }
        return result;
    }

    /**
     * EasyPermissions calls this again after request code 1 is granted, so a user who grants both
     * permissions lands straight in the picker.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION)
    public void pickPhotos() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Photos taken with the camera are stored in a "BralaRio" folder on external storage.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BralaRio");
            // No preselected photos are passed. Camera shots go to a folder on external storage,
            // and the choose count fills the remaining slots.
            Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(this)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(snpl_moment_add_photos.getMaxItemCount() - snpl_moment_add_photos.getItemCount())
                    .selectedPhotos(null)
                    .pauseOnScroll(false)
                    .build();
            startActivityForResult(photoPickerIntent, REQUEST_CODE_PHOTO_PICK);
        } else {
            // Without both permissions, this shows the rationale text and asks for them. The
            // picker opens only on a later call.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION, perms);
        }
    }


    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout photoLayout, View view, int position, ArrayList<String> models) {
        pickPhotos();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout photoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removing the photo also clears the list and tells the presenter to reset its image url.
        snpl_moment_add_photos.removeItem(position);
        selectedPhotos.clear();
        ((PublishPresenter) presenter).resetImageUrl();
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout photoLayout, View view, int position, String model, ArrayList<String> models) {
        // Tapping an existing photo opens the picker again rather than a preview.
        pickPhotos();
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout photoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which dispatches to the callbacks below and to
        // the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For the orientation sensor, values[0] is the heading in degrees.
        double direction = sensorEvent.values[SensorManager.DATA_X];
        // lastDirection is updated on every event, so slow drift never redraws. For example, going
        // from 10.0 to 10.8 to 11.6 never passes the 1-degree step.
        if (Math.abs(direction - lastDirection) > 1.0) {
            sensorDirection = (int) direction;
            locationData = new MyLocationData.Builder().accuracy(0)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(sensorDirection).latitude(currentLatitude)
                    .longitude(currentLongitude).build();
            // baiduMap is set, because the sensor is registered only after initMap has created it.
            baiduMap.setMyLocationData(locationData);
            MyLocationConfiguration configuration = new MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL, false, null);
            baiduMap.setMyLocationConfigeration(configuration);
        }
        lastDirection = direction;
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * 正向地理编码查询结果回调
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // A failed or null forward geocode shows a toast. On success, the map animates to the
        // found point at zoom 17.
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            //详细地址有误或不存在
            AppUtils.showToast("抱歉，未能找到结果");
        } else {
            baiduMap.clear();
            LatLng ll = new LatLng(geoCodeResult.getLocation().latitude, geoCodeResult.getLocation().longitude);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(17.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    /**
     * 逆向地理编码查询结果回调
     */

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // On success, the coordinates and address parts are stored. A failure only shows a toast
        // and leaves the previous values in place.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            //详细地址有误或不存在
            AppUtils.showToast("抱歉，未能找到结果");
        } else {
            reverseLatitude = result.getLocation().latitude;
            reverseLongitude = result.getLocation().longitude;
            address = result.getAddress();
            province = result.getAddressDetail().province;
            city = result.getAddressDetail().city;
            district = result.getAddressDetail().district;
            street = result.getAddressDetail().street;
        }
    }


    /***************** 百度地图 ******/
    /**
     * 定位的结果回调
     */
    public class LocationReceiver implements BDLocationListener {

        /**
         * Stores the current position on every fix. Only the first fix centres the map, and it
         * then stops the client, so later fixes are rare. A targetLatitude of 0 counts as unset
         * and switches to geocoding searchAddress within the located city.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mMapView == null) {
                return;
            }
            currentLatitude = location.getLatitude();
            currentLongitude = location.getLongitude();
            if (firstLocate) {
                firstLocate = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                reverseLatitude = ll.latitude;
                reverseLongitude = ll.longitude;
                address = location.getAddrStr();
                province = location.getProvince();
                city = location.getCity();
                district = location.getDistrict();
                street = location.getStreet();
                MapStatus.Builder builder = new MapStatus.Builder();
                if (!searchAddress.isEmpty()) {
                    if (targetLatitude != 0) {
                        builder.target(new LatLng(targetLatitude, targetLongitude)).zoom(18.0f);
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    } else {
                        geoCoder.geocode(new GeoCodeOption().city(location.getCity()).address(searchAddress));
                    }
                } else {
                    builder.target(ll).zoom(18.0f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
                //只需首次定位，之后停止定位
                locationClient.stop();
            }
        }

        public void onLocationEmpty(BDLocation bdLocation) {

        }
    }

    /**
     * Rebuilt from the current position and heading each time the heading moves more than one
     * degree.
     */
    private MyLocationData locationData;


    @Override
    protected void onPause() {
        // Forwards the lifecycle to MapView, which needs onPause, onResume and onDestroy to manage
        // its rendering.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
        // The compass listens from onResume until onStop at UI rate, and only once initMap has
        // created sensorManager.
        if (sensorManager != null) {
            sensorManager.registerListener(this,
                    sensorManager
                            .getDefaultSensor(Sensor.TYPE_ORIENTATION),
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onStop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onStop();
    }

}

/*
 * Runs once at startup. It asks for the needed permissions, waits, then takes one location fix and
 * decides where to go next. A launch that only brings the app back to the front closes at once.
 * Otherwise the flow is: all permissions held, start location after 3000 ms, fix received, fields
 * stored in AppConstants, notification check. Stored credentials then choose between a login call
 * and going straight to MainActivity, and either way the activity finishes. The same credential
 * branch also runs from the dialog's cancel button and from onRestart.
 */
package com.bralario.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bralario.R;
import com.bralario.api.ApiManager;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.util.AppConstants;
import com.bralario.util.AppUtils;
import com.bralario.util.LogUtil;
import com.bralario.util.PrefStore;
import com.bralario.weight.AlertDialogBuilder2;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Description: 欢迎页
 */

public class SplushActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private static final String TAG = "SplushActivity";
    PrefStore preferences;
    Context context;
    LocationClient locationClient;

    /**
     * Ignores a null fix or a server error. In that case the client keeps running on its 3000 ms
     * interval and can deliver another fix later.
     */
    private BDLocationListener locationListener = new BDLocationListener() {
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                // Coordinates are stored as strings through concatenation, so a latitude of 30.5
                // becomes "30.5".
                AppConstants.longitude = location.getLongitude() + "";
                AppConstants.latitude = location.getLatitude() + "";
                AppConstants.city = location.getCity();
                AppConstants.province = location.getProvince();
                AppConstants.address = location.getAddrStr();
                // Stops after the first usable fix, so the branch below runs once per client
                // start.
                locationClient.stop();
                boolean notificationEnabled = AppUtils.isNotificationEnabled(context);
                if (notificationEnabled) {
                    String mobile = (String) preferences.getValue("mobile", "");
                    // With no stored mobile number, the token is blanked and the user goes to
                    // MainActivity without a login.
                    if (mobile.isEmpty()) {
                        dismissLoading();
                        preferences.putValue("token", "");
                        openActivity(MainActivity.class);
                        finish();
                    } else {
                        String password = (String) preferences.getValue("password", "");
                        login(mobile, password);
                    }
                } else {
                    new AlertDialogBuilder2(context).builder().setCancelable(false).setTitle("消息提示").setMsg("是否打开推送开关")
                            .setPositiveButton("前往", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Android 8.0 and later use the official app-notification
                                    // settings action. Versions 21 to 25 use the string action
                                    // with package and uid extras. Below 21 the button does
                                    // nothing.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        Intent localIntent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                                .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                                        startActivity(localIntent);
                                    } else if (Build.VERSION.SDK_INT >= 21) {
                                        Intent localIntent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                                                .putExtra("app_package", getPackageName()).putExtra("app_uid", getApplicationInfo().uid);
                                        startActivity(localIntent);
                                    }

                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Declining repeats the same credential branch that runs when
                                    // notifications are already on.
                                    String mobile = (String) preferences.getValue("mobile", "");
                                    if (mobile.isEmpty()) {
                                        dismissLoading();
                                        preferences.putValue("token", "");
                                        openActivity(MainActivity.class);
                                        finish();
                                    } else {
                                        String password = (String) preferences.getValue("password", "");
                                        login(mobile, password);
                                    }
                                }
                            })
                            .show();
                }


            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splush;
    }

    @Override
    public void initView() {
        context = SplushActivity.this;
        // A launch that only brings an existing task to the front finishes this activity without
        // setting up preferences or location.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            preferences = new PrefStore(context);
            requestPermissions();
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {


    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Request code 6 matches the one used in requestPermissions. Any denial closes the startup
        // screen.
        if (requestCode == 6) {
            Toast.makeText(this, "您拒绝了「获取当前位置」所需要的相关权限!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * EasyPermissions calls this method again once every permission asked for with code 6 is
     * granted, so the second call reaches startLocation.
     */
    @AfterPermissionGranted(6)
    public void requestPermissions() {
        String[] perms = new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startLocation();
        } else {
            EasyPermissions.requestPermissions(context,
                    "需要以下权限:\n\n1.获取手机状态\n\n2.获取位置信息\n\n3.获取手机读写权限\n\n4.通讯录读写权限", 6,
                    perms);
        }
    }

    private void startLocation() {
        // The location client is built only after a 3000 ms delay. The isDestroyed check stops
        // that work if the activity has already gone.
        new Handler().postDelayed(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                showLoading("请稍等");
                locationClient = new LocationClient(context);
                locationClient.registerLocationListener(locationListener);
                LocationClientOption option = new LocationClientOption();
                option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
                option.setCoorType("bd09ll");//设置返回经纬度坐标类型
                option.setScanSpan(3000);//设置发起定位请求的间隔，单位ms
                option.setOpenGps(true);//设置使用gps
                option.setIsNeedAddress(true);//设置需要地址信息
                option.setIgnoreKillProcess(true);//设置stop的时候不杀死定位进程
                option.setIsNeedLocationDescribe(true);//设置需要位置描述信息
                locationClient.setLocOption(option);
                locationClient.start();
            }
        }, 3000);

    }

    /**
     * Coming back to this activity, for example from the notification settings screen, re-runs the
     * credential branch without waiting for a new location fix.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onRestart() {
        super.onRestart();
        String mobile = (String) preferences.getValue("mobile", "");
        if (mobile.isEmpty()) {
            dismissLoading();
            preferences.putValue("token", "");
            openActivity(MainActivity.class);
            finish();
        } else {
            String password = (String) preferences.getValue("password", "");
            login(mobile, password);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on so that EasyPermissions can call onPermissionsDenied or re-run
        // requestPermissions.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Sends the login on the io scheduler and handles the reply on the main thread. An error code
     * of 0 counts as success, and the token taken from the result is then stored.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void login(String username, String password) {
        String deviceId = AppUtils.getDeviceId(context);
        ApiManager.getInstance().login(username, password, deviceId).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(loginBean -> {
            dismissLoading();
            if (loginBean.getError() == 0) {

                // On success the push alias is set to the username, push is resumed and the token
                // is saved before moving on to MainActivity.
                AppConstants.setPushAlias(username);
                JPushInterface.resumePush(getApplicationContext());
                preferences.putValue("token", loginBean.getResult().getToken());
                AppUtils.showToast("登录成功");
                openActivity(MainActivity.class);
                finish();
            } else {
                // On a failure code the server message is shown and the activity stays open, with
                // loading already dismissed.
                AppUtils.showToast(loginBean.getMsg());
            }
        }, e -> handleLoginError(e));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only once the delayed runnable has run, so it is null if the activity
        // is destroyed before that.
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /**
     * Network or parsing failures land here. Loading is dismissed and the message is both shown
     * and logged, and the activity stays open.
     */
    private void handleLoginError(Throwable e) {
        dismissLoading();
        AppUtils.showToast(e.getLocalizedMessage());
        LogUtil.e(e.getLocalizedMessage());
    }


}

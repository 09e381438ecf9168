/*
 * Main container screen: a bottom tab bar and a view pager with one page per tab, kept in step in
 * both directions. initView builds the tabs, sets the pager's starting page, registers a broadcast
 * receiver that can switch pages, and starts an update check. The update response also fills
 * several text fields in AppConstants. The receiver is registered in initView and unregistered in
 * onDestroy, so the two must stay paired. Back stops push delivery and exits the app instead of
 * returning to an earlier screen.
 */
package com.bralario.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.KeyEvent;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.bralario.R;
import com.bralario.activity.adapter.GankAdapter;
import com.bralario.app.MyApp;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.util.AppConstants;
import com.bralario.util.AppUtils;
import com.bralario.util.HttpUtil;
import com.bralario.util.PrefStore;
import com.bralario.weight.MainTabEntity;
import com.bralario.weight.MyViewPager;
import com.umeng.socialize.UMShareAPI;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    @Bind(R.id.vp_main)
    MyViewPager vpMain;
    @Bind(R.id.t2_2)
    CommonTabLayout tabLayout;
    PrefStore prefStore;
    private MessageReceiver messageReceiver;
    /**
     * Any broadcast with this action, sent by another part of the app, makes the pager jump to the
     * page in its "current" extra.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.bralario.MESSAGE_RECEIVED_ACTION";

    /**
     * Position i in these arrays gives the icons for tabTitles[i]. Both arrays must have at least
     * as many entries as tabTitles, or the loop in initView runs past their end.
     */
    private int[] unselectedIcons = new int[]{
            R.mipmap.homeunsel,
            R.mipmap.tuiguangunsel,
            R.mipmap.buyunsel,
            R.mipmap.mineunsel};

    private int[] selectedIcons = new int[]{
            R.mipmap.homesel,
            R.mipmap.tuiguangsel,
            R.mipmap.buysel,
            R.mipmap.mainsel};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    int currentIndex = 0;
    Context context;


    @Override
    public void initView() {
        context = this;
        prefStore = new PrefStore(context);
        // The caller can open a given tab by passing "current"; with no extra the first page,
        // index 0, is shown.
        currentIndex = getIntent().getIntExtra("current", 0);
        for (int i = 0; i < AppConstants.tabTitles.length; i++) {
            tabEntities.add(new MainTabEntity(AppConstants.tabTitles[i], selectedIcons[i], unselectedIcons[i]));
        }

        GankAdapter adapter = new GankAdapter(getSupportFragmentManager());
        // A limit of 4 keeps the neighbouring pages alive off screen, so switching tabs does not
        // rebuild their fragments.
        vpMain.setOffscreenPageLimit(4);
        vpMain.setAdapter(adapter);
        vpMain.setCurrentItem(currentIndex);
        tabLayout.setTabData(tabEntities);
        tabLayout.setTextUnselectColor(getResources().getColor(R.color.gray));
        tabLayout.setTextSelectColor(getResources().getColor(R.color.blue));
        // Selecting or reselecting a tab only moves the pager; the pager is never told to update
        // the tab bar here.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpMain.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                vpMain.setCurrentItem(position);
            }
        });

        checkUpdate();
        messageReceiver = new MessageReceiver();
        registerReceiver(messageReceiver, new IntentFilter(MESSAGE_RECEIVED_ACTION));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The update check posts the params to the server URL through HttpUtil. parseJson turns the
     * reply into an UpdateAppBean, hasNewApp shows the library's dialog, and onBefore and onAfter
     * show and hide a loading indicator. The download is saved under the external storage root.
     */
    private void checkUpdate() {
        String target = Environment.getExternalStorageDirectory().getAbsolutePath();
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "system.config.get");
        params.put("appkey", "YOUR_APP_KEY");
        params.put("appVersion", com.vector.update_app.utils.AppUpdateUtils.getVersionName(this));
        new UpdateAppManager.Builder()
                .setActivity(this)
                .setHttpManager(new HttpUtil())
                .setUpdateUrl(AppConstants.serverUrl("http://api.example"))
                .setPost(true)
                .setParams(params)
                .hideDialogOnDownloading(false)
                .setTopPic(R.mipmap.top_8)
                .setThemeColor(-21411)
                .setTargetPath(target)
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        UpdateAppBean updateInfo = new UpdateAppBean();
                        try {
                            JSONObject result = new JSONObject(json);
                            JSONObject updateInfoJsonObject = result.getJSONObject("result");
                            // This parse comes before the AppConstants assignments, so a bad
                            // "app_ups" leaves those strings unchanged.
                            int forceUpdate = Integer.parseInt(updateInfoJsonObject.getString("app_ups"));
                            AppConstants.aboutUs = updateInfoJsonObject.getString("about_us");
                            AppConstants.agentPolicy = updateInfoJsonObject.getString("agent_policy");
                            AppConstants.agentProtocol = updateInfoJsonObject.getString("agent_protocol");
                            AppConstants.contactUs = updateInfoJsonObject.getString("contact_us");
                            AppConstants.userPolicy = updateInfoJsonObject.getString("user_policy");
                            AppConstants.userProtocol = updateInfoJsonObject.getString("user_protocol");


                            // Example: with a local version code of 5 and "app_ver" of "6", update
                            // is "Yes". "app_ups" of 1 makes the update mandatory. A missing
                            // "app_ver" gives an empty string, parseInt throws, and the catch
                            // below returns the bean with no update fields set.
                            updateInfo
                                    .setUpdate(AppUtils.getVersionCode(context) < Integer.parseInt(updateInfoJsonObject.optString("app_ver")) ? "Yes" : "No")
                                    .setNewVersion(updateInfoJsonObject.optString("app_ver"))
                                    .setApkFileUrl(updateInfoJsonObject.getString("app_url"))
                                    .setConstraint(forceUpdate == 1)
                                    .setUpdateLog(updateInfoJsonObject.getString("app_notes"));
                        } catch (JSONException | NumberFormatException e) {

                            e.printStackTrace();
                        }
                        return updateInfo;
                    }

                    @Override
                    protected void hasNewApp(UpdateAppBean info, UpdateAppManager updateManager) {
                        updateManager.showDialogFragment();
                    }

                    @Override
                    public void onBefore() {
                        // onBefore and onAfter bracket the network request, so the loading
                        // indicator is shown only while the check runs.
                        showLoading("加载中...");
                    }


                    @Override
                    public void noNewApp() {

                    }

                    @Override
                    public void onAfter() {
                        dismissLoading();
                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // Push delivery is stopped before exit, so leaving through back also turns off
            // notifications.
            JPushInterface.stopPush(MainActivity.this);
            MyApp.exit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registerReceiver call in initView, so the receiver does not outlive the
        // activity.
        unregisterReceiver(messageReceiver);
        UMShareAPI.get(this).release();
    }

    public class MessageReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {

                    // Unlike the launch intent, which defaults to 0, a broadcast without "current"
                    // moves the pager to index 1.
                    int current = intent.getIntExtra("current", 1);
                    vpMain.setCurrentItem(current);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


}

package com.bralario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.a.a_2;
import com.flyco.tablayout.a.b_2;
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
import com.vector.update_app.d;
import com.vector.update_app.e;
import com.vector.update_app.f;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    @Bind(R.id.vp_main)
    MyViewPager vpMain;
    @Bind(R.id.t2_2)
    CommonTabLayout t22;
    PrefStore prefStore;
    private MessageReceiver messageReceiver;
    public static final String MESSAGE_RECEIVED_ACTION = "com.bralario.MESSAGE_RECEIVED_ACTION";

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
    private ArrayList<a_2> tabEntities = new ArrayList<>();
    int currentIndex = 0;
    Context context;


    @Override
    public void initView() {
        context = this;
        prefStore = new PrefStore(context);
        currentIndex = getIntent().getIntExtra("current", 0);
        for (int i = 0; i < AppConstants.tabTitles.length; i++) {
            tabEntities.add(new MainTabEntity(AppConstants.tabTitles[i], selectedIcons[i], unselectedIcons[i]));
        }

        GankAdapter adapter = new GankAdapter(getSupportFragmentManager());
        vpMain.setOffscreenPageLimit(4);
        vpMain.setAdapter(adapter);
        vpMain.setCurrentItem(currentIndex);
        t22.setTabData(tabEntities);
        t22.setTextUnselectColor(getResources().getColor(R.color.gray));
        t22.setTextSelectColor(getResources().getColor(R.color.blue));
        t22.setOnTabSelectListener(new b_2() {
            @Override
            public void a(int position) {
                vpMain.setCurrentItem(position);
            }

            @Override
            public void b(int position) {
                vpMain.setCurrentItem(position);
            }
        });

        checkUpdate();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void checkUpdate() {
        String target = Environment.getExternalStorageDirectory().getAbsolutePath();
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "system.config.get");
        params.put("appkey", "YOUR_APP_KEY");
        params.put("appVersion", com.vector.update_app.a.a_2.b(this));
        new e.a_2()
                .a(this)
                .a(new HttpUtil())
                .c("http://api.example")
                .a(true)
                .a(params)
                .b(false)
                .b(R.mipmap.top_8)
                .a(-21411)
                .a(target)
                .j()
                .a(new f() {
                    @Override
                    protected d a(String json) {
                        d updateInfo = new d();
                        try {
                            JSONObject result = new JSONObject(json);
                            JSONObject updateInfoJsonObject = result.getJSONObject("result");
                            int app_ups = Integer.parseInt(updateInfoJsonObject.getString("app_ups"));
                            AppConstants.aboutUs = updateInfoJsonObject.getString("about_us");
                            AppConstants.agentPolicy = updateInfoJsonObject.getString("agent_policy");
                            AppConstants.agentProtocol = updateInfoJsonObject.getString("agent_protocol");
                            AppConstants.contactUs = updateInfoJsonObject.getString("contact_us");
                            AppConstants.userPolicy = updateInfoJsonObject.getString("user_policy");
                            AppConstants.userProtocol = updateInfoJsonObject.getString("user_protocol");


                            updateInfo
                                    .b(AppUtils.getVersionCode(context) < Integer.parseInt(updateInfoJsonObject.optString("app_ver")) ? "Yes" : "No")
                                    .c(updateInfoJsonObject.optString("app_ver"))
                                    .d(updateInfoJsonObject.getString("app_url"))
                                    .b(app_ups == 1 ? true : false)
                                    .e(updateInfoJsonObject.getString("app_notes"));
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
                        return updateInfo;
                    }

                    @Override
                    protected void a(d info, e updateManager) {
                        updateManager.c();
                    }

                    @Override
                    public void a() {
                        showLoading("加载中...");
                    }


                    @Override
                    public void c() {

                    }

                    @Override
                    public void b() {
                        dismissLoading();
                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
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
        UMShareAPI.get(this).release();
    }

    public class MessageReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {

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

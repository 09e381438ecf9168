/*
 * Lets the user drill down from province to city to district and returns the chosen area as the
 * activity result. initView places the province fragment in the content frame. Each selection
 * callback hides the current level and adds the next one on the back stack, while addressMap
 * gathers the id and name of each level. A null selection steps back instead: at the top level it
 * finishes the activity, and below it it pops the back stack.
 */
package com.bralario.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.bralario.R;
import com.bralario.activity.fragment.AreaCityFragment;
import com.bralario.activity.fragment.AreaDisFragment;
import com.bralario.activity.fragment.AreaFragment;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.bean.GetAreaBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AreaSelectActivity extends BaseActivity
        implements AreaCityFragment.OnAreaCitySelectedListener,
        AreaDisFragment.OnAreaDisSelectedListener,
        AreaFragment.OnAreaSelectedListener {

    @Bind(R.id.content)
    FrameLayout content;

    Context context;
    StringBuffer buffer;
    FragmentManager fragmentManager;
    private AreaFragment areaFragment;
    private Fragment currentFragment;
    /**
     * Filled under the keys provId/provName, cityId/cityName and districtId/districtName, and sent
     * as the Serializable extra addressInfo, which works because HashMap is Serializable. Keys
     * from a level the user backed out of stay in the map until that level is chosen again.
     */
    private Map addressMap = new HashMap();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_area_select;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        context = this;
        areaFragment = AreaFragment.newInstance();

        fragmentManager = getSupportFragmentManager();
        // Uses replace without addToBackStack, which makes the province list the root, so popping
        // the back stack never removes it.
        fragmentManager.beginTransaction().replace(R.id.content, areaFragment).commit();
    }

    @Override
    public void onAreaSelected(GetAreaBean.ResultBean areaInfo, int level, int position) {

        FragmentTransaction transaction;
        // Only the non-null province and city branches commit this transaction; the other paths
        // leave it uncommitted.
        transaction = getSupportFragmentManager().beginTransaction();
        if (areaInfo == null) {
            switch (level) {
                case 0:
                    finish();
                    break;
                case 1:
                    getSupportFragmentManager().popBackStack();//返回上一个fragment
                    break;
                case 2:
                    getSupportFragmentManager().popBackStack();//返回上一个fragment
                    break;
            }

        } else
        {

            switch (level) {
                case 0:    // 表示被选择的是省级
                    addressMap.put("provId", areaInfo.getArea_id());
                    addressMap.put("provName", areaInfo.getArea_name());
                    String provId = areaInfo.getArea_id() + "";        // 获取省id，省和市具有上下级关系
                    transaction.hide(areaFragment);    // 隐藏省fragment

                    // currentFragment keeps the city fragment so the city branch can hide it
                    // later; the district fragment is not stored.
                    currentFragment = AreaCityFragment.newInstance(provId);
                    // 展示出市fragment
                    transaction.add(R.id.content, currentFragment).addToBackStack(null).commit();
                    break;
                case 1:    // 表示被选择的是市级
                    addressMap.put("cityId", areaInfo.getArea_id());
                    addressMap.put("cityName", areaInfo.getArea_name());
                    String cityId = areaInfo.getArea_id() + "";        // 获取市id，市和区具有上下级关系
                    transaction.hide(currentFragment); // 隐藏市fragment


                    // 展示出区fragment
                    transaction.add(R.id.content, AreaDisFragment.newInstance(cityId)).addToBackStack(null).commit();
                    break;
                case 2:    // 表示被选择的是区级
                    addressMap.put("districtId", areaInfo.getArea_id());
                    addressMap.put("districtName", areaInfo.getArea_name());

                    Intent intent = new Intent();
                    // Example: picking a province, a city and then a district leaves six entries
                    // in the map, all returned with RESULT_OK just before the activity closes.
                    intent.putExtra("addressInfo", (Serializable) addressMap);
                    setResult(RESULT_OK, intent);
                    finish();

                    break;
            }
        }
    }
}

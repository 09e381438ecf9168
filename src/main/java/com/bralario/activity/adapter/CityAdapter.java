/*
 * Cities reuse ProAdapter unchanged: each row is a padded gray getArea_name, and getItem returns
 * the area itself.
 */
package com.bralario.activity.adapter;

import com.bralario.base.BaseActivity;
import com.bralario.bean.GetAreaBean;

import java.util.ArrayList;

/**
 * List of cities, one area name per row, as ProAdapter shows provinces.
 */
public class CityAdapter extends ProAdapter {

    public CityAdapter(BaseActivity activity, ArrayList<GetAreaBean.ResultBean> areas) {
        super(activity, areas);
    }
}

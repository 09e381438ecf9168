/*
 * Adds nothing to ProAdapter: rows, getItem and ids work exactly as they do there, showing one
 * getArea_name per row.
 */
package com.bralario.activity.adapter;

import com.bralario.base.BaseActivity;
import com.bralario.bean.GetAreaBean;

import java.util.ArrayList;

/**
 * List of districts, one area name per row, as ProAdapter shows provinces.
 */
public class AreaAdapter extends ProAdapter {

    public AreaAdapter(BaseActivity activity, ArrayList<GetAreaBean.ResultBean> areas) {
        super(activity, areas);
    }
}

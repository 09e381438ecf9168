/*
 * Turns a list of GetAreaBean.ResultBean into plain TextView rows showing getArea_name, in 16sp
 * gray with 14dp padding on every side. CityAdapter and AreaAdapter inherit all of it. The list is
 * held by reference, so changes the caller makes to it show after notifyDataSetChanged.
 */
package com.bralario.activity.adapter;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralario.R;
import com.bralario.base.BaseActivity;
import com.bralario.bean.GetAreaBean;

import java.util.ArrayList;

/**
 * List of areas (provinces here; cities and districts through its subclasses), one name per row.
 * getItem returns the row's area.
 */
public class ProAdapter extends BaseAdapter {

    BaseActivity activity;
    /**
     * Kept as passed in, not copied. getCount reads its size on every call, so a null list fails
     * there.
     */
    ArrayList<GetAreaBean.ResultBean> areas;

    public ProAdapter(BaseActivity activity, ArrayList<GetAreaBean.ResultBean> areas) {
        this.activity = activity;
        this.areas = areas;
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Styling is applied only when a view is created. A reused view already carries it and
        // only gets new text.
        if (convertView == null) {
            textView = new TextView(activity);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTextColor(activity.getResources().getColor(R.color.text_gray));
            // 14dp converted to pixels. For example, 14 × 3.0 gives 42 px on a density-3 screen,
            // and the int cast drops any fraction.
            int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
        } else {
            textView = (TextView) convertView;
        }
        textView.setText(areas.get(position).getArea_name());
        return textView;
    }
}

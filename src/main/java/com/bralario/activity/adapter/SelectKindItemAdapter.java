/*
 * Fills a grid with centred 13sp gray cells, one per third-level kind (SubcatsBean), each showing
 * its getCat_name. getItem returns the bean, so a click handler can read the chosen kind. Cells
 * are built in code and recycled, and the adapter keeps no selection state.
 */
package com.bralario.activity.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralario.R;
import com.bralario.base.BaseActivity;
import com.bralario.bean.KindBean;

import java.util.List;

/**
 * Grid of third-level kinds, one name per cell.
 */
public class SelectKindItemAdapter extends BaseAdapter {

    BaseActivity activity;
    /**
     * Held by reference, so changes to the list show after notifyDataSetChanged.
     */
    List<KindBean.ResultBean.SubcatsBeanX.SubcatsBean> kinds;

    public SelectKindItemAdapter(BaseActivity activity, List<KindBean.ResultBean.SubcatsBeanX.SubcatsBean> kinds) {
        this.activity = activity;
        this.kinds = kinds;
    }

    @Override
    public int getCount() {
        return kinds.size();
    }

    @Override
    public Object getItem(int position) {
        return kinds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            textView = new TextView(activity);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(activity.getResources().getColor(R.color.text_gray));
            // 8dp on every side. For example, 8 × 1.5 gives 12 px, and since the cast truncates, 8
            // × 1.33 gives 10 px.
            int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
        } else {
            textView = (TextView) convertView;
        }
        textView.setText(kinds.get(position).getCat_name());
        return textView;
    }
}

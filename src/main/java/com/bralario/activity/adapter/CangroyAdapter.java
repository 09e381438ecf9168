/*
 * Feeds a ListView with one centred TextView per first-level kind, showing its getCat_name. The
 * row at selectedPosition is drawn blue on white and every other row gray on the background gray.
 * setSelectedPosition redraws the visible rows, so only one row stays highlighted. Rows are built
 * in code, not inflated from a layout.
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
 * Left-hand list of first-level kinds; the selected row is highlighted.
 */
public class CangroyAdapter extends BaseAdapter {

    BaseActivity activity;
    List<KindBean.ResultBean> kinds;
    /**
     * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
     */
    int selectedPosition = -1;

    public CangroyAdapter(BaseActivity activity, List<KindBean.ResultBean> kinds) {
        this.activity = activity;
        this.kinds = kinds;
    }

    /**
     * Marks the row and redraws the list.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // This redraw is needed because getView reads selectedPosition. Without it, the old row
        // would keep its highlight until it scrolled out and back.
        notifyDataSetChanged();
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
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // The 14 is in dp and is multiplied by density to get pixels. For example, 14 × 2.0
            // gives 28 px above and below the text.
            int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
            textView.setPadding(0, padding, 0, padding);
        } else {
            textView = (TextView) convertView;
        }
        textView.setText(kinds.get(position).getCat_name());
        // Both branches set the text colour and the background because a recycled view keeps the
        // styling of the row it last showed.
        if (position == selectedPosition) {
            textView.setTextColor(activity.getResources().getColor(R.color.blue));
            textView.setBackgroundResource(R.color.white);
        } else {
            textView.setTextColor(activity.getResources().getColor(R.color.text_gray));
            textView.setBackgroundResource(R.color.backgroundgray);
        }
        return textView;
    }
}

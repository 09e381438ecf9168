/*
 * Lists payment methods as rows, each with a remote icon loaded by Glide, a title, and a status
 * image marking one row as chosen. The chosen row is whichever position equals selectedIndex, and
 * setSelectedIndex alone redraws nothing, so the list must be refreshed before the change shows.
 */
package com.bralario.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bralario.R;
import com.bralario.bean.BuyVIPBean2;

import java.util.ArrayList;
import java.util.List;

public class PayWayAdapter extends BaseAdapter {

    Context context;
    /**
     * -1 matches no position, so every row starts with the unselected image.
     */
    int selectedIndex = -1;
    LayoutInflater inflater;
    List<BuyVIPBean2.ResultBean.PaymentBean> payments = new ArrayList<>();

    public PayWayAdapter(Context context, List<BuyVIPBean2.ResultBean.PaymentBean> payments) {

        this.context = context;
        this.payments = payments;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return payments.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setSelectedIndex(int index) {

        // Only stores the index; rows pick up the new image on their next getView.
        selectedIndex = index;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        PayWayHolder holder;

        if (convertView == null) {

            holder = new PayWayHolder();
            convertView = inflater.inflate(R.layout.payway_item, null);

            holder.iconView = convertView.findViewById(R.id.payway_icon);
            holder.statusView = convertView.findViewById(R.id.payway_status);
            holder.nameView = convertView.findViewById(R.id.payway_name);

            convertView.setTag(holder);
        } else {

            holder = (PayWayHolder) convertView.getTag();
        }

        // Loading into a recycled ImageView replaces the request made for the row it showed
        // before.
        Glide.with(context)
                .load(payments.get(position).getPicurl())
                .into(holder.iconView);
        holder.nameView.setText(payments.get(position).getTitle());

        // Both branches set the image, so a recycled row never keeps the previous row's status.
        if (selectedIndex == position) {

            holder.statusView.setImageResource(R.mipmap.paysel);
        } else {

            holder.statusView.setImageResource(R.mipmap.payunsel);
        }

        return convertView;
    }

    public class PayWayHolder {

        private ImageView iconView;
        private ImageView statusView;
        private TextView nameView;
    }
}

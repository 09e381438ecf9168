/*
 * Binds a list of category groups to an expandable list. Each group row shows the category name
 * plus up to three ad titles, and each group has exactly one child row holding a grid of its
 * subcategories. Group and child views are recycled through view holders kept in the view tag, and
 * every bind re-attaches the click listeners so they point at the group now shown. Tapping a title
 * or a grid cell opens TuiGuangLstActivity with type_id "1" and that category's id and name, and
 * tapping an ad opens WebViewActivity with its link. Grid taps also require a stored login token.
 */
package com.bralario.activity.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bralario.R;
import com.bralario.activity.LoginActivity;
import com.bralario.activity.TuiGuangLstActivity;
import com.bralario.activity.WebViewActivity;
import com.bralario.base.BaseActivity;
import com.bralario.bean.KindBean;
import com.bralario.util.AppUtils;
import com.bralario.util.NavigationUtils;
import com.bralario.util.PrefStore;

import java.util.ArrayList;
import java.util.List;

public class KindExpandableAdapter2 extends BaseExpandableListAdapter {

    /**
     * The constructor replaces this default with the caller's list, and every getter and click
     * listener indexes into that list by group position.
     */
    private List<KindBean.ResultBean.SubcatsBeanX> groups = new ArrayList<>();
    BaseActivity activity;
    PrefStore prefs;
    /**
     * Refreshed from preferences on each grid click, so a login done after the list was built is
     * seen without rebuilding the adapter.
     */
    String token = "";

    String kindId;
    String kindName;

    /**
     * Holds only the grid adapter made by the latest getChildView call, because each child bind
     * creates a new one.
     */
    SelectKindItemAdapter childAdapter;

    public KindExpandableAdapter2(BaseActivity context, List<KindBean.ResultBean.SubcatsBeanX> groups, String kindId, String kindName) {
        this.activity = context;
        this.groups = groups;
        this.kindId = kindId;
        this.kindName = kindName;
        prefs = new PrefStore(context);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group, because all of a group's subcategories sit together in a single
        // grid row rather than one row each.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // With a single child, childPosition is 0 here, so this yields the group's first
        // subcategory.
        return groups.get(groupPosition).getSubcats().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and change when the data changes, which is why hasStableIds
        // reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_group, parent, false);
            holder = new GroupViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.group_title);
            holder.adText1 = (TextView) convertView.findViewById(R.id.advertising1);
            holder.adText2 = (TextView) convertView.findViewById(R.id.advertising2);
            holder.adText3 = (TextView) convertView.findViewById(R.id.advertising3);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.title.setText(groups.get(groupPosition).getCat_name());
        final List<KindBean.ResultBean.SubcatsBeanX.AdsBean> ads;
        ads = groups.get(groupPosition).getAds();
        // With zero ads all three slots are hidden. INVISIBLE rather than GONE keeps the row's
        // layout and height the same as rows with ads.
        if (ads.size() == 0) {
            holder.adText1.setVisibility(View.INVISIBLE);
            holder.adText2.setVisibility(View.INVISIBLE);
            holder.adText3.setVisibility(View.INVISIBLE);
        } else {
            // Zero is handled above, so default covers three or more ads and shows only the first
            // three. For example, with five ads, ads 0 to 2 appear and the rest are not shown.
            switch (ads.size()) {
                default:
                    holder.adText1.setText(ads.get(0).getTitle());
                    holder.adText2.setText(ads.get(1).getTitle());
                    holder.adText3.setText(ads.get(2).getTitle());
                    holder.adText1.setVisibility(View.VISIBLE);
                    holder.adText2.setVisibility(View.VISIBLE);
                    holder.adText3.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.adText1.setText(ads.get(0).getTitle());
                    holder.adText2.setText(ads.get(1).getTitle());
                    holder.adText1.setVisibility(View.VISIBLE);
                    holder.adText2.setVisibility(View.VISIBLE);
                    // The unused slot is hidden explicitly because a recycled row may still show a
                    // title from a group that had three ads.
                    holder.adText3.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    holder.adText1.setText(ads.get(0).getTitle());
                    holder.adText1.setVisibility(View.VISIBLE);
                    holder.adText2.setVisibility(View.INVISIBLE);
                    holder.adText3.setVisibility(View.INVISIBLE);
                    break;
            }
        }

        // Listeners are set on every bind, not just on inflate, so a recycled row opens the group
        // at its current position.
        holder.title.setOnClickListener(v -> {
            final Bundle bundle = new Bundle();
            bundle.putString("type_id", "1");
            bundle.putString("cat_id", groups.get(groupPosition).getCat_id() + "");
            bundle.putString("cat_name", groups.get(groupPosition).getCat_name());
            NavigationUtils.openActivity(activity, TuiGuangLstActivity.class, bundle);
        });

        // Each ad listener uses the ads list captured in this bind, and slot n opens ad n-1's
        // link, passing the ad title as the page title.
        holder.adText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", ads.get(0).getLinkurl());
                intent.putExtra("title", ads.get(0).getTitle());
                activity.startActivity(intent);
            }
        });
        holder.adText2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", ads.get(1).getLinkurl());
                intent.putExtra("title", ads.get(1).getTitle());
                activity.startActivity(intent);
            }
        });
        holder.adText3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("url", ads.get(2).getLinkurl());
                intent.putExtra("title", ads.get(2).getTitle());
                activity.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_child, parent, false);
            holder = new ChildViewHolder();
            holder.gridView = (GridView) convertView.findViewById(R.id.child_gv);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // A fresh grid adapter is built on every bind, since a recycled child row may now belong
        // to a different group.
        childAdapter = new SelectKindItemAdapter(activity, groups.get(groupPosition).getSubcats());
        holder.gridView.setAdapter(childAdapter);
        holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read on each tap. An empty token means not logged in, so the user gets a toast
                // and LoginActivity with no extras instead of the category list.
                token = (String) prefs.getValue("token", "");
                if (token.isEmpty()) {
                    AppUtils.showToast("请先登录");
                    NavigationUtils.openActivity(activity, LoginActivity.class, null);
                } else {
                    final Bundle bundle = new Bundle();
                    bundle.putString("type_id", "1");
                    // position is the tapped grid cell, which picks the matching subcategory.
                    // Concatenating with "" turns the cat id into a string.
                    bundle.putString("cat_id", groups.get(groupPosition).getSubcats().get(position).getCat_id() + "");
                    bundle.putString("cat_name", groups.get(groupPosition).getSubcats().get(position).getCat_name());
                    NavigationUtils.openActivity(activity, TuiGuangLstActivity.class, bundle);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable as list items, so taps are handled only by the grid's own
        // item listener.
        return false;
    }

    /**
     * Caches the group row's views so findViewById runs only when a row is first inflated.
     */
    private static class GroupViewHolder {
        TextView title;
        TextView adText1, adText2, adText3;
    }

    private static class ChildViewHolder {
        GridView gridView;
    }
}

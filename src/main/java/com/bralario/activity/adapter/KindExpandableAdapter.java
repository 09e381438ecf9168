/*
 * Backs an expandable category list in which each group shows a category name and up to three ad
 * links, and the group's single child row is a grid of that category's subcategories. Group and
 * child views are inflated once and then recycled through small holder objects kept in the view
 * tag. Every bind re-sets the text, the visibility and the click listeners, so a recycled view
 * acts for its new position. Tapping a group title or a grid cell opens the listing screen with
 * type_id "2" and the tapped category's id and name, and tapping an ad opens the web view with
 * that ad's link and title. Grid taps first read the saved token and send users without one to the
 * login screen instead.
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

public class KindExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * Categories in display order. The constructor replaces this empty list with the caller's list
	 * reference, so later changes to that list appear once the list view is refreshed.
	 */
	private List<KindBean.ResultBean.SubcatsBeanX> groups = new ArrayList<>();
	BaseActivity activity;
	String firstId, firstName;
	/**
	 * Holds the grid adapter built by the most recent getChildView call; each bind creates a new
	 * one, so this refers only to the last grid bound.
	 */
	SelectKindItemAdapter kindItemAdapter;
    PrefStore prefs;
    /**
     * Last token read by a grid tap; an empty value sends the user to login.
     */
    String token = "";

	public KindExpandableAdapter(BaseActivity activity, List<KindBean.ResultBean.SubcatsBeanX> groups, String firstId, String firstName) {
		this.activity = activity;
		this.groups = groups;
		this.firstId = firstId;
		this.firstName = firstName;
        prefs = new PrefStore(activity);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group has exactly one child row, the grid that holds all of its subcategories, so a
		// group with 8 subcategories still reports 1 here.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {

		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// Because each group has one child, childPosition is 0 here and this returns the group's
		// first subcategory.
		return groups.get(groupPosition).getSubcats().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which is consistent with hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder groupHolder;
		// Only a fresh inflate looks the views up; a recycled row reuses the holder stored in its
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_group, parent, false);
			groupHolder = new GroupHolder();
			groupHolder.title = (TextView) convertView.findViewById(R.id.group_title);
			groupHolder.ad1 = convertView.findViewById(R.id.advertising1);
			groupHolder.ad2 = convertView.findViewById(R.id.advertising2);
			groupHolder.ad3 = convertView.findViewById(R.id.advertising3);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}

		groupHolder.title.setText(groups.get(groupPosition).getCat_name());
        // The listeners below capture this list, so each one reads the ads of the group bound in
        // this call, not those of a recycled row's earlier group.
        List<KindBean.ResultBean.SubcatsBeanX.AdsBean> ads = groups.get(groupPosition).getAds();


        // Slots fill from index 0. For 1 to 3 ads, the first N slots are visible and the rest
        // INVISIBLE, which keeps their space in the layout; more than 3 show the first three.
        // Each slot's click listener reads ads at its fixed index, so these cases show a slot
        // only when that index exists.
        if (ads.size() != 0) {
            switch (ads.size()) {
                case 1:
                    groupHolder.ad1.setText(ads.get(0).getTitle());
                    groupHolder.ad1.setVisibility(View.VISIBLE);
                    groupHolder.ad2.setVisibility(View.INVISIBLE);
                    groupHolder.ad3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    groupHolder.ad1.setText(ads.get(0).getTitle());
                    groupHolder.ad2.setText(ads.get(1).getTitle());
                    groupHolder.ad1.setVisibility(View.VISIBLE);
                    groupHolder.ad2.setVisibility(View.VISIBLE);
                    groupHolder.ad3.setVisibility(View.INVISIBLE);
                    break;
                default:
                    groupHolder.ad1.setText(ads.get(0).getTitle());
                    groupHolder.ad2.setText(ads.get(1).getTitle());
                    groupHolder.ad3.setText(ads.get(2).getTitle());
                    groupHolder.ad1.setVisibility(View.VISIBLE);
                    groupHolder.ad2.setVisibility(View.VISIBLE);
                    groupHolder.ad3.setVisibility(View.VISIBLE);
                    break;
            }
        }
        else {
            groupHolder.ad1.setVisibility(View.INVISIBLE);
            groupHolder.ad2.setVisibility(View.INVISIBLE);
            groupHolder.ad3.setVisibility(View.INVISIBLE);
        }

		// Set on every bind, replacing the listener left from a recycled view's previous group;
		// the title opens the listing for the whole category without checking the token.
		groupHolder.title.setOnClickListener(v -> {
			Bundle bundle = new Bundle();
			bundle.putString("type_id", "2");
			bundle.putString("cat_id", (groups.get(groupPosition).getCat_id()) + "");
			bundle.putString("cat_name", groups.get(groupPosition).getCat_name());
			NavigationUtils.openActivity(activity, TuiGuangLstActivity.class, bundle);
		});

        groupHolder.ad1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(activity, WebViewActivity.class);
                // Index 0 matches the slot that was filled from ads.get(0) above, and the web view
                // receives the link as url together with the ad title.
                i.putExtra("url", ads.get(0).getLinkurl());
                i.putExtra("title", ads.get(0).getTitle());
                activity.startActivity(i);

            }
        });

        groupHolder.ad2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(activity, WebViewActivity.class);
                i.putExtra("url", ads.get(1).getLinkurl());
                i.putExtra("title", ads.get(1).getTitle());
                activity.startActivity(i);

            }
        });

        groupHolder.ad3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(activity, WebViewActivity.class);
                i.putExtra("url", ads.get(2).getLinkurl());
                i.putExtra("title", ads.get(2).getTitle());
                activity.startActivity(i);

            }
        });

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder childHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_child, parent, false);
			childHolder = new ChildHolder();

			childHolder.grid = (GridView) convertView.findViewById(R.id.child_gv);

			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}

		// A new grid adapter on each bind makes a recycled child row show the subcategories of the
		// group now bound at this position.
		kindItemAdapter = new SelectKindItemAdapter(activity, groups.get(groupPosition).getSubcats());
		childHolder.grid.setAdapter(kindItemAdapter);

		childHolder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The token is read at tap time rather than at construction, so a login completed
                // after the list was built is seen without rebuilding it.
                token = (String) prefs.getValue("token", "");

                // Opening a subcategory requires a logged-in user
                if (token.isEmpty()){
                    AppUtils.showToast("请先登录");
                    NavigationUtils.openActivity(activity, LoginActivity.class,null);
                }

                else {

                    Bundle bundle = new Bundle();
                    bundle.putString("type_id", "2");
                    // position is the index of the tapped grid cell, used to look up the
                    // subcategory in the same list the grid adapter was given.
                    bundle.putString("cat_id", (groups.get(groupPosition).getSubcats().get(position).getCat_id()) + "");
                    bundle.putString("cat_name", groups.get(groupPosition).getSubcats().get(position).getCat_name());
                    NavigationUtils.openActivity(activity, TuiGuangLstActivity.class, bundle);
                }
			}
		});

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children never take selection; taps reach the grid's own item listener instead.
		return false;
	}

	/**
	 * Caches the title and the three ad slots of a group row so that binding skips findViewById.
	 */
	private static class GroupHolder {
		TextView title;
        TextView ad1;
        TextView ad2;
        TextView ad3;
	}

	private static class ChildHolder {
		GridView grid;
	}
}

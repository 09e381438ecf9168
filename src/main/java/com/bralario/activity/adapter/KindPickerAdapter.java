/*
 * Shows categories as an expandable list in which each group's single child is a grid of its
 * subcategories, and turns a tap on a grid cell into a picked kind returned to the calling
 * activity. The first-level id and name come from the constructor, the second level from the
 * tapped group and the third from the tapped cell. The six values go into a map that is passed
 * back as the "kind" extra with RESULT_OK, after which the activity finishes. Group rows bind only
 * the category name.
 */
package com.bralario.activity.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.bralario.R;
import com.bralario.base.BaseActivity;
import com.bralario.bean.KindBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KindPickerAdapter extends BaseExpandableListAdapter {

    private List<KindBean.ResultBean.SubcatsBeanX> groups = new ArrayList<>();
    BaseActivity activity;
    /**
     * First-level id and name supplied by the caller; they are not looked up here and are only
     * copied into each picked result.
     */
    String firstId, firstName;
    SelectKindItemAdapter kindItemAdapter;

    public KindPickerAdapter(BaseActivity activity, List<KindBean.ResultBean.SubcatsBeanX> groups, String firstId, String firstName) {
        this.activity = activity;
        this.groups = groups;
        this.firstId = firstId;
        this.firstName = firstName;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One child per group: the grid row that lists every subcategory of that group.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return groups.get(groupPosition).getSubcats().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        if (convertView == null) {
            // Only the title view of the group layout is bound here; any other views in the layout
            // keep their inflated state.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_expand_group, parent, false);
            groupHolder = new GroupHolder();
            groupHolder.title = (TextView) convertView.findViewById(R.id.group_title);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupHolder) convertView.getTag();
        }

        groupHolder.title.setText(groups.get(groupPosition).getCat_name());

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

        // Rebuilt on each bind so a recycled child row shows the grid of the group now at this
        // position.
        kindItemAdapter = new SelectKindItemAdapter(activity, groups.get(groupPosition).getSubcats());
        childHolder.grid.setAdapter(kindItemAdapter);

        childHolder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Return the picked first/second/third level kind to the calling activity
                Map<String, Object> kind = new HashMap<>();
                kind.put("firstid", firstId);
                kind.put("firstname", firstName);
                kind.put("secondid", groups.get(groupPosition).getCat_id());
                kind.put("secondname", groups.get(groupPosition).getCat_name());
                kind.put("thirdid", groups.get(groupPosition).getSubcats().get(position).getCat_id());
                kind.put("thirdname", groups.get(groupPosition).getSubcats().get(position).getCat_name());

                Intent intent = new Intent();
                // The HashMap is cast to Serializable so the whole pick travels as one extra,
                // which the caller reads back under the key "kind".
                intent.putExtra("kind", (Serializable) kind);
                // The result is set before finish so that it is delivered to the activity that
                // started this one.
                activity.setResult(activity.RESULT_OK, intent);

                activity.finish();
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; picks arrive only through the grid's item listener.
        return false;
    }

    private static class GroupHolder {
        TextView title;
    }

    private static class ChildHolder {
        GridView grid;
    }
}

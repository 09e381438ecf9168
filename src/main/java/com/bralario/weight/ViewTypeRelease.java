package com.bralario.weight;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bralario.activity.adapter.TypeChoiceAdapter;
import com.bralario.bean.TypeBean;

import java.util.List;

/**
 * Type panel for ExpandTabView: a list of type names with the server-selected one marked.
 */
public class ViewTypeRelease extends LinearLayout {
    private OnSelectListener onSelectListener;

    public ViewTypeRelease(Context context, List<TypeBean.ResultBean> types) {
        super(context);
        setOrientation(VERTICAL);
        ListView listView = new ListView(context);
        TypeChoiceAdapter adapter = new TypeChoiceAdapter(context, types);
        adapter.setTextSize(16);
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).getIs_selected() == 1) adapter.setSelectedPositionQuiet(i);
        }
        adapter.setOnItemClickListener((v, position) -> {
            if (onSelectListener != null) onSelectListener.onSelect(types.get(position).getType_name(), position);
        });
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public interface OnSelectListener {
        void onSelect(String showText, int position);
    }
}

package com.bralario.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralario.R;

import java.util.ArrayList;

/**
 * Row of tabs; a tab click drops its panel down below the row, a second click or collapse()
 * closes it.
 */
public class ExpandTabView extends LinearLayout {
    private ArrayList<TextView> tabs = new ArrayList<>();
    private ArrayList<View> panels = new ArrayList<>();
    private PopupWindow popupWindow;
    private int expandedIndex = -1;

    public ExpandTabView(Context context) {
        this(context, null);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setValue(ArrayList<String> titles, ArrayList<View> panels) {
        collapse();
        removeAllViews();
        tabs.clear();
        this.panels = panels;
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(getResources().getColor(R.color.text_gray));
            tab.setPadding(0, dp(10), 0, dp(10));
            tab.setOnClickListener(v -> {
                if (expandedIndex == index) {
                    collapse();
                } else {
                    expand(index);
                }
            });
            tabs.add(tab);
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setTitle(String title, int index) {
        if (index < tabs.size()) tabs.get(index).setText(title);
    }

    public void collapse() {
        if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
        popupWindow = null;
        if (expandedIndex >= 0 && expandedIndex < tabs.size()) {
            tabs.get(expandedIndex).setTextColor(getResources().getColor(R.color.text_gray));
        }
        expandedIndex = -1;
    }

    private void expand(int index) {
        collapse();
        if (index >= panels.size()) return;
        View panel = panels.get(index);
        if (panel.getParent() != null) ((ViewGroup) panel.getParent()).removeView(panel);
        popupWindow = new PopupWindow(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOnDismissListener(() -> {
            if (expandedIndex == index) collapse();
        });
        expandedIndex = index;
        tabs.get(index).setTextColor(getResources().getColor(R.color.blue));
        popupWindow.showAsDropDown(this);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}

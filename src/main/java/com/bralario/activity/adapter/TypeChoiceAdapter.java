/*
 * Single-choice list of type entries that draws each entry's type name as a text row and
 * highlights the chosen one. A shared click listener takes the row position from the view tag,
 * records the choice through selectItem (which refreshes the list), and then informs an optional
 * callback. The choice is kept both as a position and as the chosen type name. Rows are
 * highlighted by comparing names, so two entries with the same name light up together.
 */
package com.bralario.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bralario.R;
import com.bralario.bean.TypeBean;

import java.util.List;

public class TypeChoiceAdapter extends ArrayAdapter<TypeBean.ResultBean> {
    private Context context;
    private List<TypeBean.ResultBean> items;
    private int selectedPosition = -1;
    /**
     * Type name of the chosen entry, which getView compares against each row's name to decide the
     * highlight.
     */
    private String selectedValue = "";
    private ItemClickCallback itemClickListener;
    private View.OnClickListener clickListener;
    private String[] itemArray;
    private float textSize;

    @SuppressLint("ResourceType")
    public TypeChoiceAdapter(Context context, List<TypeBean.ResultBean> items) {
        // The resource id given to ArrayAdapter is not used by getView below, which inflates
        // choose_item itself.
        super(context, R.string.no_data, items);
        this.context = context;
        this.items = items;
        initClickListener();
    }

    private void initClickListener() {
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the position written in getView, so this one listener serves every
                // row.
                selectedPosition = (int) v.getTag();
                selectItem(selectedPosition);
                if (itemClickListener != null) itemClickListener.onItemSelected(v, selectedPosition);
            }
        };
    }

    public void selectItem(int position) {
        // Positions at or past the end leave the selection unchanged and trigger no refresh.
        if (items != null && position < items.size()) {
            selectedPosition = position;
            selectedValue = items.get(position).getType_name();
            notifyDataSetChanged();
        } else if (itemArray != null && position < itemArray.length) {
            selectedPosition = position;
            selectedValue = itemArray[position];
            notifyDataSetChanged();
        }
    }

    // Updates the selection without refreshing the list
    public void setSelectedPositionQuiet(int position) {
        // Stored even when out of range, while selectedValue changes only for a valid position, so
        // the highlighted name stays as it was.
        selectedPosition = position;
        if (items != null && position < items.size()) {
            selectedValue = items.get(position).getType_name();
        } else if (itemArray != null && position < itemArray.length) {
            selectedValue = itemArray[position];
        }
    }

    public int getSelectedPosition() {
        if (itemArray != null && selectedPosition < itemArray.length) return selectedPosition;
        // Returns -1 for a position past the end; with 4 types and selectedPosition 4, the check 4
        // < 4 fails.
        if (items != null && selectedPosition < items.size()) return selectedPosition;
        return -1;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.choose_item, parent, false);
        } else {
            textView = (TextView) convertView;
        }
        // Refreshed on every bind so a recycled row reports its current position when tapped.
        textView.setTag(position);
        String value = "";
        if (items != null) {
            if (position < items.size()) value = items.get(position).getType_name();
        } else if (itemArray != null) {
            if (position < itemArray.length) value = itemArray[position];
        }
        // A name containing "不限" is displayed as just that word, while the highlight check below
        // still uses the full name.
        if(value.contains("不限")){
            textView.setText("不限");
        }else {
            textView.setText(value);
        }
        // textSize stays 0 until setTextSize is called, and it is applied in sp units.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        if (selectedValue != null && selectedValue.equals(value)) {
            textView.setTextColor(context.getResources().getColor(R.color.blue));
            textView.setBackgroundResource(R.color.backgroundgray);
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.text_gray));
            textView.setBackgroundResource(R.color.white);
        }
        textView.setPadding(20, 0, 0, 0);
        // Re-attached on each bind; the shared listener relies on the tag set above.
        textView.setOnClickListener(clickListener);
        return textView;
    }

    public void setOnItemClickListener(ItemClickCallback callback) {
        itemClickListener = callback;
    }

    public interface ItemClickCallback {
        void onItemSelected(View v, int position);
    }
}

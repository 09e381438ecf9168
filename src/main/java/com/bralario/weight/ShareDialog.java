package com.bralario.weight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralario.R;

/**
 * Bottom share sheet with four targets: QQ (im1), copy link (im2), WeChat (im3) and Moments (im4).
 */
public class ShareDialog extends Dialog {
    private TextView[] items = new TextView[4];

    public ShareDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setBackgroundColor(Color.WHITE);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        root.setPadding(0, padding, 0, padding);
        int[] ids = {R.id.im1, R.id.im2, R.id.im3, R.id.im4};
        String[] labels = {"QQ", "复制链接", "微信", "朋友圈"};
        for (int i = 0; i < items.length; i++) {
            items[i] = new TextView(context);
            items[i].setId(ids[i]);
            items[i].setText(labels[i]);
            items[i].setGravity(Gravity.CENTER);
            items[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            root.addView(items[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ShareDialog getDialog() {
        return this;
    }

    public void show(View.OnClickListener listener) {
        for (TextView item : items) {
            item.setOnClickListener(listener);
        }
        show();
    }
}

package com.bralario.activity.view;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Gives access to the views of one item layout by position-style names.
 */
public interface ItemViewProvider {

    TextView getFirstTextView();

    TextView getSecondTextView();

    ImageView getFirstImageView();

    TextView getThirdTextView();

    ImageView getSecondImageView();

    ListView getListView();

    /**
     * Both layouts are AutoRelativeLayout, so they scale with autolayout.
     */
    AutoRelativeLayout getFirstLayout();

    AutoRelativeLayout getSecondLayout();

    TextView getFourthTextView();

    Button getButton();
}

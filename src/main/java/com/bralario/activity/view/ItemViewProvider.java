/*
 * A level row and a time row, each as a label, an arrow image and an AutoRelativeLayout, plus an
 * info label, a list, a price label and a button.
 */
package com.bralario.activity.view;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Gives access to the views of the VIP purchase screen.
 */
public interface ItemViewProvider {

    TextView getVipInfoTextView();

    TextView getLevelTextView();

    ImageView getLevelArrowView();

    TextView getTimeTextView();

    ImageView getTimeArrowView();

    ListView getListView();

    AutoRelativeLayout getTimeLayout();

    AutoRelativeLayout getLevelLayout();

    TextView getPriceTextView();

    Button getButton();
}

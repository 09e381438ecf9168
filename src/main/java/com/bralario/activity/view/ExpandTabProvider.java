package com.bralario.activity.view;

import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.bralario.weight.ExpandTabView;

/**
 * Gives access to a tab filter, text inputs, a submit view and a sortable photo grid.
 */
public interface ExpandTabProvider {

    ExpandTabView getExpandTabView();

    TextView getTitleView();

    EditText getFirstEditText();

    EditText getSecondEditText();

    TextView getSubmitView();

    BGASortableNinePhotoLayout getPhotoLayout();

    EditText getThirdEditText();
}

package com.bralario.activity.view;

import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.bralario.weight.ExpandTabView;

/**
 * Gives access to a tab filter, the kind and area labels, the title, phone and detail inputs and a
 * sortable photo grid.
 */
public interface ExpandTabProvider {

    ExpandTabView getExpandTabView();

    TextView getKindTextView();

    EditText getTitleEditText();

    EditText getPhoneEditText();

    TextView getAreaTextView();

    BGASortableNinePhotoLayout getPhotoLayout();

    EditText getDetailEditText();
}

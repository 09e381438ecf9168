package com.bralario.activity.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Promotion detail views: six labels, the picture and the share button.
 */
public interface UserInfoProvider {

    TextView getTitleTextView();

    TextView getCategoryTextView();

    TextView getDateTextView();

    TextView getAreaTextView();

    ImageView getPictureImageView();

    TextView getContentTextView();

    TextView getPhoneTextView();

    ImageView getShareImageView();
}

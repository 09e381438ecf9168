package com.bralario.activity.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * User info views: six labels and two images.
 */
public interface UserInfoProvider {

    TextView getFirstTextView();

    TextView getSecondTextView();

    TextView getThirdTextView();

    TextView getFourthTextView();

    ImageView getFirstImageView();

    TextView getFifthTextView();

    TextView getSixthTextView();

    ImageView getSecondImageView();
}

package com.bralario.activity.view;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.weight.RoundImageView;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Profile page views: avatar, several labels and images, a web view and two layouts.
 */
public interface ProfileViewProvider {

    ImageView getFirstImageView();

    RoundImageView getAvatarView();

    TextView getFirstTextView();

    TextView getSecondTextView();

    ImageView getSecondImageView();

    TextView getThirdTextView();

    TextView getFourthTextView();

    TextView getFifthTextView();

    TextView getSixthTextView();

    TextView getSeventhTextView();

    ImageView getThirdImageView();

    WebView getWebView();

    AutoLinearLayout getFirstLayout();

    AutoLinearLayout getSecondLayout();
}

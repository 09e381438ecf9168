/*
 * Gives access to a profile page's views: store and avatar images, name, address, industry, area,
 * phone, introduction and business labels, route and share images, a WebView, and layouts for
 * business and introduction.
 */
package com.bralario.activity.view;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.weight.RoundImageView;
import com.zhy.autolayout.AutoLinearLayout;

public interface ProfileViewProvider {

    ImageView getStoreImageView();

    RoundImageView getAvatarView();

    TextView getNameTextView();

    TextView getAddressTextView();

    ImageView getRouteImageView();

    TextView getIndustryTextView();

    TextView getAreaTextView();

    TextView getPhoneTextView();

    TextView getIntroductionTextView();

    TextView getBusinessTextView();

    ImageView getShareImageView();

    WebView getWebView();

    AutoLinearLayout getBusinessLayout();

    AutoLinearLayout getIntroductionLayout();
}

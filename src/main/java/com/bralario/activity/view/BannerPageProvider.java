/*
 * Gives access to a banner page's views: a header view, a Banner, a refreshable recycler list, two
 * labels and a share image.
 */
package com.bralario.activity.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.weight.Banner;
import com.bralario.weight.familiarRecyclerView.FamiliarRefreshRecyclerView;

public interface BannerPageProvider {

    View getHeaderView();

    TextView getAgentTextView();

    FamiliarRefreshRecyclerView getRecyclerView();

    TextView getTextingTextView();

    Banner getBanner();

    ImageView getShareImageView();
}

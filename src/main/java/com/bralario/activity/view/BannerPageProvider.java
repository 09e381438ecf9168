package com.bralario.activity.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.weight.Banner;
import com.bralario.weight.familiarRecyclerView.FamiliarRefreshRecyclerView;

/**
 * Page with a banner, a refreshable recycler list and header views.
 */
public interface BannerPageProvider {

    View getContentView();

    TextView getFirstTextView();

    FamiliarRefreshRecyclerView getRecyclerView();

    TextView getSecondTextView();

    Banner getBanner();

    ImageView getImageView();
}

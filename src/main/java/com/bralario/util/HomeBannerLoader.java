/*
 * Binds a focus item to a banner view by casting the view to ImageView and having Glide load
 * picurl into it asynchronously.
 */
package com.bralario.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bralario.activity.view.ImageBannerViewFactory;
import com.bralario.bean.HomeBean;
import com.bumptech.glide.Glide;

/**
 * Home banner items: an ImageView showing the focus item's picture.
 */
public class HomeBannerLoader extends ImageBannerViewFactory {

    @Override
    public void bindData(Context context, HomeBean.ResultBean.FocusBean bannerInfo, View view) {
        // The cast requires that every view passed in is an ImageView.
        Glide.with(context).load(bannerInfo.getPicurl()).into((ImageView) view);
    }
}

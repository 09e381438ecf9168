/*
 * Abstract banner holder whose createView returns createImageView, a plain ImageView that
 * subclasses may override; bindData is left to subclasses.
 */
package com.bralario.activity.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageBannerViewFactory implements BannerItemHolder {

    @Override
    public View createView(Context context) {
        return createImageView(context);
    }

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}

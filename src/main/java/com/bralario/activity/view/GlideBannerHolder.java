/*
 * Shows one image string per banner page with Glide. createView builds the single ImageView this
 * holder keeps and UpdateUI loads into it, so createView must come first or UpdateUI hits a null
 * field.
 */
package com.bralario.activity.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bralario.R;

public class GlideBannerHolder implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // Placeholder, error and fallback for null data all show the launcher icon.
        imageView.setImageResource(R.mipmap.ic_launcher);
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
        options.optionalFitCenter().placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .fallback(R.mipmap.ic_launcher);
        Glide.with(context).load(data).apply(options).into(imageView);
    }
}

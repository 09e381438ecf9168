package com.bralario.weight;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bralario.activity.view.BannerItemHolder;
import com.bralario.bean.HomeBean;
import com.bralario.callback.CodeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: one page per focus item, built and bound by the image loader, turning to the
 * next page every few seconds while auto play runs.
 */
public class Banner extends FrameLayout {
    private static final int DELAY_TIME = 3000;
    private ViewPager viewPager;
    private List<HomeBean.ResultBean.FocusBean> images = new ArrayList<>();
    private BannerItemHolder imageLoader;
    private CodeListener listener;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
            }
            handler.postDelayed(this, DELAY_TIME);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Banner setImages(List<HomeBean.ResultBean.FocusBean> images) {
        this.images = images;
        return this;
    }

    public Banner setImageLoader(BannerItemHolder imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(CodeListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        viewPager.setAdapter(new BannerAdapter());
        startAutoPlay();
    }

    public void startAutoPlay() {
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, DELAY_TIME);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(nextPage);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            View view = imageLoader.createView(getContext());
            imageLoader.bindData(getContext(), images.get(position), view);
            view.setOnClickListener(v -> {
                if (listener != null) listener.onBannerClick(position);
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

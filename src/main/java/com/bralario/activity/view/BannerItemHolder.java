/*
 * Banner item contract: createView makes the view and bindData fills it with one focus entry;
 * being Serializable, every implementation is Serializable too.
 */
package com.bralario.activity.view;

import android.content.Context;
import android.view.View;

import com.bralario.bean.HomeBean;

import java.io.Serializable;

public interface BannerItemHolder<T extends View> extends Serializable {

    T createView(Context context);

    void bindData(Context context, HomeBean.ResultBean.FocusBean bannerInfo, T view);
}

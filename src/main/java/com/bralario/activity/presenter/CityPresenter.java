/*
 * Fetches the cities of a given province through ApiManager.getSubArea, the same endpoint used for
 * areas, keyed here by province id. The request runs on an IO thread, and the result is bound on
 * the main thread by wrapping it in a CityAdapter on the view's list. A loading dialog covers the
 * request and is hidden on both success and error.
 */
package com.bralario.activity.presenter;

import rx.schedulers.Schedulers;

import com.bralario.R;
import com.bralario.activity.adapter.CityAdapter;
import com.bralario.activity.view.ListViewContainer;
import com.bralario.api.ApiManager;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.bean.GetAreaBean;
import com.bralario.util.AppUtils;
import com.bralario.util.LogUtil;

import java.util.ArrayList;

public class CityPresenter extends BasePresenter<ListViewContainer> {

    CityAdapter cityAdapter;
    ArrayList<GetAreaBean.ResultBean> cities;

    public CityPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadCities(String provinceID) {
        activity.showLoading(AppUtils.getString(R.string.please_wait));

        ApiManager.getInstance().getSubArea(provinceID)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    activity.hideLoading();
                    // The cast assumes the result list is an ArrayList at runtime.
                    cities = (ArrayList<GetAreaBean.ResultBean>) bean.getResult();
                    setupAdapter();
                }, this::showError);


    }

    /**
     * Each load builds a new adapter that replaces any earlier one, so a new province fully swaps
     * the shown cities.
     */
    private void setupAdapter() {
        cityAdapter = new CityAdapter(activity, cities);
        getView().getListView().setAdapter(cityAdapter);
    }

    /**
     * Hides loading, then shows and logs the error's localized message.
     */
    private void showError(Throwable error) {
        activity.hideLoading();
        AppUtils.showToast(error.getLocalizedMessage());
        LogUtil.e(error.getLocalizedMessage());
    }

}

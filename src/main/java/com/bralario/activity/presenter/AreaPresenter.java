/*
 * Fetches the sub-areas of a given city through ApiManager.getSubArea on an IO thread. Back on the
 * main thread, the result is wrapped in an AreaAdapter and set on the view's list. A loading
 * dialog covers the request and is hidden on both success and error.
 */
package com.bralario.activity.presenter;

import rx.schedulers.Schedulers;

import com.bralario.R;
import com.bralario.activity.adapter.AreaAdapter;
import com.bralario.activity.view.ListViewHost;
import com.bralario.api.ApiManager;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.bean.GetAreaBean;
import com.bralario.util.AppUtils;
import com.bralario.util.LogUtil;

import java.util.ArrayList;

public class AreaPresenter extends BasePresenter<ListViewHost> {

    AreaAdapter areaAdapter;
    ArrayList<GetAreaBean.ResultBean> areas;


    public AreaPresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadAreas(String cityID) {
        activity.showLoading(AppUtils.getString(R.string.please_wait));

        ApiManager.getInstance().getSubArea(cityID)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    activity.hideLoading();
                    // The cast assumes the result list is an ArrayList at runtime.
                    areas = (ArrayList<GetAreaBean.ResultBean>) bean.getResult();
                    setupAdapter();
                }, this::showError);
    }

    /**
     * Each load builds a new adapter that replaces any earlier one on the list, so a new city
     * fully swaps the shown areas.
     */
    private void setupAdapter() {
        areaAdapter = new AreaAdapter(activity, areas);
        getView().getListView().setAdapter(areaAdapter);
    }

    /**
     * Hides loading so the screen is usable again, then shows and logs the error's localized
     * message.
     */
    private void showError(Throwable error) {
        activity.hideLoading();
        AppUtils.showToast(error.getLocalizedMessage());
        LogUtil.e(error.getLocalizedMessage());
    }
}

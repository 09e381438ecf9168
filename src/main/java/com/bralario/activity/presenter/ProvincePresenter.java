/*
 * Requests the sub-areas for id "0" with a loading indicator and shows them in the owner's
 * ListView through a new ProAdapter. A failure closes the indicator, shows the error message and
 * logs it.
 */
package com.bralario.activity.presenter;

import rx.schedulers.Schedulers;

import com.bralario.R;
import com.bralario.activity.adapter.ProAdapter;
import com.bralario.activity.view.ListViewOwner;
import com.bralario.api.ApiManager;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.bean.GetAreaBean;
import com.bralario.util.AppUtils;
import com.bralario.util.LogUtil;

import java.util.ArrayList;

public class ProvincePresenter extends BasePresenter<ListViewOwner> {

    ProAdapter adapter;
    ArrayList<GetAreaBean.ResultBean> areas;

    public ProvincePresenter(BaseActivity activity) {
        super(activity);
    }

    public void loadAreas(){
        activity.showLoading(AppUtils.getString(R.string.please_wait));
        ApiManager.getInstance().getSubArea("0")
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    activity.dismissLoading();
                    // The result is cast to ArrayList, and each successful load builds and
                    // attaches a fresh adapter over it.
                    areas = (ArrayList<GetAreaBean.ResultBean>) bean.getResult();
                    setupAdapter();
                }, e -> handleError(e));
    }

    private void setupAdapter() {
        adapter=new ProAdapter(activity,areas);
        getView().getListView().setAdapter(adapter);
    }

    private void handleError(Throwable throwable) {
        activity.dismissLoading();
        AppUtils.showToast(throwable.getLocalizedMessage());
        LogUtil.e(throwable.getLocalizedMessage());
    }

}

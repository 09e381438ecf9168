/*
 * Shows the industry list and returns the tapped item to the screen that opened this one. initView
 * installs the click handler and starts the first load. loadIndustries also serves pull-to-refresh
 * and ends the refresh indicator on both success and failure. The industries list is shared by the
 * click handler and the adapter, so it is refilled in place rather than replaced.
 */
package com.bralario.activity.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import rx.schedulers.Schedulers;

import com.bralario.R;
import com.bralario.activity.view.RefreshRecyclerHost;
import com.bralario.api.ApiManager;
import com.bralario.app.MyApp;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.bean.GetIndustryBean;
import com.bralario.util.AppUtils;
import com.bralario.util.LogUtil;
import com.bralario.util.PrefStore;
import com.bralario.weight.familiarRecyclerView.FamiliarRecyclerView;
import com.bralario.weight.familiarRecyclerView.baservadapter.FamiliarEasyAdapter;

import java.util.ArrayList;

public class IndustryPresenter extends BasePresenter<RefreshRecyclerHost> {
    ArrayList<GetIndustryBean.ResultBean> industries = new ArrayList<>();
    PrefStore prefs;

    public IndustryPresenter(BaseActivity activity) {
        super(activity);
        prefs = new PrefStore(activity);
    }

    public void initView() {
        getView().getRefreshRecyclerView().setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView recyclerView, View view, int position) {
                // Positions index industries directly, which matches the adapter because it is
                // built over the same list.
                GetIndustryBean.ResultBean selectedIndustry = industries.get(position);
                Intent intent = new Intent();
                // The chosen bean goes back under the key result with RESULT_OK, and the screen
                // then closes, so the caller reads it in onActivityResult.
                intent.putExtra("result", selectedIndustry);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });
        loadIndustries();
    }

    public void loadIndustries() {
        // The dialog is dismissed in both the success and the error path.
        activity.showProgressDialog(AppUtils.getString(R.string.please_wait));
        ApiManager.getInstance().getIndustry((String) prefs.getValue("token", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(getIndustryBean -> {
                    activity.dismissProgressDialog();
                    if (getView().getRefreshRecyclerView().isRefreshing()) {
                        getView().getRefreshRecyclerView().pullRefreshComplete();
                    }
                    // Refilled in place: the adapter keeps showing this same list.
                    industries.clear();
                    industries.addAll(getIndustryBean.getResult());
                    showIndustries();
                }, e -> {
                    onLoadError(e);
                });
    }

    private void onLoadError(Throwable e) {
        activity.dismissProgressDialog();
        // Ending the refresh here keeps the pull indicator from spinning after a failed load.
        if (getView().getRefreshRecyclerView().isRefreshing()) {
            getView().getRefreshRecyclerView().pullRefreshComplete();
        }
        AppUtils.showToast(e.getLocalizedMessage());
        LogUtil.e(e.getLocalizedMessage());
    }

    private void showIndustries() {
        // The adapter is built on the first successful load only; later loads just notify it,
        // since it already reads the refilled list.
        if (industryAdapter == null) {
            industryAdapter = new FamiliarEasyAdapter<GetIndustryBean.ResultBean>(MyApp.getContext(), R.layout.industry_item_layout, industries) {
                @Override
                public void onBindViewHolder(FamiliarEasyAdapter.ViewHolder holder, int position) {
                    ((TextView) holder.findView(R.id.industry_item_name)).setText(industries.get(position).getCat_name());
                }
            };
            getView().getRefreshRecyclerView().setAdapter(industryAdapter);
        } else {
            industryAdapter.notifyDataSetChanged();
        }
    }

    private FamiliarEasyAdapter<GetIndustryBean.ResultBean> industryAdapter;
}

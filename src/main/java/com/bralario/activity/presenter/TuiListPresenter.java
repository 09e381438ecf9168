/*
 * Shows a paged, filterable list of records with pull-to-refresh and load-more. applyFilter stores
 * five filter ids, resets to page 1 and sets the list listeners, but it does not fetch. loadPage
 * must be called to request the current page with those filters. bindList either replaces the list
 * on page 1 or appends later pages. page, items, adapter and the filter ids are shared by the
 * listeners and callbacks. loadAreas separately fetches area data for a FilterPopup.
 */
package com.bralario.activity.presenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import rx.schedulers.Schedulers;

import com.bumptech.glide.Glide;
import com.bralario.R;
import com.bralario.activity.TuiGuangDetailActivity;
import com.bralario.activity.popup.FilterPopup;
import com.bralario.activity.view.RecyclerViewProvider;
import com.bralario.api.ApiManager;
import com.bralario.app.MyApp;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.bean.TuiLstBean;
import com.bralario.util.AppUtils;
import com.bralario.util.LogUtil;
import com.bralario.util.PrefStore;
import com.bralario.weight.familiarRecyclerView.FamiliarRecyclerView;
import com.bralario.weight.familiarRecyclerView.FamiliarRefreshRecyclerView;
import com.bralario.weight.familiarRecyclerView.baservadapter.FamiliarEasyAdapter;

import java.util.List;

public class TuiListPresenter extends BasePresenter<RecyclerViewProvider> {
    PrefStore prefs;
    /**
     * 1-based page number, sent with every request.
     */
    int page  = 1;
    /**
     * Sent as the requested page size and also used as the last-page threshold.
     */
    int pageSize  = 12;
    /**
     * The same list object the adapter was built on. Later pages are appended into it, so new rows
     * appear without a new adapter.
     */
    List<TuiLstBean.ResultBean.ListBean> items;
    private FamiliarEasyAdapter<TuiLstBean.ResultBean.ListBean> adapter;
    /**
     * Filter ids sent with each request. They stay null until applyFilter sets them.
     */
    String  typeId ,categoryId,provinceId,cityId,districtId;

    // ===========================================================
    // Constructors
    // ===========================================================
    public TuiListPresenter(BaseActivity activity) {
        super(activity);
        prefs = new PrefStore(activity);
    }

    /**
     * Each call replaces the filters and registers the three listeners again. The next loadPage
     * starts from page 1.
     */
    public void applyFilter(String typeId, String categoryId, String provinceId, String cityId, String districtId) {
        page = 1;
        this.typeId = typeId;
        this.categoryId = categoryId;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.districtId = districtId;
        getView().getRecyclerView().setOnPullRefreshListener(new FamiliarRefreshRecyclerView.OnPullRefreshListener() {
            @Override
            public void onPullRefresh() {
                // Pull-to-refresh keeps the type and category but clears the province, city and
                // district filters before reloading page 1.
                page = 1;
                TuiListPresenter.this.provinceId  = "";
                TuiListPresenter.this.cityId = "";
                TuiListPresenter.this.districtId = "";
                loadPage();
            }
        });
        getView().getRecyclerView().setOnLoadMoreListener(new FamiliarRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page advances before the request, and a failed request steps it back.
                page++;
                loadPage();
            }
        });

        getView().getRecyclerView().setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView parent, View view, int position) {
                Bundle bundle  = new Bundle();
                // The item's id is passed as a String by appending "", together with its title.
                bundle.putString("id",""+items.get(position).getInfo_id());
                bundle.putString("title",items.get(position).getTitle());
                startActivity(TuiGuangDetailActivity.class,bundle);
            }
        });
    }

    /**
     * Shows the loading indicator and requests the current page with the stored filters. On
     * success it ends any pull refresh, decides whether load-more stays on and binds the list. On
     * failure it rolls page back and ends both indicators.
     */
    public void loadPage(){
        activity.showLoading(AppUtils.getString(R.string.please_wait));
     ApiManager.getInstance()
             .getTuiList((String) prefs.getValue("token",""),typeId,categoryId,provinceId,cityId,districtId,page+"",pageSize+"")
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bean->{
                    activity.hideLoading();
                    // The refresh indicator is stopped only when a pull refresh is in progress.
                    if(getView().getRecyclerView().isRefreshing()){
                        getView().getRecyclerView().pullRefreshComplete();
                    }
                    // A page with fewer than pageSize items is treated as the last one and turns
                    // off load-more. For example, pages of 12 and then 5 items stop load-more after
                    // page 2.
                    if(bean.getResult().getList().size()<pageSize){
                        getView().getRecyclerView().setLoadMoreEnabled(false);
                    }else {
                        getView().getRecyclerView().setLoadMoreEnabled(true);
                    }
                    bindList(bean.getResult().getList());
                },e->{
                    // A failed page is asked again on the next load more or pull refresh.
                    if(page>1) page--;
                    if(getView().getRecyclerView().isRefreshing()){
                        getView().getRecyclerView().pullRefreshComplete();
                    }
                    // Ends the load-more indicator on every failure, whether the request came from
                    // load-more or not.
                    getView().getRecyclerView().loadMoreComplete();
                    onLoadError(e);
                });
    }

    /**
     * Page 1 creates a new adapter over the returned list. Any later page appends to items and
     * redraws. For example, pages of 12 and 5 rows leave 17 items.
     */
    private void bindList(List<TuiLstBean.ResultBean.ListBean> list) {
        if(page ==1){
            items = list;
            // The adapter is built with the application context from MyApp, while image loads
            // below use the activity.
            adapter = new FamiliarEasyAdapter<TuiLstBean.ResultBean.ListBean>(MyApp.getContext(),R.layout.tuilst_item_layout, list) {

                @Override
                public void bindItemView(ViewHolder holder, int position) {
                    ImageView imageView = (ImageView) holder.getView(R.id.item_img);
                    TextView titleView  = (TextView) holder.getView(R.id.item_title);
                    TextView callView = (TextView) holder.getView(R.id.item_call);

                    com.bumptech.glide.request.RequestOptions options  = new com.bumptech.glide.request.RequestOptions();
                    options.placeholder(R.mipmap.ic_launcher);
                    options.error(R.mipmap.ic_launcher);
                    Glide.with(activity)
                            .load(list.get(position).getPicurl())
                            .apply(options)
                            .into(imageView);
                    titleView.setText(list.get(position).getTitle());
                    callView.setText(list.get(position).getTel());
                }

            };
            getView().getRecyclerView().setAdapter(adapter);
        }else {
            // The page's rows are added to the existing list, and notifyDataSetChanged redraws all
            // of them.
            items.addAll(list);
            adapter.notifyDataSetChanged();
        }

    }

    // ===========================================================
    // Methods
    // ===========================================================
    public void loadAreas(FilterPopup popup){
        // Fetches area data with the stored token and passes it to the popup's setArea on the main
        // thread. Errors go through onLoadError.
        ApiManager.getInstance()
                .getAreas((String) prefs.getValue("token",""))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bean->{
                    popup.setArea(bean);
                },this::onLoadError);
    }

    /**
     * Hides the indicator, toasts the localized message and logs it.
     */
    private void onLoadError(Throwable e) {
        activity.hideLoading();
        AppUtils.showToast(e.getLocalizedMessage());
        LogUtil.e(e.getLocalizedMessage());
    }

}

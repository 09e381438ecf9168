/*
 * Shows a paged, pull-to-refresh list of entries fetched with the saved token, where each row
 * offers dial, edit and delete. init wires the gestures, and loading starts from setPage or
 * loadList. A page 1 response replaces items and builds a new adapter; later pages append and
 * notify. A delete removes the row locally once the server reports success. Requests return on the
 * main thread, and failures show a toast and are logged.
 */
package com.bralario.activity.presenter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import rx.schedulers.Schedulers;

import com.bumptech.glide.Glide;
import com.bralario.R;
import com.bralario.activity.GeneralizeActivity;
import com.bralario.activity.TuiGuangDetailActivity;
import com.bralario.activity.view.RefreshRecyclerProvider;
import com.bralario.api.ApiManager;
import com.bralario.app.MyApp;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.bean.MyTuiBean;
import com.bralario.util.AppUtils;
import com.bralario.util.LogUtil;
import com.bralario.util.PrefStore;
import com.bralario.weight.AlertDialogBuilder2;
import com.bralario.weight.familiarRecyclerView.FamiliarRecyclerView;
import com.bralario.weight.familiarRecyclerView.FamiliarRefreshRecyclerView;
import com.bralario.weight.familiarRecyclerView.baservadapter.FamiliarEasyAdapter;

import java.util.ArrayList;

public class MyTuiPresenter extends BasePresenter<RefreshRecyclerProvider> {
    PrefStore spHelper;
    int page = 1;
    /**
     * Backs the adapter, the item click and the row buttons. Page 1 replaces this reference with
     * the response's list, so the adapter is rebuilt to match.
     */
    ArrayList<MyTuiBean.ResultBean.ListBean> items = new ArrayList<>();
    /**
     * The page size sets both the request size and the end-of-data test: a page shorter than 12
     * rows turns load more off.
     */
    int pageSize = 12;

    private FamiliarEasyAdapter<MyTuiBean.ResultBean.ListBean> adapter;

    public MyTuiPresenter(BaseActivity activity) {
        super(activity);
        spHelper = new PrefStore(activity);
    }

    /**
     * Has to run before loading, so that refresh, load more and item taps are handled.
     */
    public void init() {
        bindListeners();
    }

    private void bindListeners() {
        getView().getRefreshRecyclerView().setOnPullRefreshListener(new FamiliarRefreshRecyclerView.OnPullRefreshListener() {
            @Override
            public void onPullRefresh() {
                page = 1;
                // The list is emptied in place, so the adapter shows it empty until the page 1
                // response rebuilds the adapter through setupAdapter.
                items.clear();
                if (adapter != null) adapter.notifyDataSetChanged();
                // Load more is switched back on, because a short last page may have switched it
                // off.
                getView().getRefreshRecyclerView().setLoadMoreEnabled(true);
                loadList();
            }
        });
        getView().getRefreshRecyclerView().setOnLoadMoreListener(new FamiliarRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; the error path steps it back so the
                // same page is asked again.
                page++;
                loadList();
            }
        });
        getView().getRefreshRecyclerView().setOnItemClickListener(new FamiliarRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(FamiliarRecyclerView familiarRecyclerView, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", items.get(position).getInfo_id() + "");
                bundle.putString("title", items.get(position).getTitle());
                startActivity(TuiGuangDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Sets the page and loads it at once. setPage(1) starts a fresh first load.
     */
    public void setPage(int page) {
        this.page = page;
        loadList();
    }

    public void loadList() {
        if (page == 1) {
            getView().getRefreshRecyclerView().setLoadMoreEnabled(true);
        }
        activity.showLoading(AppUtils.getString(R.string.please_wait));
        ApiManager.getInstance().getMyTui((String) spHelper.getValue("token", ""), page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(myTuiBean -> {
                    activity.dismissLoading();
                    if (getView().getRefreshRecyclerView().isRefreshing())
                        getView().getRefreshRecyclerView().pullRefreshComplete();
                    getView().getRefreshRecyclerView().loadMoreComplete();
                    if (page == 1) {
                        // items is cleared and then replaced by the response's own list, which has
                        // to be an ArrayList for the cast. Fewer than 12 rows end paging.
                        items.clear();
                        items = (ArrayList<MyTuiBean.ResultBean.ListBean>) myTuiBean.getResult().getList();
                        if (items.size() < pageSize) {
                            getView().getRefreshRecyclerView().setLoadMoreEnabled(false);
                        }
                        setupAdapter();
                    } else {
                        // A later page shorter than 12 rows, say 5, turns load more off. Its rows
                        // are appended either way.
                        if (myTuiBean.getResult().getList().size() < pageSize) {
                            getView().getRefreshRecyclerView().setLoadMoreEnabled(false);
                        }
                        items.addAll(myTuiBean.getResult().getList());
                        adapter.notifyDataSetChanged();
                    }
                }, e -> {
                    // A failed page is asked again on the next load more or pull refresh.
                    if (page > 1) page--;
                    // Both spinners are stopped, since the failed request may have come from
                    // either gesture.
                    getView().getRefreshRecyclerView().pullRefreshComplete();
                    getView().getRefreshRecyclerView().loadMoreComplete();
                    handleError(e);
                });

    }

    private void handleError(Throwable throwable) {
        activity.dismissLoading();
        AppUtils.showToast(throwable.getLocalizedMessage());
        LogUtil.e(throwable.getLocalizedMessage());
    }

    /**
     * Builds a new adapter over the current items on every page 1 load, because items now refers
     * to a new list.
     */
    private void setupAdapter() {
        adapter = new FamiliarEasyAdapter<MyTuiBean.ResultBean.ListBean>(MyApp.getContext(), R.layout.mytui_item, items) {

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                bindItem((ViewHolder) holder, position);
            }

            public void bindItem(ViewHolder holder, int position) {
                ImageView mytuiImg = holder.findView(R.id.mytui_img);
                TextView mytuiItemTitle = holder.findView(R.id.mytui_item_title);
                TextView mytuiItemPhone = holder.findView(R.id.mytui_item_phone);
                TextView mytuiItemDelete = holder.findView(R.id.mytui_item_delete);
                TextView mytuiItemXiugai = holder.findView(R.id.mytui_item_xiugai);

                //设置图片
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
                options.error(R.mipmap.ic_launcher);
                options.placeholder(R.mipmap.ic_launcher);
                Glide.with(activity).load(items.get(position).getPicurl()).apply(options).into(mytuiImg);
                mytuiItemTitle.setText(items.get(position).getTitle());
                mytuiItemPhone.setText(items.get(position).getTel());
                // Dials whatever number the row shows, with spaces trimmed.
                mytuiItemPhone.setOnClickListener(v -> AppUtils.dialPhone(activity, mytuiItemPhone.getText().toString().trim()));
                // The delete and edit buttons capture the bind position, and that index is the one
                // deleteItem later removes.
                mytuiItemDelete.setOnClickListener(v -> confirmDelete(items.get(position).getTitle(), items.get(position).getInfo_id(), position));
                mytuiItemXiugai.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", items.get(position).getInfo_id() + "");
                    startActivity(GeneralizeActivity.class, bundle);
                });
            }
        };
        getView().getRefreshRecyclerView().setAdapter(adapter);
    }

    /**
     * Asks before deleting. Only the positive button calls deleteItem; the negative button's
     * handler does nothing further.
     */
    private void confirmDelete(String name, int infoId, int position) {
        new AlertDialogBuilder2(activity).create()
                .setTitle("提示")
                .setMessage("是否删除" + name)
                .setPositiveButton("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteItem(infoId, position);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }).show();
    }

    private void deleteItem(int info_id, int position) {
        activity.showLoading(AppUtils.getString(R.string.please_wait));
        ApiManager.getInstance().deleteItem((String) spHelper.getValue("token", ""), info_id)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(deleteItemBean -> {
                    activity.dismissLoading();
                    // An error code of 0 counts as success: the row is removed locally by index
                    // and the list is not reloaded. Any other code shows the server's message.
                    if (deleteItemBean.getError() == 0) {
                        items.remove(position);
                        adapter.notifyDataSetChanged();
                    } else {
                        AppUtils.showToast(deleteItemBean.getMsg());
                    }
                }, e -> handleError(e));
    }
}

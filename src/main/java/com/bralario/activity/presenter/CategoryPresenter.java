/*
 * Loads the category tree once and shows it as a two-pane picker: top-level categories in a plain
 * list and the selected category's subcategories in an expandable list. loadCategories fetches on
 * the io scheduler and hands the result to showCategories on the main thread, which builds both
 * adapters and wires the click listeners. selectedIndex is the state shared between the first
 * render and later taps, so a reload reopens the category last tapped. Both the success and the
 * error path dismiss the activity's progress dialog.
 */
package com.bralario.activity.presenter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import rx.schedulers.Schedulers;

import com.bralario.activity.adapter.CangroyAdapter;
import com.bralario.activity.adapter.KindPickerAdapter;
import com.bralario.activity.view.ListAndExpandableProvider;
import com.bralario.api.ApiManager;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.bean.KindBean;
import com.bralario.util.LogUtil;
import com.bralario.util.AppUtils;
import com.bralario.util.PrefStore;

import java.util.ArrayList;
import java.util.List;

public class CategoryPresenter extends BasePresenter<ListAndExpandableProvider> {
    CangroyAdapter parentAdapter;
    KindPickerAdapter childAdapter;
    List<KindBean.ResultBean.SubcatsBeanX> subCategories = new ArrayList<>();
    /**
     * Index into the result list of the category whose subcategories are shown; it starts at the
     * first category and each tap in the left list updates it.
     */
    int selectedIndex = 0;
    PrefStore prefs;

    public CategoryPresenter(BaseActivity activity) {
        super(activity);
        prefs = new PrefStore(activity);
    }

    public void loadCategories() {
        // Sends the saved token, or an empty string when none is stored, with an empty first
        // argument.
        ApiManager.getInstance().getKinds("", (String) prefs.getValue("token", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(kindBean -> {
                    activity.dismissProgressDialog();
                    showCategories(kindBean);
                }, e -> {
                    onError(e);
                });
    }

    private void showCategories(KindBean kindBean) {
        parentAdapter = new CangroyAdapter(activity, kindBean.getResult());
        getView().getListView().setAdapter(parentAdapter);
        parentAdapter.setSelectedPosition(selectedIndex);
        // The result must hold more than selectedIndex entries; with selectedIndex 2 and a
        // three-item result, the third category opens.
        subCategories = kindBean.getResult().get(selectedIndex).getSubcats();
        childAdapter = new KindPickerAdapter(activity, subCategories, "" + kindBean.getResult().get(selectedIndex).getCat_id(), kindBean.getResult().get(selectedIndex).getCat_name());
        getView().getExpandableListView().setAdapter(childAdapter);
        // Every group is opened at once; with four subcategories, groups 0 to 3 expand, and the
        // group click listener below keeps them open.
        for (int i = 0; i < kindBean.getResult().get(selectedIndex).getSubcats().size(); i++) {
            getView().getExpandableListView().expandGroup(i);
        }
        // Groups stay expanded: swallow group clicks
        getView().getExpandableListView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the list never runs its default collapse.
                return true;
            }
        });
        getView().getExpandableListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        getView().getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                parentAdapter.setSelectedPosition(position);
                // Indexes the kindBean captured by this load, so taps always match the list on
                // screen until the next load replaces this listener.
                subCategories = kindBean.getResult().get(position).getSubcats();
                childAdapter = new KindPickerAdapter(activity, subCategories, "" + kindBean.getResult().get(position).getCat_id(), kindBean.getResult().get(position).getCat_name());
                getView().getExpandableListView().setAdapter(childAdapter);
                for (int i = 0; i < subCategories.size(); i++) {
                    getView().getExpandableListView().expandGroup(i);
                }
                // Saved last so that a later loadCategories opens the same category.
                selectedIndex = position;
            }
        });
    }

    private void onError(Throwable e) {
        activity.dismissProgressDialog();
        AppUtils.showToast(e.getLocalizedMessage());
        LogUtil.e(e.getLocalizedMessage());
    }
}

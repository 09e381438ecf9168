/*
 * Fetches the category tree with the stored token and shows it in two linked views: a category
 * list and an expandable list of the selected category's subcategories, built with
 * KindExpandableAdapter. loadKinds runs the request on an io thread and delivers the result on the
 * main thread to bindKinds, which creates both adapters and sets the listeners. Failures go to
 * onLoadError. selectedIndex decides whose subcategories appear at bind time and follows each
 * category tap.
 */
package com.bralario.activity.presenter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import rx.schedulers.Schedulers;

import com.bralario.activity.adapter.CangroyAdapter;
import com.bralario.activity.adapter.KindExpandableAdapter;
import com.bralario.activity.view.ListViewProvider;
import com.bralario.api.ApiManager;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.bean.KindBean;
import com.bralario.util.AppUtils;
import com.bralario.util.LogUtil;
import com.bralario.util.PrefStore;

import java.util.ArrayList;
import java.util.List;

public class KindSimplePresenter extends BasePresenter<ListViewProvider> {

    /**
     * Replaced with a fresh adapter every time the selected category changes.
     */
    KindExpandableAdapter subcatAdapter;
    List<KindBean.ResultBean.SubcatsBeanX> subcats = new ArrayList<>();
    CangroyAdapter categoryAdapter;
    /**
     * Index of the category currently shown; starts at 0. It is kept across loads, so the result
     * must have more than selectedIndex entries.
     */
    int selectedIndex  = 0;
    PrefStore prefs;
    // ===========================================================
    // Constructors
    // ===========================================================
    public KindSimplePresenter(BaseActivity activity) {
        super(activity);
        prefs  = new PrefStore(activity);
    }

    public  void loadKinds(){
        // The token defaults to "" when none is stored. Results come back on the main thread, so
        // the views can be updated safely.
        ApiManager.getInstance()
                .getKinds("", (String) prefs.getValue("token",""))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bean->{
                    bindKinds(bean);
                },this::onLoadError);
    }

    /**
     * Binds the categories, highlights selectedIndex and shows that category's subcategories
     * expanded. The listeners close over bean, so a category change reuses this result and makes
     * no new request.
     */
    private void bindKinds(KindBean bean) {

        categoryAdapter = new CangroyAdapter(activity,bean.getResult());
        getView().getListView().setAdapter(categoryAdapter);
        categoryAdapter.setSelectedPosition(selectedIndex);
        subcats =  bean.getResult().get(selectedIndex).getSubcats();
        // The category id is passed as a String by concatenating "".
        subcatAdapter = new KindExpandableAdapter(activity,subcats,bean.getResult().get(selectedIndex).getCat_id()+"",bean.getResult().get(selectedIndex).getCat_name());
        getView().getExpandableListView().setAdapter(subcatAdapter);
        // Opens every group. For example, a category with 4 subcategories gets groups 0 to 3
        // expanded.
        for (int i = 0; i < bean.getResult().get(selectedIndex).getSubcats().size(); i++) {
            getView().getExpandableListView().expandGroup(i);
        }
        // Consuming group clicks with true keeps every group expanded.
        getView().getExpandableListView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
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

               // Marks the tapped row first, then swaps in an adapter for that category's
               // subcategories and expands all of them.
               categoryAdapter.setSelectedPosition(position);
               subcats = bean.getResult().get(position).getSubcats();
                subcatAdapter = new KindExpandableAdapter(activity,subcats,bean.getResult().get(position).getCat_id()+"",bean.getResult().get(position).getCat_name());
                getView().getExpandableListView().setAdapter(subcatAdapter);
                for (int i = 0; i < subcats.size(); i++) {
                    getView().getExpandableListView().expandGroup(i);
                }
                // Saved so a later bindKinds shows the same category again.
                selectedIndex = position;
            }
        });
    }

    /**
     * Hides the loading indicator, toasts the localized error message and logs it.
     */
    private void onLoadError(Throwable e) {
        activity.hideLoading();
        AppUtils.showToast(e.getLocalizedMessage());
        LogUtil.e(e.getLocalizedMessage());
    }

}

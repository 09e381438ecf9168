/*
 * Fetches the category tree with the stored token and shows it in two linked views: a flat list of
 * top-level categories and an expandable list of the selected category's subcategories. loadKinds
 * runs the request on an io thread and hands the result, on the main thread, to bindKinds, which
 * builds both adapters and sets the click handlers. Errors go to onLoadError. selectedIndex is the
 * shared state: it picks whose subcategories bindKinds shows, and a category tap updates it.
 */
package com.bralario.activity.presenter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import rx.schedulers.Schedulers;

import com.bralario.activity.adapter.CangroyAdapter;
import com.bralario.activity.adapter.KindExpandableAdapter2;
import com.bralario.activity.view.ListAndExpandableHost;
import com.bralario.api.ApiManager;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.bean.KindBean;
import com.bralario.util.AppUtils;
import com.bralario.util.LogUtil;
import com.bralario.util.PrefStore;

import java.util.ArrayList;
import java.util.List;

public class KindPresenter extends BasePresenter<ListAndExpandableHost> {

    /**
     * A new instance is made every time the shown category changes. It is never reused for another
     * category.
     */
    KindExpandableAdapter2 subcatAdapter;
    List<KindBean.ResultBean.SubcatsBeanX> subcats = new ArrayList<>();
    CangroyAdapter categoryAdapter;
    /**
     * Index into the result list of the category whose subcategories are shown; 0 means the first
     * category. It survives repeated loadKinds calls, so the result must have more than
     * selectedIndex entries when bound.
     */
    int selectedIndex  = 0;
    PrefStore prefs;
    // ===========================================================
    // Constructors
    // ===========================================================
    public KindPresenter(BaseActivity activity) {
        super(activity);
        prefs = new PrefStore(activity);
    }

    public  void loadKinds(){
        // The token falls back to "" when no value is stored. Observing on the main thread lets
        // bindKinds touch views directly.
        ApiManager.getInstance().getKinds("", (String) prefs.getValue("token",""))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(bean->{
                    bindKinds(bean);
                },this::onLoadError);
    }

    /**
     * Attaches the category adapter, marks the current selection, then shows the selected
     * category's subcategories fully expanded. The listeners keep the same bean, so switching
     * category never fetches again.
     */
    private void bindKinds(KindBean bean) {

        categoryAdapter = new CangroyAdapter(activity,bean.getResult());
        getView().getListView().setAdapter(categoryAdapter);
        categoryAdapter.setSelectedPosition(selectedIndex);
        subcats = bean.getResult().get(selectedIndex).getSubcats();
        // The category id is turned into a String by appending "".
        subcatAdapter = new KindExpandableAdapter2(activity,subcats,bean.getResult().get(selectedIndex).getCat_id()+"",bean.getResult().get(selectedIndex).getCat_name());
        getView().getExpandableListView().setAdapter(subcatAdapter);
        // Expands every group so all children show at once. For example, 3 subcategories expand
        // groups 0, 1 and 2.
        for (int i = 0; i < bean.getResult().get(selectedIndex).getSubcats().size(); i++) {
            getView().getExpandableListView().expandGroup(i);
        }
        // Returning true consumes group clicks, so a tap can't collapse the groups expanded above.
        getView().getExpandableListView().setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        // Uses the result captured in bean to rebuild the subcategory adapter for the tapped row,
        // then expands all its groups.
        getView().getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                categoryAdapter.setSelectedPosition(position);
                subcats = bean.getResult().get(position).getSubcats();
                subcatAdapter = new KindExpandableAdapter2(activity,subcats,bean.getResult().get(position).getCat_id()+"",bean.getResult().get(position).getCat_name());
                getView().getExpandableListView().setAdapter(subcatAdapter);
                for (int i = 0; i < subcats.size(); i++) {
                    getView().getExpandableListView().expandGroup(i);
                }
                // Stored last, so a later bindKinds reopens the category the user picked.
                selectedIndex = position;
            }
        });
    }

    /**
     * Hides the loading indicator, then shows the error's localized message as a toast and logs
     * it.
     */
    private void onLoadError(Throwable e) {
        activity.hideLoading();
        AppUtils.showToast(e.getLocalizedMessage());
        LogUtil.e(e.getLocalizedMessage());
    }

}

/*
 * A fragment with a blue title bar above a ListView and an ExpandableListView, whose loading is
 * left to a KindSimplePresenter. The presenter gets to the two lists through the ListViewProvider
 * getters. BaseFragment takes the layout id and the presenter from the overrides here. initView
 * styles the bar and then asks the presenter to load the kinds.
 */
package com.bralario.activity.fragment;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.bralario.R;
import com.bralario.activity.MainActivity;
import com.bralario.activity.presenter.KindSimplePresenter;
import com.bralario.activity.view.ListViewProvider;
import com.bralario.base.BaseFragment;
import com.bralario.base.BasePresenter;
import com.zhy.autolayout.AutoRelativeLayout;

public class BuyFragment extends BaseFragment implements ListViewProvider {

    @Bind(R.id.titlebar_title)
    TextView titlebarTitle;
    @Bind(R.id.titlebar_re)
    AutoRelativeLayout titlebarRe;
    @Bind(R.id.buy_left_lstv)
    ListView buyLeftLstv;
    @Bind(R.id.buy_kind_exlst)
    ExpandableListView buyKindExlst;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buy;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected KindSimplePresenter newPresenter() {
        // The cast means the host activity must be a MainActivity, or creating the presenter
        // throws ClassCastException.
        return new KindSimplePresenter((MainActivity) getActivity());
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initView(View view) {
        titlebarTitle.setText("求购");
        // The status bar is tinted with the same blue as the title bar background set on the next
        // line, so the two look like one strip.
        qiu.niorgai.StatusBarCompat.setStatusBarColor(getActivity(), getResources().getColor(R.color.blue));
        titlebarRe.setBackground(getResources().getDrawable(R.color.blue));
        // Passing null removes the default expand/collapse arrow drawn beside each group row.
        buyKindExlst.setGroupIndicator(null);
        ((KindSimplePresenter) presenter).loadKinds();
    }

    @Override
    public ListView getListView() {
        return buyLeftLstv;
    }

    @Override
    public ExpandableListView getExpandableListView() {
        return buyKindExlst;
    }
}

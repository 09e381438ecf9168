/*
 * Shows the promotion screen: a plain list beside an expandable category list, with loading and
 * filling handed to a KindPresenter. The presenter is created against the host MainActivity, and
 * initView starts loadKinds once the title bar is styled. The two getters expose the bound lists
 * through ListAndExpandableHost.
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
import com.bralario.activity.presenter.KindPresenter;
import com.bralario.activity.view.ListAndExpandableHost;
import com.bralario.base.BaseFragment;
import com.bralario.base.BasePresenter;
import com.zhy.autolayout.AutoRelativeLayout;

import qiu.niorgai.StatusBarCompat;

public class TuiGuangFragment extends BaseFragment implements ListAndExpandableHost {

    @Bind(R.id.titlebar_title)
    TextView titlebarTitle;
    @Bind(R.id.titlebar_re)
    AutoRelativeLayout titlebarRe;
    @Bind(R.id.tuiguang_left_lstv)
    ListView tuiguangLeftLstv;
    @Bind(R.id.tuiguang_kind_exlst)
    ExpandableListView tuiguangKindExlst;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to a protected factory whose return type is KindPresenter, the type that
        // initView casts presenter to.
        return createTuiGuangPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tuiguang;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void initView(View rootView) {
        titlebarTitle.setText("推广");
        StatusBarCompat.setStatusBarColor(getActivity(),getResources().getColor(R.color.blue));
        titlebarRe.setBackground(getResources().getDrawable(R.color.blue));
        // Null removes the expandable list's default group arrow.
        tuiguangKindExlst.setGroupIndicator(null);
        ((KindPresenter) presenter).loadKinds();
    }

    @Override
    public ListView getListView() {
        return tuiguangLeftLstv;
    }

    @Override
    public ExpandableListView getExpandableListView() {
        return tuiguangKindExlst;
    }

    protected KindPresenter createTuiGuangPresenter() {
        // The host must be a MainActivity, or this cast fails when the presenter is created.
        return new KindPresenter((MainActivity) getActivity());
    }
}

/*
 * Lets the user pick a category from a plain list shown beside an expandable list, and leaves the
 * loading to a CategoryPresenter. initView styles the blue title bar and then asks the presenter
 * to load categories. The presenter reaches both lists through getListView and
 * getExpandableListView, and the bound fields back those getters.
 */
package com.bralario.activity;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.bralario.R;
import com.bralario.activity.presenter.CategoryPresenter;
import com.bralario.activity.view.ListAndExpandableProvider;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.zhy.autolayout.AutoRelativeLayout;

import qiu.niorgai.StatusBarCompat;

public class SelectKindActivity extends BaseActivity implements ListAndExpandableProvider {
    @Bind(R.id.titlebar_back)
    ImageView titlebarBack;
    @Bind(R.id.titlebar_title)
    TextView titlebarTitle;
    @Bind(R.id.titlebar_re)
    AutoRelativeLayout titlebarRe;
    @Bind(R.id.category_left_lstv)
    ListView categoryLeftLstv;
    @Bind(R.id.kind_exlst)
    ExpandableListView kindExlst;

    /**
     * initView casts the stored presenter to CategoryPresenter, so an override of
     * createKindPresenter must still return one.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createKindPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.selectkind_layout;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void initView() {
        // Unlike the industry screen, this initView does not call super.initView before styling.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue));
        titlebarRe.setBackground(getResources().getDrawable(R.color.blue));

        titlebarBack.setVisibility(View.VISIBLE);
        titlebarBack.setOnClickListener(v -> finish());
        titlebarTitle.setText("发布类别");
        // Passing null removes the default expand indicator from the group rows.
        kindExlst.setGroupIndicator(null);

        ((CategoryPresenter) presenter).loadCategories();
    }

    protected CategoryPresenter createKindPresenter() {
        return new CategoryPresenter(this);
    }

    @Override
    public ListView getListView() {
        return categoryLeftLstv;
    }

    @Override
    public ExpandableListView getExpandableListView() {
        return kindExlst;
    }
}

/*
 * Shows an industry list that can be refreshed by pulling down, under a blue title bar, and leaves
 * the data work to an IndustryPresenter. createPresenter supplies the presenter, and initView
 * later casts it to that type. initView styles the bar, sets up the list, then hands control to
 * the presenter. The presenter gets the list back through getRefreshRecyclerView.
 */
package com.bralario.activity;

import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bralario.R;
import com.bralario.activity.presenter.IndustryPresenter;
import com.bralario.activity.view.RefreshRecyclerHost;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.weight.familiarRecyclerView.FamiliarRefreshRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;

import qiu.niorgai.StatusBarCompat;

public class SelectIndustryActivity extends BaseActivity implements RefreshRecyclerHost {
    @Bind(R.id.titlebar_back)
    ImageView titlebarBack;
    @Bind(R.id.titlebar_title)
    TextView titlebarTitle;
    @Bind(R.id.titlebar_re)
    AutoRelativeLayout titlebarRe;
    @Bind(R.id.recyclerView)
    FamiliarRefreshRecyclerView recyclerView;

    /**
     * Goes through the protected createIndustryPresenter, which a subclass may override. initView
     * casts the stored presenter to IndustryPresenter, so any override must still return one.
     */
    @Override
    protected BasePresenter createPresenter() {
        return createIndustryPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_layout;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void initView() {
        super.initView();
        titlebarTitle.setText("行业选择");

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue));
        titlebarRe.setBackground(getResources().getDrawable(R.color.blue));

        titlebarBack.setVisibility(View.VISIBLE);
        titlebarBack.setOnClickListener(v -> finish());
        recyclerView.setColorSchemeColors(0xFFFF5000, Color.RED, Color.YELLOW, Color.GREEN);
        // Pull-to-refresh is on and load-more is off. The only reload path is therefore the pull
        // gesture, which calls loadIndustries.
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.getFamiliarRecyclerView().setItemAnimator(new DefaultItemAnimator());
        recyclerView.setOnPullRefreshListener(new FamiliarRefreshRecyclerView.OnPullRefreshListener() {
            @Override
            public void onPullRefresh() {
                ((IndustryPresenter) presenter).loadIndustries();
            }
        });
        // Replaces the click listener set a few lines up. Both listeners only finish the activity.
        titlebarBack.setOnClickListener(v -> SelectIndustryActivity.this.finish());
        ((IndustryPresenter) presenter).initView();
    }

    protected IndustryPresenter createIndustryPresenter() {
        return new IndustryPresenter(this);
    }

    /**
     * This is how the presenter reaches the list it fills and refreshes.
     */
    @Override
    public FamiliarRefreshRecyclerView getRefreshRecyclerView() {
        return recyclerView;
    }
}

/*
 * Screen titled "我的推广" that shows a pull-to-refresh list with load-more, filled by a
 * MyTuiPresenter. The presenter gets this activity as a RefreshRecyclerProvider and reaches the
 * list through getRefreshRecyclerView. initView sets up the list and calls the presenter's init.
 * Every onResume resets the presenter to page 1. The right-hand title text opens
 * GeneralizeActivity with the same user info this screen received.
 */
package com.bralario.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bralario.R;
import com.bralario.activity.presenter.MyTuiPresenter;
import com.bralario.activity.view.RefreshRecyclerProvider;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.bean.UserInfoBean;
import com.bralario.weight.familiarRecyclerView.FamiliarRefreshRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;

import qiu.niorgai.StatusBarCompat;

public class MyTuiActivity extends BaseActivity
        implements RefreshRecyclerProvider {


    @Bind(R.id.titlebar_back)
    ImageView titlebarBack;
    @Bind(R.id.titlebar_title)
    TextView titlebarTitle;
    @Bind(R.id.titlebar_right)
    TextView titlebarRight;
    @Bind(R.id.titlebar_re)
    AutoRelativeLayout titlebarRe;
    @Bind(R.id.mytuirey)
    FamiliarRefreshRecyclerView mytuirey;
    UserInfoBean userInfo;

    @Override
    protected BasePresenter createPresenter() {
        return createMyTuiPresenter();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initView() {

        titlebarTitle.setText("我的推广");
        // The user info is only passed on to GeneralizeActivity; this screen does not read it
        // itself.
        userInfo = getIntent().getParcelableExtra("userinfo");
        // tint the status bar
        StatusBarCompat.setStatusBarColor(this, this.getResources().getColor(R.color.blue));
        titlebarRe.setBackground(getResources().getDrawable(R.color.blue));
        titlebarRight.setVisibility(View.VISIBLE);
        titlebarBack.setVisibility(View.VISIBLE);

        titlebarBack.setOnClickListener((view) -> finish());
        // The Parcelable under "userinfo" is forwarded under the same key. If the launching intent
        // had none, null is forwarded.
        titlebarRight.setOnClickListener((view) -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable("userinfo", userInfo);
            openActivity(GeneralizeActivity.class, bundle);
        });

        // These four ARGB colors are used in turn by the refresh indicator. Pull-to-refresh and
        // load-more are both enabled before the presenter starts.
        mytuirey.setColorSchemeColors(0xffff5000, 0xffff0000, 0xffffff00, 0xff00ff00);
        mytuirey.setPullRefreshEnabled(true);
        mytuirey.setLoadMoreEnabled(true);
        mytuirey.getFamiliarRecyclerView().setItemAnimator(new DefaultItemAnimator());
        ((MyTuiPresenter) presenter).init();
    }

    @Override
    protected void onResume() {
        // Page 1 is set on every return to the front, including the first one right after
        // initView.
        super.onResume();
        ((MyTuiPresenter) presenter).setPage(1);

    }

    protected MyTuiPresenter createMyTuiPresenter() {
        return new MyTuiPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mytui;
    }

    @Override
    public FamiliarRefreshRecyclerView getRefreshRecyclerView() {
        return mytuirey;
    }
}

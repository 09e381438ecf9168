package com.bralario.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.bralario.R;
import com.bralario.weight.MyViewPager;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.vpMain = (MyViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_main, "field 'vpMain'"), R.id.vp_main, "field 'vpMain'");
        target.t22 = (CommonTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.t2_2, "field 't22'"), R.id.t2_2, "field 't22'");
    }

    @Override
    public void unbind(T target) {
        target.vpMain = null;
        target.t22 = null;
    }
}

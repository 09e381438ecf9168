/*
 * Assigns the main pager and the bottom tab bar from the layout into MainActivity's fields, and
 * clears both on unbind. A missing or mistyped id fails during bind.
 */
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
        target.tabLayout = (CommonTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.t2_2, "field 'tabLayout'"), R.id.t2_2, "field 'tabLayout'");
    }

    @Override
    public void unbind(T target) {
        target.vpMain = null;
        target.tabLayout = null;
    }
}

/*
 * Binds the title bar's more icon, its container and its title, plus the refreshable recycler
 * view, to HomeFragment's fields, and clears them again. bind looks up each id with
 * findRequiredView and converts it with castView. ButterKnife fails with the quoted field name
 * when a view is missing or has the wrong type. unbind resets the same four fields to null, so
 * none of them outlives the view.
 */
package com.bralario.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralario.R;
import com.bralario.weight.familiarRecyclerView.FamiliarRefreshRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View)finder.findRequiredView(source, R.id.titlebar_more, "field \'titlebar_more\'");
        target.titlebar_more = (ImageView)finder.castView(view, R.id.titlebar_more, "field \'titlebar_more\'");
        view = (View)finder.findRequiredView(source, R.id.titlebar_re, "field \'titlebar_re\'");
        target.titlebar_re = (AutoRelativeLayout)finder.castView(view, R.id.titlebar_re, "field \'titlebar_re\'");
        view = (View)finder.findRequiredView(source, R.id.titlebar_title, "field \'titlebarTitle\'");
        target.titlebarTitle = (TextView)finder.castView(view, R.id.titlebar_title, "field \'titlebarTitle\'");
        view = (View)finder.findRequiredView(source, R.id.recyclerView, "field \'recyclerView\'");
        target.recyclerView = (FamiliarRefreshRecyclerView)finder.castView(view, R.id.recyclerView, "field \'recyclerView\'");
    }

    @Override
    public void unbind(T target) {
        target.titlebar_more = null;
        target.titlebar_re = null;
        target.titlebarTitle = null;
        target.recyclerView = null;
    }
}

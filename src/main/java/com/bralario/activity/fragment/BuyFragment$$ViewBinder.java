/*
 * Binds the four views that BuyFragment declares with @Bind to its fields, and clears them again
 * on unbind. For each id, bind calls findRequiredView and then castView to turn the view into the
 * field's widget type. The quoted field text names the field in the error ButterKnife raises if
 * the view is missing or has another type.
 */
package com.bralario.activity.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralario.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class BuyFragment$$ViewBinder<T extends BuyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View)finder.findRequiredView(source, R.id.titlebar_title, "field \'titlebarTitle\'");
        target.titlebarTitle = (TextView)finder.castView(view, R.id.titlebar_title, "field \'titlebarTitle\'");
        view = (View)finder.findRequiredView(source, R.id.titlebar_re, "field \'titlebarRe\'");
        target.titlebarRe = (AutoRelativeLayout)finder.castView(view, R.id.titlebar_re, "field \'titlebarRe\'");
        view = (View)finder.findRequiredView(source, R.id.buy_left_lstv, "field \'buyLeftLstv\'");
        target.buyLeftLstv = (ListView)finder.castView(view, R.id.buy_left_lstv, "field \'buyLeftLstv\'");
        view = (View)finder.findRequiredView(source, R.id.buy_kind_exlst, "field \'buyKindExlst\'");
        target.buyKindExlst = (ExpandableListView)finder.castView(view, R.id.buy_kind_exlst, "field \'buyKindExlst\'");
    }

    @Override
    public void unbind(T target) {
        // unbind nulls exactly the fields that bind set, so the fragment keeps no references to
        // views after release.
        target.titlebarTitle = null;
        target.titlebarRe = null;
        target.buyLeftLstv = null;
        target.buyKindExlst = null;
    }
}

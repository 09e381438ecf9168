/*
 * Assigns the back button, title, right-hand text, title bar layout and refreshable list from the
 * layout into MyTuiActivity. unbind clears them again. findRequiredView and castView make a
 * missing or wrongly typed id fail in bind, and the error names the field.
 */
package com.bralario.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralario.R;
import com.bralario.weight.familiarRecyclerView.FamiliarRefreshRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;

public class MyTuiActivity$$ViewBinder<T extends MyTuiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.titlebarBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack'"), R.id.titlebar_back, "field 'titlebarBack'");
        target.titlebarTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'"), R.id.titlebar_title, "field 'titlebarTitle'");
        target.titlebarRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.titlebar_right, "field 'titlebarRight'"), R.id.titlebar_right, "field 'titlebarRight'");
        target.titlebarRe = (AutoRelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.titlebar_re, "field 'titlebarRe'"), R.id.titlebar_re, "field 'titlebarRe'");
        target.mytuirey = (FamiliarRefreshRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.mytuirey, "field 'mytuirey'"), R.id.mytuirey, "field 'mytuirey'");
    }

    @Override
    public void unbind(T target) {
        // Clears each of the five fields bind assigned, so the activity no longer holds the views.
        target.titlebarBack = null;
        target.titlebarTitle = null;
        target.titlebarRight = null;
        target.titlebarRe = null;
        target.mytuirey = null;
    }
}

/*
 * Connects a SelectIndustryActivity's title bar views and its refresh recycler view to the
 * matching fields, and clears those fields again. bind has to run before the activity reads the
 * fields. The fields then stay set until unbind.
 */
package com.bralario.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralario.R;
import com.bralario.weight.familiarRecyclerView.FamiliarRefreshRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;

public class SelectIndustryActivity$$ViewBinder<T extends SelectIndustryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every view is looked up as required. A layout that lacks one of these ids fails here, and
    // the quoted field name appears in the message.
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack'");
    target.titlebarBack = finder.castView(view, R.id.titlebar_back, "field 'titlebarBack'");
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    target.titlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'titlebarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_re, "field 'titlebarRe'");
    target.titlebarRe = finder.castView(view, R.id.titlebar_re, "field 'titlebarRe'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields keeps the activity from holding views after unbind.
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.titlebarRe = null;
    target.recyclerView = null;
  }
}

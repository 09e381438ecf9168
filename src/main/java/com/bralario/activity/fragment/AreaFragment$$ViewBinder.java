/*
 * Assigns an AreaFragment's back button, title, title bar and list from source and wires the back
 * button to click(); unbind nulls the four fields it set.
 */
package com.bralario.activity.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.bralario.R;

public class AreaFragment$$ViewBinder<T extends AreaFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is absent, so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'imBack' and method 'click'");
    target.imBack = finder.castView(view, R.id.titlebar_back, "field 'imBack'");
    // DebouncingOnClickListener filters out clicks arriving right after a handled one before
    // calling click().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click();
      }
    });
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'title'");
    target.title = finder.castView(view, R.id.titlebar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.titlebar_re, "field 'titlebar_re'");
    target.titlebar_re = finder.castView(view, R.id.titlebar_re, "field 'titlebar_re'");
    view = finder.findRequiredView(source, R.id.refresh_list_view, "field 'refreshListView'");
    target.refreshListView = finder.castView(view, R.id.refresh_list_view, "field 'refreshListView'");
  }

  @Override
  public void unbind(T target) {
    target.imBack = null;
    target.title = null;
    target.titlebar_re = null;
    target.refreshListView = null;
  }
}

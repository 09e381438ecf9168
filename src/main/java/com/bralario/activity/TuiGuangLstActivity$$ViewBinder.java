/*
 * Binds TuiGuangLstActivity's views by resource id and clears them again. bind finds and casts
 * five views: the title bar's back, title, container and right-hand text, plus the refreshable
 * list. unbind nulls the same five fields.
 */
package com.bralario.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bralario.R;

public class TuiGuangLstActivity$$ViewBinder<T extends TuiGuangLstActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack'");
    target.titlebarBack = finder.castView(view, R.id.titlebar_back, "field 'titlebarBack'");
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    target.titlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'titlebarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_re, "field 'titlebarRe'");
    target.titlebarRe = finder.castView(view, R.id.titlebar_re, "field 'titlebarRe'");
    // The list field receives a FamiliarRefreshRecyclerView through castView, matching its
    // declaration.
    view = finder.findRequiredView(source, R.id.tuilst, "field 'tuilst'");
    target.tuilst = finder.castView(view, R.id.tuilst, "field 'tuilst'");
    view = finder.findRequiredView(source, R.id.titlebar_right, "field 'titlebar_right'");
    target.titlebar_right = finder.castView(view, R.id.titlebar_right, "field 'titlebar_right'");
  }

  /**
   * Nulls the same five fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.titlebarRe = null;
    target.tuilst = null;
    target.titlebar_right = null;
  }
}

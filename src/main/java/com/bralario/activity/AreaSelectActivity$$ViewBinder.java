/*
 * Binds AreaSelectActivity's single content frame from its layout in bind, failing if that id is
 * absent, and sets the field back to null in unbind.
 */
package com.bralario.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bralario.R;

public class AreaSelectActivity$$ViewBinder<T extends AreaSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.content = null;
  }
}

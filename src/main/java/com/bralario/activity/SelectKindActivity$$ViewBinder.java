/*
 * Connects a SelectKindActivity's title bar views, its plain ListView and its ExpandableListView
 * to the matching fields. unbind nulls them again. bind must run before initView touches any of
 * these fields, because they stay null until then.
 */
package com.bralario.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralario.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class SelectKindActivity$$ViewBinder<T extends SelectKindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails at once if the layout lacks an id, and the message names the field.
    // castView then converts the view to the field's declared type, so a view of the wrong kind
    // for that id fails here as well.
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack'");
    target.titlebarBack = finder.castView(view, R.id.titlebar_back, "field 'titlebarBack'");
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    target.titlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'titlebarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_re, "field 'titlebarRe'");
    target.titlebarRe = finder.castView(view, R.id.titlebar_re, "field 'titlebarRe'");
    view = finder.findRequiredView(source, R.id.category_left_lstv, "field 'categoryLeftLstv'");
    target.categoryLeftLstv = finder.castView(view, R.id.category_left_lstv, "field 'categoryLeftLstv'");
    view = finder.findRequiredView(source, R.id.kind_exlst, "field 'kindExlst'");
    target.kindExlst = finder.castView(view, R.id.kind_exlst, "field 'kindExlst'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field means the activity keeps no references to its views after unbind.
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.titlebarRe = null;
    target.categoryLeftLstv = null;
    target.kindExlst = null;
  }
}

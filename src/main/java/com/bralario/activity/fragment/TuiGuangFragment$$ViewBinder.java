/*
 * Assigns TuiGuangFragment's four view fields from its layout by id, casting each to the field's
 * type, and sets the same four back to null on unbind.
 */
package com.bralario.activity.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralario.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class TuiGuangFragment$$ViewBinder<T extends TuiGuangFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    target.titlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'titlebarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_re, "field 'titlebarRe'");
    target.titlebarRe = finder.castView(view, R.id.titlebar_re, "field 'titlebarRe'");
    view = finder.findRequiredView(source, R.id.tuiguang_left_lstv, "field 'tuiguangLeftLstv'");
    target.tuiguangLeftLstv = finder.castView(view, R.id.tuiguang_left_lstv, "field 'tuiguangLeftLstv'");
    view = finder.findRequiredView(source, R.id.tuiguang_kind_exlst, "field 'tuiguangKindExlst'");
    target.tuiguangKindExlst = finder.castView(view, R.id.tuiguang_kind_exlst, "field 'tuiguangKindExlst'");
  }

  @Override
  public void unbind(T target) {
    target.titlebarTitle = null;
    target.titlebarRe = null;
    target.tuiguangLeftLstv = null;
    target.tuiguangKindExlst = null;
  }
}

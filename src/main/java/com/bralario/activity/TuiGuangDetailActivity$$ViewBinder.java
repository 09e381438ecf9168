/*
 * Binds the views of a TuiGuangDetailActivity layout to its fields, and unbinds them again. bind
 * finds each view by resource id with findRequiredView and casts it to the field's declared type.
 * unbind nulls the same eleven fields. The four title bar views come first, then the seven detail
 * views.
 */
package com.bralario.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bralario.R;

public class TuiGuangDetailActivity$$ViewBinder<T extends TuiGuangDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the target field, so a failed lookup or cast for one id is
   * reported against that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack'");
    target.titlebarBack = finder.castView(view, R.id.titlebar_back, "field 'titlebarBack'");
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    target.titlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'titlebarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_more, "field 'titlebarMore'");
    target.titlebarMore = finder.castView(view, R.id.titlebar_more, "field 'titlebarMore'");
    view = finder.findRequiredView(source, R.id.titlebar_re, "field 'titlebarRe'");
    target.titlebarRe = finder.castView(view, R.id.titlebar_re, "field 'titlebarRe'");
    view = finder.findRequiredView(source, R.id.tuidetail_cangroy, "field 'tuidetailCangroy'");
    target.tuidetailCangroy = finder.castView(view, R.id.tuidetail_cangroy, "field 'tuidetailCangroy'");
    view = finder.findRequiredView(source, R.id.tuidetail_date, "field 'tuidetailDate'");
    target.tuidetailDate = finder.castView(view, R.id.tuidetail_date, "field 'tuidetailDate'");
    // The view with id tuidetail_name goes into tuidetailName. The activity later returns it from
    // getAreaTextView.
    view = finder.findRequiredView(source, R.id.tuidetail_name, "field 'tuidetailName'");
    target.tuidetailName = finder.castView(view, R.id.tuidetail_name, "field 'tuidetailName'");
    view = finder.findRequiredView(source, R.id.tuidetail_img, "field 'tuidetailImg'");
    target.tuidetailImg = finder.castView(view, R.id.tuidetail_img, "field 'tuidetailImg'");
    // tuidetail_title is the detail body's title view, separate from the title bar's titlebarTitle
    // bound above.
    view = finder.findRequiredView(source, R.id.tuidetail_title, "field 'tuidetail_title'");
    target.tuidetail_title = finder.castView(view, R.id.tuidetail_title, "field 'tuidetail_title'");
    view = finder.findRequiredView(source, R.id.tuidetail_detail, "field 'tuidetail_detail'");
    target.tuidetail_detail = finder.castView(view, R.id.tuidetail_detail, "field 'tuidetail_detail'");
    view = finder.findRequiredView(source, R.id.tuidetail_phone, "field 'tuidetail_phone'");
    target.tuidetail_phone = finder.castView(view, R.id.tuidetail_phone, "field 'tuidetail_phone'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so none keeps a reference to the layout.
   */
  @Override public void unbind(T target) {
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.titlebarMore = null;
    target.titlebarRe = null;
    target.tuidetailCangroy = null;
    target.tuidetailDate = null;
    target.tuidetailName = null;
    target.tuidetailImg = null;
    target.tuidetail_title = null;
    target.tuidetail_detail = null;
    target.tuidetail_phone = null;
  }
}

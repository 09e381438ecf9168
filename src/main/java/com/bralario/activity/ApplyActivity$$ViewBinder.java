/*
 * Connects the nine view fields of ApplyActivity to views in its layout and releases them again.
 * bind looks up each id in the source through the finder and casts the view to the field's
 * declared type. unbind sets the same nine fields back to null, so the activity no longer holds
 * those views.
 */
package com.bralario.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bralario.R;

public class ApplyActivity$$ViewBinder<T extends ApplyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails here instead
   * of leaving a field null. The quoted string names the field in that failure message, and
   * castView fails the same way when a view does not match the field's type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack'");
    target.titlebarBack = finder.castView(view, R.id.titlebar_back, "field 'titlebarBack'");
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    target.titlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'titlebarTitle'");
    view = finder.findRequiredView(source, R.id.apply_area, "field 'applyArea'");
    target.applyArea = finder.castView(view, R.id.apply_area, "field 'applyArea'");
    view = finder.findRequiredView(source, R.id.apply_company, "field 'applyCompany'");
    target.applyCompany = finder.castView(view, R.id.apply_company, "field 'applyCompany'");
    view = finder.findRequiredView(source, R.id.apply_btn, "field 'applyBtn'");
    target.applyBtn = finder.castView(view, R.id.apply_btn, "field 'applyBtn'");
    view = finder.findRequiredView(source, R.id.apply_contact, "field 'apply_contact'");
    target.apply_contact = finder.castView(view, R.id.apply_contact, "field 'apply_contact'");
    view = finder.findRequiredView(source, R.id.apply_contactphone, "field 'apply_contactphone'");
    target.apply_contactphone = finder.castView(view, R.id.apply_contactphone, "field 'apply_contactphone'");
    view = finder.findRequiredView(source, R.id.apply_note, "field 'apply_note'");
    target.apply_note = finder.castView(view, R.id.apply_note, "field 'apply_note'");
    view = finder.findRequiredView(source, R.id.titlebar_re, "field 'titlebarRe'");
    target.titlebarRe = finder.castView(view, R.id.titlebar_re, "field 'titlebarRe'");
  }

  /**
   * Clears exactly the fields set in bind, so reading any of them after this call yields null.
   */
  @Override public void unbind(T target) {
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.applyArea = null;
    target.applyCompany = null;
    target.applyBtn = null;
    target.apply_contact = null;
    target.apply_contactphone = null;
    target.apply_note = null;
    target.titlebarRe = null;
  }
}

/*
 * Connects PayVIPActivity's eight view fields to its layout: bind looks each id up in the given
 * source and stores the view in the matching field, and unbind clears the same eight fields.
 * Binding must happen before the activity reads these fields, because initViews sets text and
 * listeners on them directly.
 */
package com.bralario.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bralario.R;

public class PayVIPActivity$$ViewBinder<T extends com.bralario.activity.PayVIPActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup. findRequiredView fails with the quoted field name in its message
    // when an id is absent, and castView converts the view to the field's declared type, so a
    // layout missing any of these ids stops binding.
    View view;
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack'");
    target.titlebarBack = finder.castView(view, R.id.titlebar_back, "field 'titlebarBack'");
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    target.titlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'titlebarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_re, "field 'titlebarRe'");
    target.titlebarRe = finder.castView(view, R.id.titlebar_re, "field 'titlebarRe'");
    view = finder.findRequiredView(source, R.id.payvip_level, "field 'payvipLevel'");
    target.payvipLevel = finder.castView(view, R.id.payvip_level, "field 'payvipLevel'");
    view = finder.findRequiredView(source, R.id.payvip_time, "field 'payvipTime'");
    target.payvipTime = finder.castView(view, R.id.payvip_time, "field 'payvipTime'");
    view = finder.findRequiredView(source, R.id.payvip_payway, "field 'payvip_payway'");
    target.payvip_payway = finder.castView(view, R.id.payvip_payway, "field 'payvip_payway'");
    view = finder.findRequiredView(source, R.id.payway_pay, "field 'paywayPay'");
    target.paywayPay = finder.castView(view, R.id.payway_pay, "field 'paywayPay'");
    view = finder.findRequiredView(source, R.id.payvip_cost, "field 'payvip_cost'");
    target.payvip_cost = finder.castView(view, R.id.payvip_cost, "field 'payvip_cost'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the activity's references to the view tree, and any later use of
    // these fields sees null.
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.titlebarRe = null;
    target.payvipLevel = null;
    target.payvipTime = null;
    target.payvip_payway = null;
    target.paywayPay = null;
    target.payvip_cost = null;
  }
}

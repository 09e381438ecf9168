/*
 * Connects the fourteen view fields of BuyVIPActivity to views in its layout and releases them
 * again. bind finds each id in the source through the finder and casts the view to the field's
 * type, in the order listed. unbind clears the same fourteen fields to null.
 */
package com.bralario.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bralario.R;

public class BuyVIPActivity$$ViewBinder<T extends BuyVIPActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with a message naming the quoted field when an id is missing, so every
   * one of these fourteen views must be in the layout. castView likewise fails when the view does
   * not match the field's type, for example if buy_pay_way is not a ListView.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buy_endtime, "field 'buy_endtime'");
    target.buy_endtime = finder.castView(view, R.id.buy_endtime, "field 'buy_endtime'");
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack'");
    target.titlebarBack = finder.castView(view, R.id.titlebar_back, "field 'titlebarBack'");
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    target.titlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'titlebarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_re, "field 'titlebarRe'");
    target.titlebarRe = finder.castView(view, R.id.titlebar_re, "field 'titlebarRe'");
    view = finder.findRequiredView(source, R.id.textview, "field 'textview'");
    target.textview = finder.castView(view, R.id.textview, "field 'textview'");
    view = finder.findRequiredView(source, R.id.buyvip_sp, "field 'buyvipSp'");
    target.buyvipSp = finder.castView(view, R.id.buyvip_sp, "field 'buyvipSp'");
    view = finder.findRequiredView(source, R.id.arrow, "field 'arrow'");
    target.arrow = finder.castView(view, R.id.arrow, "field 'arrow'");
    view = finder.findRequiredView(source, R.id.buyvip_level_re, "field 'buyvipLevelRe'");
    target.buyvipLevelRe = finder.castView(view, R.id.buyvip_level_re, "field 'buyvipLevelRe'");
    view = finder.findRequiredView(source, R.id.buyvip_buytime_sp, "field 'buyvipBuytimeSp'");
    target.buyvipBuytimeSp = finder.castView(view, R.id.buyvip_buytime_sp, "field 'buyvipBuytimeSp'");
    view = finder.findRequiredView(source, R.id.arrow2, "field 'arrow2'");
    target.arrow2 = finder.castView(view, R.id.arrow2, "field 'arrow2'");
    view = finder.findRequiredView(source, R.id.buyvip_time_re, "field 'buyvipTimeRe'");
    target.buyvipTimeRe = finder.castView(view, R.id.buyvip_time_re, "field 'buyvipTimeRe'");
    view = finder.findRequiredView(source, R.id.buyvip_pay, "field 'buyvip_pay'");
    target.buyvip_pay = finder.castView(view, R.id.buyvip_pay, "field 'buyvip_pay'");
    view = finder.findRequiredView(source, R.id.buy_pay_way, "field 'buy_pay_way'");
    target.buy_pay_way = finder.castView(view, R.id.buy_pay_way, "field 'buy_pay_way'");
    view = finder.findRequiredView(source, R.id.buyvip_total, "field 'buyvip_total'");
    target.buyvip_total = finder.castView(view, R.id.buyvip_total, "field 'buyvip_total'");
  }

  /**
   * After this call, every BuyVIPActivity getter that returns one of these views yields null, so
   * callers must not use those views once they are unbound.
   */
  @Override public void unbind(T target) {
    target.buy_endtime = null;
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.titlebarRe = null;
    target.textview = null;
    target.buyvipSp = null;
    target.arrow = null;
    target.buyvipLevelRe = null;
    target.buyvipBuytimeSp = null;
    target.arrow2 = null;
    target.buyvipTimeRe = null;
    target.buyvip_pay = null;
    target.buy_pay_way = null;
    target.buyvip_total = null;
  }
}

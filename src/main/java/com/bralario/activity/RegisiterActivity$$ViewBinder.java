/*
 * Connects RegisiterActivity's twelve view fields to its layout: bind finds each id in the source
 * and casts the view to the field's declared type, and unbind nulls the same twelve fields. The
 * lookups run in a different order from the fields in the activity. That order has no effect,
 * because each lookup stands on its own.
 */
package com.bralario.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bralario.R;

public class RegisiterActivity$$ViewBinder<T extends com.bralario.activity.RegisiterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // An id missing from the source, or a view of the wrong type, makes binding fail with the
    // quoted field name in the message. The layout must therefore hold all twelve views, including
    // the agreement text, the checkbox and the invite-code field.
    view = finder.findRequiredView(source, R.id.agreement_tv, "field 'agreement_tv'");
    target.agreement_tv = finder.castView(view, R.id.agreement_tv, "field 'agreement_tv'");
    view = finder.findRequiredView(source, R.id.reg_phone, "field 'regPhone'");
    target.regPhone = finder.castView(view, R.id.reg_phone, "field 'regPhone'");
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebar_title'");
    target.titlebar_title = finder.castView(view, R.id.titlebar_title, "field 'titlebar_title'");
    view = finder.findRequiredView(source, R.id.reg_nickname, "field 'regNickname'");
    target.regNickname = finder.castView(view, R.id.reg_nickname, "field 'regNickname'");
    view = finder.findRequiredView(source, R.id.reg_code, "field 'regCode'");
    target.regCode = finder.castView(view, R.id.reg_code, "field 'regCode'");
    view = finder.findRequiredView(source, R.id.reg_send_code, "field 'regSendCode'");
    target.regSendCode = finder.castView(view, R.id.reg_send_code, "field 'regSendCode'");
    view = finder.findRequiredView(source, R.id.reg_loginpwd, "field 'regLoginpwd'");
    target.regLoginpwd = finder.castView(view, R.id.reg_loginpwd, "field 'regLoginpwd'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.reg_btn, "field 'regBtn'");
    target.regBtn = finder.castView(view, R.id.reg_btn, "field 'regBtn'");
    view = finder.findRequiredView(source, R.id.reg_login, "field 'regLogin'");
    target.regLogin = finder.castView(view, R.id.reg_login, "field 'regLogin'");
    view = finder.findRequiredView(source, R.id.titlebar_re, "field 'titlebar_re'");
    target.titlebar_re = finder.castView(view, R.id.titlebar_re, "field 'titlebar_re'");
    view = finder.findRequiredView(source, R.id.reg_yaoqing, "field 'reg_yaoqing'");
    target.reg_yaoqing = finder.castView(view, R.id.reg_yaoqing, "field 'reg_yaoqing'");
  }

  @Override
  public void unbind(T target) {
    // After unbind none of the twelve fields refers to a view, so the activity keeps no view
    // references.
    target.agreement_tv = null;
    target.regPhone = null;
    target.titlebar_title = null;
    target.regNickname = null;
    target.regCode = null;
    target.regSendCode = null;
    target.regLoginpwd = null;
    target.checkbox = null;
    target.regBtn = null;
    target.regLogin = null;
    target.titlebar_re = null;
    target.reg_yaoqing = null;
  }
}

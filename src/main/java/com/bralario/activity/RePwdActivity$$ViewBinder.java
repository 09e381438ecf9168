/*
 * Connects RePwdActivity's eight view fields to its layout: bind finds each id in the source and
 * casts the view to the field's type, and unbind sets all eight back to null. The title bar fields
 * and the form fields are bound in the same pass, so initViews can use any of them once binding is
 * done.
 */
package com.bralario.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.bralario.R;

public class RePwdActivity$$ViewBinder<T extends com.bralario.activity.RePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is not in the source. castView
    // fails when the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.titlebar_back, "field 'titlebarBack'");
    target.titlebarBack = finder.castView(view, R.id.titlebar_back, "field 'titlebarBack'");
    view = finder.findRequiredView(source, R.id.titlebar_title, "field 'titlebarTitle'");
    target.titlebarTitle = finder.castView(view, R.id.titlebar_title, "field 'titlebarTitle'");
    view = finder.findRequiredView(source, R.id.titlebar_re, "field 'titlebarRe'");
    target.titlebarRe = finder.castView(view, R.id.titlebar_re, "field 'titlebarRe'");
    view = finder.findRequiredView(source, R.id.repwd_phone, "field 'repwdPhone'");
    target.repwdPhone = finder.castView(view, R.id.repwd_phone, "field 'repwdPhone'");
    view = finder.findRequiredView(source, R.id.repwd_code, "field 'repwdCode'");
    target.repwdCode = finder.castView(view, R.id.repwd_code, "field 'repwdCode'");
    view = finder.findRequiredView(source, R.id.repwd_send_code, "field 'repwdSendCode'");
    target.repwdSendCode = finder.castView(view, R.id.repwd_send_code, "field 'repwdSendCode'");
    view = finder.findRequiredView(source, R.id.repwd_loginpwd, "field 'repwdLoginpwd'");
    target.repwdLoginpwd = finder.castView(view, R.id.repwd_loginpwd, "field 'repwdLoginpwd'");
    view = finder.findRequiredView(source, R.id.repwd_btn, "field 'repwdBtn'");
    target.repwdBtn = finder.castView(view, R.id.repwd_btn, "field 'repwdBtn'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the activity from holding views after unbinding.
    target.titlebarBack = null;
    target.titlebarTitle = null;
    target.titlebarRe = null;
    target.repwdPhone = null;
    target.repwdCode = null;
    target.repwdSendCode = null;
    target.repwdLoginpwd = null;
    target.repwdBtn = null;
  }
}

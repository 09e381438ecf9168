/*
 * Assigns the login screen's phone and password fields, the forgot-password and register links,
 * and the login button from the layout into LoginActivity. unbind clears them again. A missing or
 * wrongly typed id fails in bind and names the field.
 */
package com.bralario.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bralario.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.loginPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.login_phone, "field 'loginPhone'"), R.id.login_phone, "field 'loginPhone'");
        target.loginPwd = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.login_pwd, "field 'loginPwd'"), R.id.login_pwd, "field 'loginPwd'");
        target.loginForgetPwd = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.login_forget_pwd, "field 'loginForgetPwd'"), R.id.login_forget_pwd, "field 'loginForgetPwd'");
        target.loginBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn'"), R.id.login_btn, "field 'loginBtn'");
        target.loginReg = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.login_reg, "field 'loginReg'"), R.id.login_reg, "field 'loginReg'");
    }

    @Override
    public void unbind(T target) {
        // These are the same five fields bind sets, cleared so the activity drops its view
        // references.
        target.loginPhone = null;
        target.loginPwd = null;
        target.loginForgetPwd = null;
        target.loginBtn = null;
        target.loginReg = null;
    }
}

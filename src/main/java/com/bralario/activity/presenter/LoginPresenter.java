/*
 * Validates the login form, sends the credentials with the device id, and on success records the
 * session and closes the screen. The phone number is checked before the password, and the first
 * failure stops with a toast before any request is made.
 */
package com.bralario.activity.presenter;

import android.os.Build;
import android.support.annotation.RequiresApi;

import cn.jpush.android.api.JPushInterface;

import com.bralario.R;
import com.bralario.activity.view.LoginFormProvider;
import com.bralario.api.ApiManager;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.util.AppConstants;
import com.bralario.util.AppUtils;
import com.bralario.util.LogUtil;
import com.bralario.util.PrefStore;

public class LoginPresenter extends BasePresenter<LoginFormProvider> {
    PrefStore prefs = new PrefStore(activity);

    public LoginPresenter(BaseActivity activity) {
        super(activity);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void login() {
        // Both fields are trimmed before checking, so a password made only of spaces is rejected
        // as empty.
        final String mobile = getView().getMobileEditText().getText().toString().trim();
        final String password = getView().getPasswordEditText().getText().toString().trim();
        String deviceId = AppUtils.getDeviceId(activity);
        if (!AppUtils.isPhoneNumber(mobile)) {
            AppUtils.showToast("请输入正确的手机号");
            return;
        }
        if (password.isEmpty()) {
            AppUtils.showToast("请输入密码");
            return;
        }
        activity.showProgressDialog(AppUtils.getString(R.string.please_wait));
        ApiManager.getInstance().login(mobile, password, deviceId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(userBean -> {
                    activity.dismissProgressDialog();
                    // An error code of 0 means success; any other value shows the server's message
                    // and leaves the stored values untouched.
                    if (userBean.getError() == 0) {
                        // The phone number becomes the push alias and push is resumed before the
                        // mobile, password and token are saved for later requests.
                        AppConstants.setPushAlias(mobile);
                        JPushInterface.resumePush(activity);
                        prefs.putValue("mobile", mobile);
                        prefs.putValue("password", password);
                        prefs.putValue("token", userBean.getResult().getToken());
                        AppUtils.showToast("登录成功");
                        activity.finish();
                    } else {
                        AppUtils.showToast(userBean.getMsg());
                    }
                }, e -> {
                    onLoginError(e);
                });
    }

    private void onLoginError(Throwable e) {
        activity.dismissProgressDialog();
        AppUtils.showToast(e.getLocalizedMessage());
        LogUtil.e(e.getLocalizedMessage());
    }
}

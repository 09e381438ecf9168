/*
 * Drives sign-up: it validates the registration form, requests an SMS code with a one-minute
 * countdown on the send button, and on success stores the session and opens the main screen.
 * sendCode disables the button and starts a countdown thread whose messages countdownHandler
 * applies on the main thread, while the SMS request runs alongside. register checks nickname,
 * phone, code, password and agreement in that order and stops at the first failure with a toast.
 */
package com.bralario.activity.presenter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;

import cn.jpush.android.api.JPushInterface;

import com.bralario.R;
import com.bralario.activity.LoginActivity;
import com.bralario.activity.MainActivity;
import com.bralario.activity.view.FormViewProvider;
import com.bralario.api.ApiManager;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.util.AppConstants;
import com.bralario.util.AppUtils;
import com.bralario.util.LogUtil;
import com.bralario.util.PrefStore;

public class RegisterPresenter extends BasePresenter<FormViewProvider> {
    PrefStore prefs = new PrefStore(activity);

    public RegisterPresenter(BaseActivity activity) {
        super(activity);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void register() {
        final String nickname = getView().getNicknameEditText().getText().toString().trim();
        final String mobile = getView().getMobileEditText().getText().toString().trim();
        final String code = getView().getCodeEditText().getText().toString().trim();
        final String password = getView().getPasswordEditText().getText().toString().trim();
        // Trimmed like the other fields but never validated, so an empty invite code is sent as an
        // empty string.
        final String parentCode = getView().getInviteCodeEditText().getText().toString().trim();
        boolean isChecked = getView().getAgreementCheckBox().isChecked();
        String deviceId = AppUtils.getDeviceId(activity);
        if (nickname.isEmpty()) {
            AppUtils.showToast("请输入昵称");
            return;
        }
        if (!AppUtils.isPhoneNumber(mobile)) {
            AppUtils.showToast("请输入正确的手机号");
            return;
        }
        if (code.isEmpty()) {
            AppUtils.showToast("请输入验证码");
            return;
        }
        if (password.isEmpty()) {
            AppUtils.showToast("请输入密码");
            return;
        }
        // Checked last, so the agreement message appears only once every field passes its own
        // check.
        if (!isChecked) {
            AppUtils.showToast("请先同意用户协议");
            return;
        }
        activity.showProgressDialog(AppUtils.getString(R.string.please_wait));
        ApiManager.getInstance().register(parentCode, nickname, mobile, code, password, deviceId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(registerBean -> {
                    activity.dismissProgressDialog();
                    if (registerBean.getError() == 0) {
                        // As in login: the phone becomes the push alias, push resumes, and the
                        // mobile, password and token are saved for later requests.
                        AppConstants.setPushAlias(mobile);
                        JPushInterface.resumePush(activity);
                        prefs.putValue("mobile", mobile);
                        prefs.putValue("password", password);
                        prefs.putValue("token", registerBean.getResult().getToken());
                        AppUtils.showToast("注册成功");
                        // MainActivity starts before the login screen and this one close, so the
                        // user lands on the main screen.
                        startActivity(MainActivity.class);
                        // Skipped when currentActivity is null; this screen still finishes below.
                        if (LoginActivity.currentActivity != null)
                            LoginActivity.currentActivity.finish();
                        activity.finish();
                    } else {
                        AppUtils.showToast(registerBean.getMsg());
                    }

                }, e -> {
                    onError(e);
                });
    }

    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void sendCode() {
        final String mobile = getView().getMobileEditText().getText().toString().trim();
        if (!AppUtils.isPhoneNumber(mobile)) {
            AppUtils.showToast("请输入正确的手机号");
            return;
        }
        // The button stays disabled for the full countdown, whether or not the SMS request
        // succeeds.
        getView().getSendCodeTextView().setEnabled(false);
        getView().getSendCodeTextView().setTextColor(activity.getResources().getColor(R.color.textgray2));
        getView().getSendCodeTextView().setBackground(activity.getResources().getDrawable(R.mipmap.reg_bg3));
        new Thread(new RegisterCountdownThread()).start();
        activity.showProgressDialog(AppUtils.getString(R.string.please_wait));
        ApiManager.getInstance().sendSmsCode(mobile)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(getverificationBean -> {
                    activity.dismissProgressDialog();
                    if (getverificationBean.getError() == 0) {
                        AppUtils.showToast("验证码发送成功");
                    } else {
                        AppUtils.showToast(getverificationBean.getMsg());
                    }
                }, e -> {
                    onError(e);
                });
    }

    private void onError(Throwable e) {
        LogUtil.e(e.getLocalizedMessage());
        AppUtils.showToast(e.getLocalizedMessage());
        activity.dismissProgressDialog();
    }

    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        @Override
        @SuppressLint("ResourceAsColor")
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    // msg.obj carries the remaining seconds as a boxed int, shown in front of the
                    // label.
                    if (getView() != null)
                        getView().getSendCodeTextView().setText(msg.obj.toString() + "s" + "获取验证码");
                    break;
                case MSG_COUNTDOWN_FINISH:
                    if (getView() == null)
                        break;
                    // Restores the text, enabled state, white color and background that sendCode
                    // changed.
                    getView().getSendCodeTextView().setText("发送验证码");
                    getView().getSendCodeTextView().setEnabled(true);
                    getView().getSendCodeTextView().setTextColor(activity.getResources().getColor(R.color.white));
                    getView().getSendCodeTextView().setBackground(activity.getResources().getDrawable(R.mipmap.reg_bg2));
                    break;
            }
        }
    };

    private static final int MSG_COUNTDOWN = 100;
    private static final int MSG_COUNTDOWN_FINISH = 101;

    // Posts the remaining seconds once per second, then signals the end of the countdown; it
    // stops early once the screen is closed and its view detached
    private class RegisterCountdownThread extends Thread {
        @Override
        public void run() {
            // Counts down from 61. Each pass sleeps one second and then sends the decremented
            // value, so the first message carries 60 and the last carries 0.
            int i = 61;
            // When the loop ends early the finish message is still sent, and the handler's null
            // check makes it a no-op.
            while (i > 0 && getView() != null) {
                try {
                    Thread.sleep(1000);
                    i--;
                    android.os.Message msg = new android.os.Message();
                    msg.what = MSG_COUNTDOWN;
                    msg.obj = i;
                    countdownHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    // An interrupt skips the decrement, so the same second repeats.
                    e.printStackTrace();
                }
            }
            countdownHandler.sendEmptyMessage(MSG_COUNTDOWN_FINISH);
        }
    }
}

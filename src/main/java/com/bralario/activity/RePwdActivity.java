/*
 * Password-reset screen. It exposes its phone, code, send-code and new-password views through
 * EditFormProvider so that ForgetPasswordPresenter, built with this activity, can read them. It
 * forwards the send-code and reset button clicks to that presenter.
 */
package com.bralario.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bralario.R;
import com.bralario.activity.presenter.ForgetPasswordPresenter;
import com.bralario.activity.view.EditFormProvider;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.zhy.autolayout.AutoRelativeLayout;

import qiu.niorgai.StatusBarCompat;

/**
 * 找回密码
 */
public class RePwdActivity extends BaseActivity implements EditFormProvider {
    @Bind(R.id.titlebar_back)
    ImageView titlebarBack;
    @Bind(R.id.titlebar_title)
    TextView titlebarTitle;
    @Bind(R.id.titlebar_re)
    AutoRelativeLayout titlebarRe;
    @Bind(R.id.repwd_phone)
    EditText repwdPhone;
    @Bind(R.id.repwd_code)
    EditText repwdCode;
    @Bind(R.id.repwd_send_code)
    TextView repwdSendCode;
    @Bind(R.id.repwd_loginpwd)
    EditText repwdLoginpwd;
    @Bind(R.id.repwd_btn)
    Button repwdBtn;
    @Override
    protected int getLayoutId() {
        return R.layout.repwd;
    }

    @Override
    public EditText getMobileEditText() {
        return repwdPhone;
    }

    @Override
    public EditText getCodeEditText() {
        return repwdCode;
    }

    @Override
    public TextView getSendCodeTextView() {
        return repwdSendCode;
    }

    @Override
    public EditText getPasswordEditText() {
        return repwdLoginpwd;
    }

    /**
     * Goes through newPresenter so a subclass can supply a different ForgetPasswordPresenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void initViews() {
        // The base setup runs before the title bar and listeners are configured here.
        super.initViews();
        titlebarTitle.setText("找回密码");
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue));
        titlebarRe.setBackground(getResources().getDrawable(R.color.blue));
        titlebarBack.setVisibility(View.VISIBLE);
        titlebarBack.setOnClickListener((view) -> {
            finish();
        });
        // These casts need presenter to be a ForgetPasswordPresenter, which is the type
        // newPresenter returns.
        repwdSendCode.setOnClickListener(view -> ((ForgetPasswordPresenter) presenter).sendCode());
        repwdBtn.setOnClickListener(view -> ((ForgetPasswordPresenter) presenter).resetPassword());
    }


    /**
     * Passes this activity as the form provider.
     */
    protected ForgetPasswordPresenter newPresenter() {
        return new ForgetPasswordPresenter(this);
    }
}

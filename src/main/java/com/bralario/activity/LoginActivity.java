/*
 * Login screen: it binds the phone and password inputs and the action links, then hands the login
 * work to a LoginPresenter. The presenter is built with this activity as its LoginFormProvider,
 * and the three getters at the bottom expose the inputs and submit button to it. Register and
 * forgot-password open their own screens, and back simply closes this one.
 */
package com.bralario.activity;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.bralario.R;
import com.bralario.activity.presenter.LoginPresenter;
import com.bralario.activity.view.LoginFormProvider;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;

public class LoginActivity extends BaseActivity implements LoginFormProvider {


    /**
     * Static and set in initView, so other code can reach the login screen while it exists.
     */
    public static Activity currentActivity = null;
    @Bind(R.id.login_phone)
    EditText loginPhone;
    @Bind(R.id.login_pwd)
    EditText loginPwd;
    @Bind(R.id.login_forget_pwd)
    TextView loginForgetPwd;
    @Bind(R.id.login_btn)
    Button loginBtn;
    @Bind(R.id.login_reg)
    TextView loginReg;

    @Override
    protected BasePresenter createPresenter() {
        return createLoginPresenter();
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initView() {
        super.initView();
        currentActivity = this;

        loginBtn.setOnClickListener(view -> {
            openActivity(MainActivity.class);
            finish();
        });


        /*注册*/
        loginReg.setOnClickListener(view -> openActivity(RegisiterActivity.class));
        // A tap on login calls the presenter. The presenter received this activity as its
        // LoginFormProvider and reaches the phone and password through the getters below.
        loginBtn.setOnClickListener((view) -> {
            ((LoginPresenter) presenter).login();
        });

        /*忘记密码*/
        loginForgetPwd.setOnClickListener((view) -> openActivity(RePwdActivity.class));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press event is handled here, because repeats from a held key are
        // passed to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    protected LoginPresenter createLoginPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public EditText getMobileEditText() {
        return loginPhone;
    }


    @Override
    public EditText getPasswordEditText() {
        return loginPwd;
    }

    @Override
    public Button getSubmitButton() {
        return loginBtn;
    }
}

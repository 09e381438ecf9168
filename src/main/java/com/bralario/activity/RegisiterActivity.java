/*
 * Registration screen. It exposes its nickname, phone, code, password, invite-code, agreement and
 * button views through FormViewProvider so that RegisterPresenter, built with this activity, can
 * read them. The send-code and register clicks go to that presenter. initViews also pushes the
 * title bar down below the status bar and links the agreement text to a web page.
 */
package com.bralario.activity;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bralario.R;
import com.bralario.activity.presenter.RegisterPresenter;
import com.bralario.activity.view.FormViewProvider;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.bralario.util.AppConstants;
import com.bralario.util.AppUtils;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 注册
 */
public class RegisiterActivity extends BaseActivity implements FormViewProvider {
    private static final String TAG = "RegisiterActivity";
    @Bind(R.id.reg_nickname)
    EditText regNickname;
    @Bind(R.id.reg_phone)
    EditText regPhone;
    @Bind(R.id.reg_code)
    EditText regCode;
    @Bind(R.id.reg_send_code)
    TextView regSendCode;
    @Bind(R.id.reg_loginpwd)
    EditText regLoginpwd;
    @Bind(R.id.reg_btn)
    Button regBtn;
    @Bind(R.id.reg_login)
    TextView regLogin;
    @Bind(R.id.titlebar_re)
    AutoRelativeLayout titlebar_re;
    @Bind(R.id.titlebar_title)
    TextView titlebar_title;
    @Bind(R.id.reg_yaoqing)
    EditText reg_yaoqing;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.agreement_tv)
    TextView agreement_tv;
    Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regisiter;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initViews() {
        super.initViews();
        context=this;
        // Height read from AppUtils; a value of zero selects the fallback margin below.
        int statusBarHeight=AppUtils.statusBarHeight;

        // The title bar's top margin is the status bar height when it is known, so 72 gives a 72px
        // margin. Otherwise it is the home_searchbar_height dimension, truncated to whole pixels.
        // Both branches need titlebar_re's layout params to be RelativeLayout.LayoutParams, or the
        // cast throws.
        if (statusBarHeight!=0){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titlebar_re.getLayoutParams();
            layoutParams.setMargins(0,statusBarHeight,0,0);
            titlebar_re.setLayoutParams(layoutParams);
        }else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titlebar_re.getLayoutParams();
            layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.home_searchbar_height),0,0);
            titlebar_re.setLayoutParams(layoutParams);
        }
        titlebar_title.setText("注册");
        // The login link simply closes this screen.
        regLogin.setOnClickListener(view -> finish());
        // Both casts need presenter to be a RegisterPresenter, the type newPresenter returns.
        regSendCode.setOnClickListener(view -> ((RegisterPresenter) presenter).sendCode());
        regBtn.setOnClickListener(view -> ((RegisterPresenter) presenter).register());
        agreement_tv.setOnClickListener(v -> {
            // Opens the page at AppConstants.userProtocol, titled with the agreement string.
            openWebPage(AppConstants.userProtocol, AppUtils.getString(R.string.agreement));
        });
    }

    /**
     * Overridable factory used by createPresenter; it passes this activity as the form provider.
     */
    protected RegisterPresenter newPresenter() {
        return new RegisterPresenter(this);
    }
    @Override
    public EditText getNicknameEditText() {
        return regNickname;
    }

    @Override
    public EditText getMobileEditText() {
        return regPhone;
    }

    @Override
    public EditText getCodeEditText() {
        return regCode;
    }

    @Override
    public EditText getPasswordEditText() {
        return regLoginpwd;
    }

    /**
     * Returns the invite-code field. Each of these getters returns its bound view unchanged.
     */
    @Override
    public EditText getInviteCodeEditText() {
        return reg_yaoqing;
    }

    @Override
    public TextView getSendCodeTextView() {
        return regSendCode;
    }

    @Override
    public CheckBox getAgreementCheckBox() {
        return checkbox;
    }

    @Override
    public Button getRegisterButton() {
        return regBtn;
    }
}

/*
 * Shows the agent application form and hands its submission to ApplyPresenter. The base activity
 * gets the layout id and the presenter through the overridden hooks, and initView then styles the
 * title bar and wires the back and submit buttons. The activity passes itself to the presenter and
 * exposes the five form fields through the EditTextProvider getters. Those getters return the
 * bound views, so they are only meaningful while the views are bound.
 */
package com.bralario.activity;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bralario.R;
import com.bralario.activity.presenter.ApplyPresenter;
import com.bralario.activity.view.EditTextProvider;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;
import com.zhy.autolayout.AutoRelativeLayout;

import qiu.niorgai.StatusBarCompat;

/**
 * 代理申请页面
 */
public class ApplyActivity extends BaseActivity implements EditTextProvider {
    private static final String TAG = "ApplyActivity";

    @Bind(R.id.apply_area)
    EditText applyArea;
    @Bind(R.id.apply_company)
    EditText applyCompany;
    @Bind(R.id.apply_contact)
    EditText apply_contact;
    @Bind(R.id.apply_contactphone)
    EditText apply_contactphone;
    @Bind(R.id.apply_note)
    EditText apply_note;

    @Bind(R.id.apply_btn)
    Button applyBtn;

    @Bind(R.id.titlebar_title)
    TextView titlebarTitle;
    @Bind(R.id.titlebar_back)
    ImageView titlebarBack;

    @Bind(R.id.titlebar_re)
    AutoRelativeLayout titlebarRe;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter, so a subclass can supply a different ApplyPresenter without
        // overriding this hook.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.apply_layout;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void initView() {
        titlebarTitle.setText("代理申请");
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.blue));
        // The title bar background uses the same blue as the status bar set just above, so the two
        // form one strip.
        titlebarRe.setBackground(getResources().getDrawable(R.color.blue));
        titlebarBack.setVisibility(View.VISIBLE);
        titlebarBack.setOnClickListener(v -> finish());
        // The cast to ApplyPresenter holds as long as the presenter field is the object
        // createPresenter returned, which newPresenter's return type makes an ApplyPresenter.
        applyBtn.setOnClickListener(v -> ((ApplyPresenter) presenter).submit());
    }

    protected ApplyPresenter newPresenter() {
        return new ApplyPresenter(this);
    }

    @Override
    public EditText getAreaEditText() {
        return applyArea;
    }

    @Override
    public EditText getCompanyEditText() {
        return applyCompany;
    }

    @Override
    public EditText getContactEditText() {
        return apply_contact;
    }

    @Override
    public EditText getContactPhoneEditText() {
        return apply_contactphone;
    }

    @Override
    public EditText getNoteEditText() {
        return apply_note;
    }
}

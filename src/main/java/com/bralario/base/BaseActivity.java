/*
 * Subclasses supply only a layout id and a presenter. Binding and presenter attachment happen
 * before the hooks, so every hook can use views and the presenter. It also keeps two
 * non-cancelable progress dialogs, made on first use, and helpers that start activities and the
 * web page screen. On destroy it closes both dialogs and detaches the presenter.
 */
package com.bralario.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.bralario.activity.WebViewActivity;

import butterknife.ButterKnife;

/**
 * MVP base activity: sets the layout, binds views, attaches the presenter and then runs the three
 * hooks init, initView and initViews in that order.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected BasePresenter presenter;
    private ProgressDialog loadingDialog;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must come after setContentView, because binding looks up views in the layout that was
        // just set.
        ButterKnife.bind(this);
        presenter = createPresenter();
        // A null presenter, as WebViewActivity returns, skips attachView here and detachView in
        // onDestroy.
        if (presenter != null) {
            presenter.attachView(this);
        }
        init();
        initView();
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract BasePresenter createPresenter();

    public void init() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void showLoading(String msg) {
        // One dialog is made and then reused. setCancelable(false) stops back from closing it, so
        // every showLoading needs a matching hideLoading.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Closes the same dialog as hideLoading.
     */
    public void dismissLoading() {
        hideLoading();
    }

    public void showProgressDialog(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /**
     * Does the same as startForResult; it overloads the framework's startActivityForResult by
     * argument type.
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void openWebPage(String url, String title) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Dialogs are closed with the window so a late dismiss from a presenter is a no-op. Views
        // stay bound: subclasses such as ReleaseInfoActivity use them after super.onDestroy().
        hideLoading();
        dismissProgressDialog();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}

/*
 * onCreateView binds views and attaches a presenter before initView gets the inflated root.
 * onDestroyView undoes both, so the presenter and bindings last only as long as the view.
 * createPresenter is reached through getPresenter, which subclasses may override. The activity
 * helpers go through getActivity, so they need the fragment attached.
 */
package com.bralario.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralario.activity.WebViewActivity;

import butterknife.ButterKnife;

/**
 * MVP base fragment: inflates the layout, binds views, attaches the fragment as the presenter's
 * view and then calls initView. Loading is shown by the host BaseActivity.
 */
public abstract class BaseFragment extends Fragment {
    protected BasePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // Runs on every onCreateView, so a recreated view gets a new presenter through
        // getPresenter.
        presenter = getPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView(view);
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract BasePresenter createPresenter();

    protected BasePresenter getPresenter() {
        return createPresenter();
    }

    public void initView(View contentView) {
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityAndFinish(Class<?> cls) {
        openActivity(cls);
        // getActivity returns null once the fragment is detached, so this must run while it is
        // attached.
        getActivity().finish();
    }

    /**
     * Started from the fragment, so the result comes back to this fragment's onActivityResult.
     */
    public void openActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }

    public void openWebPage(String url, String title) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Casts the host activity, so this throws ClassCastException unless the fragment sits in a
     * BaseActivity.
     */
    public void hideLoading() {
        ((BaseActivity) getActivity()).hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.detachView();
        }
    }
}

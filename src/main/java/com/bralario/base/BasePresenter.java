/*
 * Gives MVP presenters a host activity for starting screens and a view slot that the owner fills
 * with attachView and empties with detachView. Screen starts and links always go through the
 * activity, never the view, so they still work while no view is attached.
 */
package com.bralario.base;

import android.content.Intent;
import android.os.Bundle;

import com.bralario.activity.WebViewActivity;

/**
 * MVP presenter base. activity is the host that shows loading and starts screens; the view is
 * whatever was attached (the activity itself or one of its fragments) and is null once detached.
 */
public abstract class BasePresenter<V> {
    protected BaseActivity activity;
    /**
     * Null before attachView and after detachView, so every getView() caller must check for null
     * first.
     */
    private V view;

    public BasePresenter(BaseActivity activity) {
        this.activity = activity;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    public void openLink(String url, String title) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
}

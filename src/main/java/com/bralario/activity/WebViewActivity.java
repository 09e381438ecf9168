/*
 * Loads the page given in the "url" extra into a WebView and titles the screen from the "title"
 * extra. BaseActivity.openWebPage and BaseFragment.openWebPage put both extras. The back button
 * finishes this activity.
 */
package com.bralario.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bralario.R;
import com.bralario.base.BaseActivity;
import com.bralario.base.BasePresenter;

/**
 * Shows the "url" extra in a WebView under the title bar, with the "title" extra and a back button.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.webview_layout;
    }

    @Override
    public void initViews() {
        View back = findViewById(R.id.titlebar_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.titlebar_title)).setText(getIntent().getStringExtra("title"));

        WebView webView = findViewById(R.id.webview);
        // JavaScript is turned on because a WebView leaves it off by default, and pages that rely
        // on scripts would not work without it.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter, so BaseActivity skips both attachView and detachView for this
        // screen.
        return null;
    }
}

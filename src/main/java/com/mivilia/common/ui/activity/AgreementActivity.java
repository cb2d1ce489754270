/*
 * Shows a web page under a title bar with a back button; the title and the address come from the
 * launching intent's "title" and "h5Path" extras.
 */
package com.mivilia.common.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivilia.common.R;
import com.mivilia.common.base.BaseActivity;

/**
 * The user agreement or privacy policy (route /common/agreement): the page at "h5Path" under the
 * title "title".
 */
public class AgreementActivity extends BaseActivity {
    private WebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Made in code and added to the fl_web frame, so this screen owns the instance that
        // onDestroy destroys.
        mWebView = new WebView(this);
        // Setting a plain WebViewClient makes links load inside this WebView instead of being
        // handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        ((FrameLayout) findViewById(R.id.fl_web)).addView(mWebView);
        mWebView.loadUrl(getIntent().getStringExtra("h5Path"));
    }

    @Override
    protected void onDestroy() {
        // Frees the page and its resources before the activity itself is torn down.
        mWebView.destroy();
        super.onDestroy();
    }
}

/*
 * Uses a code-built WebView as the whole content view and loads the URL from the launching intent.
 */
package com.Elmetec.Adsdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A full-screen page for the url extra; Back walks the page's history when canGoBack is true.
 */
public class JmadUserinfoActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this view instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Without the flag, Back closes the page at once even when history exists.
        if (getIntent().getBooleanExtra("canGoBack", false) && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}

/*
 * Shows the payment HTML passed in the "html" extra in a WebView with JavaScript enabled, under a
 * 支付 top bar.
 */
package com.dalvevan.qljr.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvevan.qljr.R;

/**
 * Online payment page given as HTML in the "html" extra.
 */
public class OtherPayWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setC(R.layout.activity_web);
        setTopBar("支付");
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        // With a null base URL the page loads as about:blank, so relative links in the HTML have
        // no base to resolve against.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("html"), "text/html", "utf-8", null);
    }
}

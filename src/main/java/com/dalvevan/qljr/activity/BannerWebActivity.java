package com.dalvevan.qljr.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvevan.qljr.R;

/**
 * Web page named by the "url" extra, under a top bar showing the "title" extra.
 */
public class BannerWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setC(R.layout.activity_web);
        setTopBar(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.webview);
        // Scripts on the loaded page run.
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen instead of a browser.
        webView.setWebViewClient(new WebViewClient());
        // The page from the "url" extra loads inside this screen.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

package com.dalvevan.qljr.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvevan.qljr.R;
import com.dalvevan.qljr.config.AppConst;

/**
 * Wap payment page from the "pay_url" extra. When the page sends the browser to the app's pay
 * callback, that URL's "result" parameter is returned as "pay_result" and the screen closes.
 */
public class PayWebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setC(R.layout.activity_web);
        setTopBar("支付");
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A prefix match, so the callback URL is caught together with its query.
                if (url.startsWith(AppConst.WAP_PAY_CALLBCK_PRODUCTION)) {
                    Intent data = new Intent();
                    // If "result" is absent from the URL, "pay_result" is null.
                    data.putExtra("pay_result", Uri.parse(url).getQueryParameter("result"));
                    setResult(RESULT_OK, data);
                    finish();
                    // Returning true keeps the WebView from loading the callback URL.
                    return true;
                }
                // Any other URL loads in this WebView.
                return false;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("pay_url"));
    }
}

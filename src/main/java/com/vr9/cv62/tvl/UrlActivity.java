/*
 * A full-screen web page: a status-bar spacer, a back button that finishes, and a WebView with
 * JavaScript on. The WebView loads the url saved under myUrl, or an empty url when none was saved.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.vr9.cv62.tvl.base.BaseActivity;

/**
 * Shows the page stored under "myUrl".
 */
public class UrlActivity extends BaseActivity {
    public WebView webView;

    @Override
    public int getLayout() {
        return R.layout.activity_url;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(findViewById(R.id.iv_screen));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(PreferenceUtil.getString("myUrl", ""));
    }
}

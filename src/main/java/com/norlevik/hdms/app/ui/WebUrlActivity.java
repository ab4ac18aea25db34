package com.norlevik.hdms.app.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norlevik.hdms.app.R;

/**
 * Shows one web page (agreements, links in posts) under a title; both come from the intent.
 */
public class WebUrlActivity extends BaseActivity {

    public static final String Intent_WebUrlActivity_Title = "Intent_WebUrlActivity_Title";
    public static final String Intent_WebUrlActivity_Url = "Intent_WebUrlActivity_Url";

    protected WebView webView;

    @Override
    protected int getLayoutResource() {
        return R.layout.web_url_layout;
    }

    @Override
    protected void bindView() {
        webView = findViewById(R.id.web_url_webview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(titleExtra()));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgressDialog();
            }
        });

        String url = getIntent().getStringExtra(urlExtra());
        if (url == null || url.length() == 0) {
            showEmpty(webView);
        } else {
            startProgressDialog("", true);
            webView.loadUrl(url);
        }
    }

    /** Name of the title extra; screens that open a page under their own extras override these. */
    protected String titleExtra() {
        return Intent_WebUrlActivity_Title;
    }

    protected String urlExtra() {
        return Intent_WebUrlActivity_Url;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

package com.norlevik.hdms.app.ui.main.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.StateApplication;

import java.util.Locale;

/**
 * 年度报告: the user's annual report page; a message may name its own report link.
 */
public class AnnualReportFragment extends BaseFragment {

    private View rootView;
    private WebView webView;
    private String linkUrl;

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.annual_report_layout, null);
        Toolbar toolbar = rootView.findViewById(R.id.cobo_toolbar);
        setFragmentTitle("年度报告", toolbar);
        webView = rootView.findViewById(R.id.annual_report_webview);
        initView();
        return rootView;
    }

    @Override
    protected void initView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgressDialog();
            }
        });
        super.initView();
    }

    @Override
    protected void loadData() {
        super.loadData();
        String url = linkUrl;
        if (url == null || url.length() == 0) {
            url = String.format(Locale.CHINA, "%s/static/ng/index.html#/annualReport;included=app;token=%s", "https://app.example", StateApplication.getUserToken());
        }
        startProgressDialog();
        webView.loadUrl(url);
    }
}

package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView for rich-text descriptions from the server.
 */
public class TTWebView extends WebView {

    public TTWebView(Context context) {
        super(context);
    }

    public TTWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows an HTML fragment in a page fitted to the screen width, images shrunk to fit. */
    public void loadDataWithBaseDes(String des) {
        String html = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=0\" />"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + (des == null ? "" : des) + "</body></html>";
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}

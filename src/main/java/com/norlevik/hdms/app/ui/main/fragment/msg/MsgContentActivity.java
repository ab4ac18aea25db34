/*
 * Shows one message's HTML content in a web view. The title and content come from intent extras
 * under the two public keys.
 */
package com.norlevik.hdms.app.ui.main.fragment.msg;

import android.os.Bundle;
import android.webkit.WebView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;

public class MsgContentActivity extends BaseActivity {
    public static final String Intent_MsgContentActivity_content = "Intent_MsgContentActivity_content";
    public static final String Intent_MsgContentActivity_title = "Intent_MsgContentActivity_title";
    /**
     * The content string is rendered as HTML text decoded as UTF-8.
     */
    final static String mimeType = "text/html";
    final static String encoding = "utf-8";
    private String msgContent;
    private WebView msgContentWebview;

    @Override
    protected int getLayoutResource() {
        return R.layout.message_content_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the caller sets no title extra, setTitle receives null.
        setTitle(getIntent().getStringExtra(Intent_MsgContentActivity_title));
        msgContent = getIntent().getStringExtra(Intent_MsgContentActivity_content);
        // msgContentWebview is assigned only in bindView, so bindView must have run inside
        // super.onCreate. A null base URL loads the content as about:blank, so relative links have
        // nothing to resolve against.
        msgContentWebview.loadDataWithBaseURL(null, msgContent, mimeType, encoding, null);
    }

    @Override
    protected void bindView() {
        msgContentWebview = (WebView) findViewById(R.id.msg_content_webview);
    }
}

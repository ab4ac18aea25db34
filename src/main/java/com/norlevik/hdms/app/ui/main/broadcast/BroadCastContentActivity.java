/*
 * Takes a broadcast's id and name from the launching Intent, fetches its detail and shows the
 * content in a WebView. The body returned by getBroadCastDetail is wrapped in a fixed HTML page
 * with viewport settings, a stylesheet and a script, then loaded as data. Link taps are
 * intercepted. Tile links are parsed into a TopTileItem and passed to HomeUtil, and any other URL
 * is loaded in the same WebView.
 */
package com.norlevik.hdms.app.ui.main.broadcast;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.BroadCast;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItem;
import com.norlevik.hdms.app.ui.main.home.util.HomeUtil;
import com.norlevik.hdms.app.util.ToastUtil;

public class BroadCastContentActivity extends BaseActivity {

    /**
     * Extra keys read in onCreate; BaseBroadCastFragment fills both when a row is tapped.
     */
    public static final String Intent_BroadCastContentActivity_id = "Intent_BroadCastContentActivity_id";
    public static final String Intent_BroadCastContentActivity_name = "Intent_BroadCastContentActivity_name";

    private WebView msgContentWebview;
    private String eid;
    /**
     * Passed to loadDataWithBaseURL; the encoding matches the charset meta in the generated page.
     */
    static final String mimeType = "text/html";
    static final String encoding = "utf-8";

    protected int getLayoutResource() {
        return R.layout.message_content_layout;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        msgContentWebview = (WebView) findViewById(R.id.msg_content_webview);

        eid = getIntent().getStringExtra(Intent_BroadCastContentActivity_id);
        String name = getIntent().getStringExtra(Intent_BroadCastContentActivity_name);
        // A missing name becomes an empty title, and a successful reply replaces it with the
        // detail's title.
        name = TextUtils.isEmpty(name) ? "" : name;
        setTitle(name);
        setTitleShowMoreEnable();
        // The dialog is dismissed first thing in the callback, whatever the result.
        startProgressDialog("", false);
        ApiManager.getInstance().getBroadCastDetail(eid, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                Object obj = netResult.getObject();
                // Any object other than a BroadCast counts as failure, and a toast appears only
                // when the status code equals NetResult.ERROR_CODE, so other failures show
                // nothing.
                if (obj instanceof BroadCast) {
                    BroadCast item = (BroadCast) obj;
                    String html = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n" +
                            "\t<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n" +
                            "\t<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=0\" />\n" +
                            "\t<meta name=\"format-detection\" content=\"telephone=no\">" +
                            "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + "https://learning.example" + "/static/ec-lib.min.css\">" +
                            "<script src=\"" + "https://learning.example" + "/static/ec-lib.min.js\"></script>" +
                            "</head><body>"
                            + item.getContent() + "</body></html>";
                    // With a null base URL the page has no server base, so its stylesheet and
                    // script are referenced by absolute URLs.
                    msgContentWebview.loadDataWithBaseURL(null, html, mimeType, encoding, null);
                    //设置标题
                    setTitle(item.getTitle());
                    //处理页面跳转效果
                    msgContentWebview.setWebViewClient(new WebViewClient() {
                        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                            Log.e(TAG, url);
                            if(url.contains("/portal/tile/tileEUMsgPage.cobo")) {
                                parse(url);
                            }
                            else {
                                view.loadUrl(url);
                            }

                            // Returning true stops the WebView's own navigation in both branches,
                            // and the non-tile branch loads the URL itself so it stays inside this
                            // WebView.
                            return true;
                        }

                        public void onPageFinished(final WebView view, final String url) {
                            Log.e(TAG, url);
                            super.onPageFinished(view, url);
                        }
                    });

                } else {
                    if(netResult.getStatusCode() == NetResult.ERROR_CODE) {
                        ToastUtil.showErrorLongToast(netResult.getErrorMessage());
                    }
                }

            }
        });
    }

    /**
     * Pulls etarget_id and target_class out of the query string. Example:
     * "?etarget_id=5&target_class=X" gives "5" and "X". A query with one parameter and no '&' is
     * read as a single pair.
     */
    private void parse(String url) {
        String target_eid = "";
        String target_class = "";
        if(url.contains("?")) {
            String str = url.substring(url.indexOf("?")+1);
            if(!str.isEmpty()) {
                String[] para = str.split("&");
                for(String p : para) {
                    if(p.contains("etarget_id=")) {
                        // If a key repeats, the last occurrence wins.
                        target_eid = p.replace("etarget_id=","");
                    }
                    else if(p.contains("target_class=")) {
                        target_class = p.replace("target_class=","");
                    }
                }
            }
        }
        // Missing keys stay empty strings, so a URL without '?' yields an item with empty
        // target_eid and target_class.
        TopTileItem item = new TopTileItem();
        item.setTarget_eid(target_eid);
        item.setTarget_class(target_class);
        HomeUtil.didSelectedItem(this, item);
    }



}

/*
 * Shows the content of one home tile in a WebView, looked up by the eid extra. After requesting
 * the tile's details, it renders the tile's des HTML inside a page shell that loads shared CSS and
 * JS; failing that, it loads the tile's link or shows the empty view. Every navigation inside the
 * page is handed to showDetailTask instead of loading in place. Once a page finishes, an injected
 * script makes each image call back through the "android" bridge, which opens that image in
 * PhotoViewActivity.
 */
package com.norlevik.hdms.app.ui.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItem;
import com.norlevik.hdms.app.ui.widget.PhotoViewActivity;

import java.util.ArrayList;

/**
 * @Dec:标签内容
 */
public class HomeWebContentActivity extends BaseActivity {

    public final static String Intent_HomeWebContentActivity_eid = "Intent_HomeWebContentActivity_eid";
    public final static String Intent_HomeWebContentActivity_name = "Intent_HomeWebContentActivity_name";

    private WebView webView;

    private String eid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eid = getIntent().getStringExtra(Intent_HomeWebContentActivity_eid);
        String name = getIntent().getStringExtra(Intent_HomeWebContentActivity_name);

        // A missing extra becomes an empty string, so the request below never receives null.
        if (eid == null) {
            eid = "";
        }

        setTitle(TextUtils.isEmpty(name) ? "" : name);
        setTitleShowMoreEnable();

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Registered under the name android, which the injected image script calls as
        // window.android.openImage. JavaScript is enabled first so that script can run.
        webView.addJavascriptInterface(new JSInterface(), "android");   //JS交互

        // 内容请求
        startProgressDialog("", false);
        ApiManager.getInstance().getHomeTileItemDetail(eid, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                Object object = netResult.getObject();
                if (object instanceof TopTileItem) {
                    TopTileItem item = (TopTileItem) object;
                    if (item.getDes() != null && item.getDes().length() > 0) {
                        showContent();
                        // The three %s slots are filled in order: the asset host twice, for the
                        // stylesheet and the script, then des as the body. Because des goes in as
                        // an argument, any % signs inside it are not read as format codes.
                        String text = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n" +
                                "\t<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n" +
                                "\t<meta name=\"viewport\" content=\"width=device-width,initial-scale=1.0,maximum-scale=1.0,user-scalable=0\" />\n" +
                                "\t<meta name=\"format-detection\" content=\"telephone=no\">" +
                                "<link rel=\"stylesheet\" type=\"text/css\" href=\"%s/static/ec-lib.min.css\">" +
                                "<script src=\"%s/static/ec-lib.min.js\"></script>" +
                                "</head><body>%s</body></html>";
                        text = String.format(text, "https://assets.learning-portal.example", "https://assets.learning-portal.example", item.getDes());
                        // With a null base URL, WebView treats the page as about:blank, so
                        // relative paths in des have no host to resolve against.
                        webView.loadDataWithBaseURL(null, text, mimeType, encoding, null);
                        setTitle(item.getName());
                    } else if (item.getLink() != null && item.getLink().length() > 0){
                        String url = item.getLink();
                        // Links on either known host that carry both type= and action= parameters
                        // go to showDetailTask as in-app detail links; any other link loads in the
                        // WebView.
                        if ((url.contains("learning-site.example") || url.contains("learning-portal.example")) && url.contains("type=") && url.contains("action=")) {
                            showDetailTask(url);
                        } else {
                            webView.loadUrl(item.getLink());
                        }
                    } else {
                        showEmpty(webView);
                    }
                } else {
                    showEmpty(webView);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL itself, so every
                // navigation, including ordinary links, goes through showDetailTask.
                showDetailTask(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The listener script runs after each page load, because the img elements exist
                // only once the page has loaded.
                addImageClickListner(view);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.home_item_web_layout;
    }

    @Override
    protected void bindView() {
        webView = findViewById(R.id.home_item_webview);
    }

    private void addImageClickListner(WebView contentWebView) {
        contentWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.android.openImage(this.src);  " +
                "    }  " +
                "}" +
                "})()");
    }

    /**
     * Passed to loadDataWithBaseURL when rendering des.
     */
    static final String mimeType = "text/html";
    static final String encoding = "utf-8";

    public class JSInterface {
        @JavascriptInterface
        public void openImage(String img) {
            System.out.println(img);
            Intent intent = new Intent(HomeWebContentActivity.this, PhotoViewActivity.class);
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(img);
            intent.putStringArrayListExtra("Intent_PhotoViewActivity_photos", arrayList);
            startActivity(intent);
        }
    }
}

/*
 * Routes link clicks inside a WebView by URL. Video links only raise a toast, intent and youku
 * schemes are swallowed, document and archive links go to a file-view listener, and every other
 * URL is loaded in the same view. After each page finishes, it enables JavaScript, runs a
 * full-screen script, and attaches image click handlers that call page-global bridge objects. Load
 * errors close the owning activity's progress dialog while that activity is not finishing. The
 * file listener must be set through setOnOpenFileListen before any document link is clicked.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.util.BrowserJsInject;
import com.norlevik.hdms.app.util.ToastUtil;
import com.loopj.android.http.PersistentCookieStore;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.Iterator;
import java.util.List;

public class MixWebClient extends WebViewClient {

    private BaseActivity activity;
    private OnWebClientOpenFileListen openFileListen;

    public MixWebClient(BaseActivity activity) {
        this.activity = activity;
    }

    public void setOnOpenFileListen(OnWebClientOpenFileListen openFileListen) {
        this.openFileListen = openFileListen;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        System.out.println("shouldOverrideUrlLoading " + url);
        // The video check uses indexOf, so it matches anywhere in the URL; for example, a link
        // ending in .mp4?t=1 still counts. Because this check runs first, a URL that contains .mp4
        // and also ends in .pdf only shows a toast.
        if (url.indexOf(".3gp") != -1 || url.indexOf(".mp4") != -1 || url.indexOf(".flv") != -1) {
            System.err.println("====" + url + "====");
            ToastUtil.showShortToast(url);
        } else if (url.startsWith("intent") || url.startsWith("youku")) {
            // handler scheme
            return true;
        } else if (url.endsWith(".pdf")) {
            // openFileListen is called with no null check. The arguments are a category, the URL
            // and the matched suffix; for example, a link ending in .pptx yields ("ppt", url,
            // ".pptx"), since endsWith(".ppt") does not match it.
            openFileListen.viewFile("pdf", url, ".pdf");
        } else if (url.endsWith(".ppt")) {
            openFileListen.viewFile("ppt", url, ".ppt");
        } else if (url.endsWith(".pptx")) {
            openFileListen.viewFile("ppt", url, ".pptx");
        } else if (url.endsWith(".xlsx")) {
            openFileListen.viewFile("excel", url, ".xlsx");
        } else if (url.endsWith(".xls")) {
            openFileListen.viewFile("excel", url, ".xls");
        } else if (url.endsWith(".excel")) {
            openFileListen.viewFile("excel", url, ".excel");
        } else if (url.endsWith(".doc")) {
            openFileListen.viewFile("word", url, ".doc");
        } else if (url.endsWith(".docx")) {
            openFileListen.viewFile("word", url, ".docx");
        } else if (url.endsWith(".word")) {
            openFileListen.viewFile("word", url, ".word");
        } else if (url.endsWith(".zip")) {
            openFileListen.viewFile("zip", url, ".zip");
        } else if (url.endsWith(".rar")) {
            openFileListen.viewFile("rar", url, ".rar");
        } else{
            // Loading the URL here, rather than returning false, keeps navigation inside this
            // WebView.
            view.loadUrl(url);
        }

        // Returning true in every branch tells the WebView the click was handled, so video and
        // document URLs are never loaded as pages.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageStarted(view, url, favicon);

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        view.getSettings().setJavaScriptEnabled(true);
        // The script built from the page URL runs as a javascript: URL once the page is complete,
        // and the image handler script runs after it.
        view.loadUrl(BrowserJsInject.fullScreenByJs(url));
        addImageClickListner(view);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The progress dialog is left alone while the activity is finishing.
        if (activity instanceof BaseActivity && !activity.isFinishing()) {
            activity.dismissProgressDialog();
        }
    }

    /**
     * Copies cookies from the HTTP client's persistent store into the WebView cookie manager for
     * url, after removing session cookies. Each cookie becomes one string; for example, name sid,
     * value 42, domain d and path / give "sid=42;domain=d;path=/".
     */
    private void synCookies(Context context, String url) {
        PersistentCookieStore store = new PersistentCookieStore(StateApplication.getContext());
        List<Cookie> cookies = store.getCookies();
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        for (Iterator<Cookie> iterator = cookies.iterator(); iterator.hasNext(); ) {
            Cookie cookie = iterator.next();
            String strCookie = cookie.getName() + "=" + cookie.getValue() + ";domain=" + cookie.getDomain() + ";path=" + cookie.getPath();
            cookieManager.setCookie(url, strCookie);
        }
        // sync pushes the cookie manager's state out, so pages loaded afterwards carry the copied
        // cookies.
        CookieSyncManager.getInstance().sync();
    }


    private void addImageClickListner(WebView contentWebView) {
        // Sets onclick on every img present when the script runs, so images added later get no
        // handler. The handler passes the image src to openImage on window._VideoEnabledWebView
        // and then on window.android. Those objects exist only if they are registered on the
        // WebView as JavaScript interfaces.
        contentWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{    " +
                "objs[i].onclick=function()  " +
                "    {  " +
                "        window._VideoEnabledWebView.openImage(this.src);  " +
                "        window.android.openImage(this.src);  " +
                "    }  " +
                "}" +
                "})()");
    }

    public interface OnWebClientOpenFileListen {
        /**
         * type is a coarse category (pdf, ppt, excel, word, zip, rar), and extention is the exact
         * suffix that matched.
         */
        public void viewFile(String type, String url, String extention);
    }
}

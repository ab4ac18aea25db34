/*
 * Stand-in for the unserved AdvancedWebView library: an android.webkit.WebView that loads URLs as
 * usual. As the library does, it keeps its own WebViewClient: the client set with
 * setWebViewClient is its delegate, and the Listener set with setListener hears of page starts,
 * finishes, errors and downloads, and of each link to a host outside the permitted host names
 * (all hosts are permitted while that list is empty) as an external page request, which the web
 * view does not load. setGeolocationEnabled switches the page's location access.
 */
package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class AdvancedWebView extends WebView {

    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);
        void onPageFinished(String url);
        void onPageError(int errorCode, String description, String failingUrl);
        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent);
        void onExternalPageRequest(String url);
    }

    private final List<String> mPermittedHostnames = new ArrayList<>();
    private Listener mListener;
    private WebViewClient mCustomWebViewClient;
    private long mLastError;

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The activity is ignored here; the library keeps it to deliver file-upload results.
     */
    public void setListener(Activity activity, Listener listener) {
        mListener = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        mCustomWebViewClient = client;
    }

    /**
     * The library, when this is enabled, also turns on JavaScript and answers location prompts
     * through its own chrome client; here only the WebView setting changes.
     */
    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
    }

    public void addPermittedHostname(String hostname) {
        mPermittedHostnames.add(hostname);
    }

    private boolean hasError() {
        return mLastError + 500 >= System.currentTimeMillis();
    }

    private boolean isHostnameAllowed(String url) {
        if (mPermittedHostnames.isEmpty()) return true;
        String host = Uri.parse(url).getHost();
        for (String permitted : mPermittedHostnames) {
            if (host != null && (host.equals(permitted) || host.endsWith("." + permitted))) return true;
        }
        return false;
    }

    /**
     * Unlike the library, whose setup also turns on JavaScript and DOM storage among other
     * settings, this keeps the WebView's own defaults.
     */
    private void init() {
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (!hasError() && mListener != null) mListener.onPageStarted(url, favicon);
                if (mCustomWebViewClient != null) mCustomWebViewClient.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!hasError() && mListener != null) mListener.onPageFinished(url);
                if (mCustomWebViewClient != null) mCustomWebViewClient.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mLastError = System.currentTimeMillis();
                if (mListener != null) mListener.onPageError(errorCode, description, failingUrl);
                if (mCustomWebViewClient != null) mCustomWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!isHostnameAllowed(url)) {
                    if (mListener != null) mListener.onExternalPageRequest(url);
                    return true;
                }
                if (mCustomWebViewClient != null && mCustomWebViewClient.shouldOverrideUrlLoading(view, url)) return true;
                view.loadUrl(url);
                return true;
            }
        });
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                if (mListener != null) {
                    mListener.onDownloadRequested(url, URLUtil.guessFileName(url, contentDisposition, mimeType), mimeType, contentLength, contentDisposition, userAgent);
                }
            }
        });
    }
}

/*
 * Shows an online course inside a WebView after copying the app's stored HTTP cookies into the
 * WebView cookie store. refreshData asks the server for the course detail, keeps its url and first
 * loads a fixed redirect page. When that page finishes loading, the course url is loaded, so the
 * redirect page always comes before the course. Every url the page navigates to gets matching
 * cookies copied before it loads. Leaving, by the back key or by a link to an
 * "/onlineCourse/reseller" path, goes through a quit request that closes the screen only when it
 * succeeds.
 */
package com.norlevik.hdms.app.ui.main.course;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.TaskDetail;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.coursecenter.QuitCeibsCourseRequest;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.util.ToastUtil;
import com.loopj.android.http.PersistentCookieStore;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class XimalayaCourseStudyActivity extends BaseActivity {


    public static final String Intent_XimalayaCourseStudyActivity_Title = "Intent_XimalayaCourseStudyActivity_Title";
    public static final String Intent_XimalayaCourseStudyActivity_Eid = "Intent_XimalayaCourseStudyActivity_Eid";
    /**
     * Passed unchanged to playOnLineCourse in refreshData.
     */
    public static final String Intent_XimalayaCourseStudyActivity_Flag = "Intent_XimalayaCourseStudyActivity_Flag";

    /**
     * Fixed redirect page loaded before the course; onPageFinished compares against it
     * case-insensitively.
     */
    private String preUrl;
    /**
     * Filled from the course detail in refreshData before preUrl is loaded, so it is set by the
     * time the redirect page finishes.
     */
    private String courseUrl;
    private RelativeLayout webViewVideoLayout;
    private RelativeLayout videoLayout;
    private WebView webView;
    private String eid;
    private boolean flag;

    @Override
    protected int getLayoutResource() {
        return R.layout.ximalaya_course_study_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBar = false;
        super.onCreate(savedInstanceState);

        webView = findViewById(R.id.ximalaya_course_study_layout);
        webViewVideoLayout = findViewById(R.id.ximalaya_webViewVideoLayout);
        videoLayout = findViewById(R.id.ximalaya_videoLayout);

        setTitle(getIntent().getStringExtra(Intent_XimalayaCourseStudyActivity_Title));
        eid = getIntent().getStringExtra(Intent_XimalayaCourseStudyActivity_Eid);
        flag = getIntent().getBooleanExtra(Intent_XimalayaCourseStudyActivity_Flag, false);

        preUrl = "https://learning.example/m/api/redirect.cobo";

        initView();

    }

    @Override
    protected void initView() {

        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);  // 设置支持javascript脚本
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许打开新窗口
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  // 设置缓存
        webView.setHorizontalScrollBarEnabled(false); // 设置水平滚动条是否显示，如果WebView里面显示的内容宽度小于webView的宽度，可以将它设为false
        webView.setVerticalScrollBarEnabled(false); // 设置垂直滚动条是否显示，如果WebView里面显示的内容高度小于WebView的高度，可以将它设为false

        webSettings.setPluginState(WebSettings.PluginState.ON);  //flash
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
        // Compatibility mode lets an https page load some http resources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);   //WEBVIEW 支持开启混合内容模式
        // Lets course media start without a tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setNeedInitialFocus(true); //当webview调用requestFocus时为webview设置节点
        webSettings.setLoadsImagesAutomatically(true);// 支持自动加载图片
        //允许超链接打开新窗口
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        webSettings.setAllowFileAccessFromFileURLs(false); //是否允许通过file url加载的Javascript读取其他的本地文件
        webSettings.setAllowUniversalAccessFromFileURLs(false);//是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)
        //开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());//设置缓存路径
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setAppCacheEnabled(true);//是否使用缓存
        webSettings.setGeolocationEnabled(true); //启用地理定位
        webSettings.setSaveFormData(true);    //保存表单数据

        //覆盖WebView默认通过第三方或系统浏览器打开网页的行为
        webView.setWebViewClient(new WebViewClient() {

            // Reseller links end the study session through back() and are not loaded. Any other
            // url first gets matching cookies and is then loaded in this WebView instead of an
            // external browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.e(TAG, url);
                if (url.contains("/onlineCourse/reseller")) {
                    back();
                    return true;
                }

                synCookies(XimalayaCourseStudyActivity.this, url);
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only the redirect page triggers the switch; every other page, including the
                // course page, leaves navigation alone.
                if (url.equalsIgnoreCase(preUrl)) {
                    webView.loadUrl(courseUrl);
                }
                super.onPageFinished(view, url);
            }
        });

        super.initView();

    }

    @Override
    protected void refreshData() {
        super.refreshData();

        // The dialog is dismissed on any response, but the page loads only on success, so a failed
        // request leaves the WebView empty.
        startProgressDialog("加载数据", true);
        ApiManager.getInstance().playOnLineCourse(eid, false, flag, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    TaskDetail taskDetail = (TaskDetail) netResult.getObject();
                    courseUrl = taskDetail.getCourse().getUrl();
                    // Cookies are copied for the redirect url just before it is loaded.
                    synCookies(XimalayaCourseStudyActivity.this, preUrl);
                    webView.loadUrl(preUrl);
                }
            }
        });

    }


    /**
     * 同步一下cookie  同步以后用CookieManager.getInstance().getCookie(url)获取值
     */
    private void synCookies(Context context, String url) {
        //使用自定义的CookieStore的时候需要自己写同步代码
        List<Cookie> cookies = new ArrayList<>();
        // PersistentCookieStore holds the cookies kept by the app's HTTP client; they are copied
        // into the WebView's separate CookieManager store.
        PersistentCookieStore cookieStore = new PersistentCookieStore(StateApplication.getContext());
        List<Cookie> cookie = cookieStore.getCookies();
        cookies.addAll(cookie);

        // The legacy CookieSyncManager is created before use, and its sync call at the end flushes
        // the copied cookies.
        CookieSyncManager.createInstance(context);  //must
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        for (Cookie c : cookies) {
            //调试用
            System.out.println(c.getName() + ";domain=" + c.getDomain() + ";path=" + c.getPath());
            // Cookies with empty values, and cookies whose domain does not cover url, are skipped.
            if (TextUtils.isEmpty(c.getValue())) {
                continue;
            }
            if (!cookieMatchesUrl(c, url)) {
                continue;
            }
            // Only name, value and path are written, with no domain attribute, so each cookie is
            // stored for url's own host; the callback only logs whether setting it worked.
            cookieManager.setCookie(url, c.getName() + "=" + c.getValue() + ";path=" + c.getPath(), new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {

                    if (value.booleanValue()) {
                        System.out.println("设置cookie成功");
                    } else {
                        System.out.println("设置cookie失败");
                    }

                }
            });
        }
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Returns false for a null url, an empty cookie domain, a url without host or scheme, a scheme
     * other than http or https, and a secure cookie on plain http; otherwise it compares host and
     * domain case-insensitively after dropping one leading dot from the domain.
     */
    private static boolean cookieMatchesUrl(Cookie cookie, String url) {
        if (url == null || TextUtils.isEmpty(cookie.getDomain())) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String scheme = uri.getScheme();
        if (host == null || scheme == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.ROOT);
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return false;
        }
        if (cookie.isSecure() && !"https".equals(scheme)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        String domain = cookie.getDomain().toLowerCase(Locale.ROOT);
        if (domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        // With domain ".b.c" reduced to "b.c", the hosts "b.c" and "a.b.c" match while "xb.c" does
        // not, because a longer host must end with a dot followed by the domain.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Back never closes the screen directly; it always goes through back() and its quit request.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Shows a dialog and sends QuitCeibsCourseRequest. Success finishes the activity; failure
     * shows a network error toast and keeps the page open, so pressing back again retries.
     */
    private void back() {
        startProgressDialog();
        QuitCeibsCourseRequest request = new QuitCeibsCourseRequest(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()) {
                    finish();
                } else {
                    ToastUtil.showShortToast(R.string.net_error);
                }
            }
        });
        request.doRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearLocalStorage();
    }

    /**
     * 清空并销毁WebView
     */
    private void clearLocalStorage() {
        // Blanks the page and its history, removes the WebView from its parent before destroying
        // it, and clears the field; any exception here is only logged.
        if (webView != null) {
            try {
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                webView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * 切换WebView状态
     * 切换到pause和切换到resume状态
     *
     * @param isPause true为切换到pause状态，false为切换到resume状态
     */
    private void toggleWebViewState(boolean isPause) {
        // Pauses or resumes the WebView together with the activity; any exception is only logged.
        try {
            if (isPause) {
                webView.onPause();
            } else {
                webView.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        toggleWebViewState(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        toggleWebViewState(false);
    }
}

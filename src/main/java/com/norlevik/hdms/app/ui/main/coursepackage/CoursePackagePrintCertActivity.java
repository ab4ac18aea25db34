/*
 * Loads a certificate-print page for the intent's eid into a hidden WebView, passing the user
 * token, and shows a loading animation meanwhile. The page returns the generated certificate image
 * by navigating to a callback address. Every navigation goes through
 * checkShouldOverrideUrlLoading, which pulls the image URL out of the query and stores it in
 * certImgUrl. It then swaps the loading layout for the content layout and displays the image, and
 * the bottom button saves that image to the device.
 */
package com.norlevik.hdms.app.ui.main.coursepackage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.util.FileUtil;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.github.loadingview.LoadingView;

import java.util.Locale;

public class CoursePackagePrintCertActivity extends BaseActivity {
    public static final String Intent_CoursePackagePrintCertActivity_Eid = "Intent_CoursePackagePrintCertActivity_Eid";

    private RelativeLayout mLayout;
    private WebView invisibleWeView;

    private LinearLayout loadingLayout;
    private LoadingView loadingView;
    private RelativeLayout contentLayout;
    private ImageView icon;

    private String eid;
    /**
     * Stays null until a callback navigation supplies a value; download reads it to decide between
     * saving and showing an error toast.
     */
    private String certImgUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("\u751f\u6210\u8bc1\u4e66");

        // Null if the extra is absent, in which case String.format writes the text "null" into the
        // page URL.
        eid = getIntent().getStringExtra(Intent_CoursePackagePrintCertActivity_Eid);

        initView();
    }

    @Override
    protected void initView() {
        mLayout = findViewById(R.id.course_package_print_cert_webview_layout);

        loadingLayout = findViewById(R.id.course_package_print_cert_loading_layout);
        loadingView = findViewById(R.id.course_package_print_cert_loading_view);
        contentLayout = findViewById(R.id.course_package_print_cert_content_layout);
        icon = findViewById(R.id.course_package_print_cert_icon);

        findViewById(R.id.course_package_print_cert_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });

        // Twenty pixels high and invisible but still attached to mLayout, so the page loads and
        // runs its scripts without being shown.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 20);
        invisibleWeView = new WebView(this);
        invisibleWeView.setLayoutParams(params);
        invisibleWeView.setVisibility(View.INVISIBLE);
        invisibleWeView.getSettings().setJavaScriptEnabled(true);
        mLayout.addView(invisibleWeView);

        invisibleWeView.setWebViewClient(new WebViewClient() {
            // The String overload is the older callback and the WebResourceRequest overload the
            // newer one; both feed the same check, so the callback is caught on either API level.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG + "override url:", url);
                return checkShouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.e(TAG + "override request:", request.getUrl().toString());
                return checkShouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e(TAG, "onPageStarted");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e(TAG, "onPageFinished");
                super.onPageFinished(view, url);
            }
        });

        String userToken = StateApplication.getUserToken();
        // Only %s placeholders are used, so Locale.CHINA does not change the output; eid and the
        // token are inserted as-is into the query.
        String url = String.format(Locale.CHINA, "%s/m/api/toCertPrint.cobo?action=toPrint&eid=%s&token=%s&included=app",
                "https://lms.example", eid, userToken);
        Log.e(TAG, "webview loadUrl for eid: " + eid);
        invisibleWeView.loadUrl(url);

        // The animation runs until the callback hides loadingLayout; if the callback never arrives
        // the user stays on the loading view.
        loadingView.start();

    }

    // The certificate page reports the generated image URL by navigating to this callback address
    private boolean checkShouldOverrideUrlLoading(WebView view, String url) {
        // Both sides are lowercased, so the match ignores case.
        if(url.toLowerCase().contains("http://embedNotificationBack.cn/?param=".toLowerCase())) {
            // split takes a regex, and ss[1] is the text after the first "param=" and before any
            // second one: "...?param=img.png" gives "img.png". A URL ending in "param=" yields one
            // element because trailing empty strings are dropped, so it falls through to false.
            String[] ss = url.split("param=");
            if(ss.length >= 2) {
                certImgUrl = ss[1];

                if(certImgUrl != null && certImgUrl.length() > 0) {
                    loadingLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.sx_displayImage(certImgUrl, icon);
                    // Returning true stops the WebView from navigating to the callback address;
                    // any other URL returns false and loads normally.
                    return true;
                }
            }
        }
        return false;
    }

    private void download() {
        if(certImgUrl != null && certImgUrl.length() > 0)
            FileUtil.saveNetImageToLocal(this, certImgUrl);
        else
            ToastUtil.showShortToast("\u8bc1\u4e66\u5730\u5740\u6709\u8bef\uff0c\u4e0b\u8f7d\u5931\u8d25\uff01");
    }

    @Override
    public void finish() {
        // autoLogin, inherited from the base class, runs on every finish before the WebView is
        // torn down.
        autoLogin();
        clearLocalStorage();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        clearLocalStorage();
        super.onBackPressed();
    }

    private void clearLocalStorage() {
        //释放Webview
        if(invisibleWeView != null) {
            // Loading empty HTML stops the current page before the view is detached and destroyed.
            invisibleWeView.loadDataWithBaseURL(null,"","text/html","utf-8",null);
            //清除历史记录
            invisibleWeView.clearHistory();
            ((ViewGroup) invisibleWeView.getParent()).removeView(invisibleWeView);
            invisibleWeView.destroy();
            // Nulling the field makes later calls from onBackPressed, finish or onDestroy skip the
            // block, so teardown happens once.
            invisibleWeView = null;
        }
    }

    @Override
    protected void onDestroy() {
        clearLocalStorage();
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.course_package_print_cert_layout;
    }
}

/*
 * Plays an online course in a WebView. It reads a title, course eid and boolean flag from the
 * launching Intent, fetches the course's play URL through ApiManager, and loads that URL. Leaving,
 * whether by the toolbar back button or the system back key, sends a quit request first, and the
 * activity closes only if that request succeeds. Rotation switches between full screen without a
 * toolbar (landscape) and a normal window with the toolbar (portrait). The WebView is torn down in
 * onDestroy.
 */
package com.norlevik.hdms.app.ui.main.course;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.TaskDetail;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.coursecenter.QuitCeibsCourseRequest;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.course.listener.TTDownloadListener;
import com.norlevik.hdms.app.ui.main.h5Editer.VideoFullSceenWebChromeClient;
import com.norlevik.hdms.app.util.ToastUtil;

public class CeibsNewCourseStudyActivity extends BaseActivity {

    /**
     * Intent extra keys the launcher must use. Title and Eid are read as strings; Flag is read as
     * a boolean that defaults to false.
     */
    public static final String Intent_CeibsNewCourseStudyActivity_Title = "Intent_CeibsNewCourseStudyActivity_Title";
    public static final String Intent_CeibsNewCourseStudyActivity_Eid = "Intent_CeibsNewCourseStudyActivity_Eid";
    public static final String Intent_CeibsNewCourseStudyActivity_Flag = "Intent_CeibsNewCourseStudyActivity_Flag";


    private WebView webView;
    private FrameLayout mFrameLayout;
    private Toolbar toolbar;

    private String eid;
    private boolean flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the value is already set for anything the base class
        // does during its own onCreate.
        setStatusBar = false;
        super.onCreate(savedInstanceState);
        mFrameLayout = findViewById(R.id.ceibs_new_course_study_webview_layout);
        webView = findViewById(R.id.ceibs_new_course_study_webview);
        toolbar = findViewById(R.id.cobo_toolbar);
        // The custom back control does not finish directly; it goes through the same quit request
        // as the system back key.
        findViewById(R.id.cobo_toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuitDialog();
            }
        });
        setTitle(getIntent().getStringExtra(Intent_CeibsNewCourseStudyActivity_Title));
        eid = getIntent().getStringExtra(Intent_CeibsNewCourseStudyActivity_Eid);
        flag = getIntent().getBooleanExtra(Intent_CeibsNewCourseStudyActivity_Flag,false);
        // Called after eid and flag are read from the Intent, so they are in place once setup
        // runs.
        initView();
        // The toolbar's own navigation icon is removed, leaving cobo_toolbar_back as the only back
        // control.
        getToolbar().setNavigationIcon(null);
    }

    @Override
    protected void initView() {
        // The chrome client is given the surrounding FrameLayout, where it can handle full-screen
        // video inside the page.
        webView.setWebChromeClient(new VideoFullSceenWebChromeClient(mFrameLayout,webView,this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
        // network only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG, url);
                // A URL ending in "coboAndroid" closes the activity instead of loading. Its
                // finish() skips the quit request that the back controls send.
                if (url.endsWith("coboAndroid")){
                    finish();
                    return true;
                }
                // Every other link is loaded in this same WebView; returning true keeps navigation
                // in the app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e(TAG, url);
                super.onPageFinished(view, url);
            }
        });
        webView.setDownloadListener(new TTDownloadListener(this));
        // The base initView runs only after the WebView is configured.
        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        startProgressDialog("加载数据",true);
        // Passes the course eid, a fixed false and the Intent flag. The progress dialog shown
        // above is dismissed in the callback whether the call succeeds or fails.
        ApiManager.getInstance().playOnLineCourse(eid, false, flag, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                // On failure only the dialog is dismissed; the page stays blank and the activity
                // stays open.
                if (netResult.isSuccess()) {
                    // The result object is cast to TaskDetail, and its course supplies the play
                    // URL.
                    String playUrl = ((TaskDetail) netResult.getObject()).getCourse().getUrl();
                    // A null or empty play URL shows a toast and closes the activity rather than
                    // leaving an empty page.
                    if (playUrl != null && !playUrl.isEmpty()){
                        webView.loadUrl(playUrl);
                    }else {
                        ToastUtil.showShortToast("请求的url为空");
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    /**
     * No dialog is shown. It sends QuitCeibsCourseRequest behind a progress dialog and finishes
     * only when the result succeeds; on failure a network-error toast appears and the user stays
     * in the course.
     */
    private void showQuitDialog() {
        startProgressDialog();
        new QuitCeibsCourseRequest(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (netResult.isSuccess()){
                    finish();
                }else {
                    ToastUtil.showShortToast(R.string.net_error);
                }
            }
        }).doRequest();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ceibs_new_course_study_layout;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape or portrait leaves the window and toolbar as they
        // are.
        switch (newConfig.orientation){
            case Configuration.ORIENTATION_LANDSCAPE://横屏
                // FORCE_NOT_FULLSCREEN is cleared before FULLSCREEN is added; portrait does the
                // reverse, so the two flags are never set together.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                toolbar.setVisibility(View.GONE);
                break;
            case Configuration.ORIENTATION_PORTRAIT://竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                toolbar.setVisibility(View.VISIBLE);
                break;


        }
    }

    @Override
    protected void onDestroy() {
        // Clients are detached and JavaScript turned off before the cache is cleared, including
        // files on disk, and before destroy() releases the WebView.
        super.onDestroy();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
        webView.destroy();
    }
}

/*
 * Shows one web page in an AdvancedWebView, picking it from an integer type, and reacts to the
 * special URLs that page navigates to. initView builds the page URL from the type and the fields
 * restored from the arguments, then adds home, footer and token parameters before loading it. The
 * page callbacks below handle two things: a loading spinner, and onExternalPageRequest. That
 * method may close the activity, open native screens, fill share fields on the hosting
 * BaseTaskActivity, offer to save an image, or download an attachment through
 * DownloadIntentService. Download state (edoc, path, connection, iMyBinder) is shared between
 * download, the start and stop lifecycle methods and the EventBus handlers, which match results by
 * an MD5 tag of the attachment URL.
 */
package com.norlevik.hdms.app.ui.main.h5Editer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.ThemeConfigsSingleton;
import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.BaseTaskActivity;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.main.MainActivity;
import com.norlevik.hdms.app.ui.main.center.CenterActivity;
import com.norlevik.hdms.app.ui.main.course.CourseContentMediaPreviewActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.edoc.EDataFolderActivity;
import com.norlevik.hdms.app.ui.main.growthPath.GrowthPathActivity;
import com.norlevik.hdms.app.ui.main.home.HomeFloderActivity;
import com.norlevik.hdms.app.ui.main.jobMap.JobMapActivity;
import com.norlevik.hdms.app.ui.main.live.LiveDetailActivity;
import com.norlevik.hdms.app.ui.main.order.OrderDetailActivity;
import com.norlevik.hdms.app.ui.main.order.OrderDetailActivityType;
import com.norlevik.hdms.app.ui.main.train.TrainDetailActivity;
import com.norlevik.hdms.app.ui.widget.TTActionSheet;
import com.norlevik.hdms.app.util.FileUtil;
import com.norlevik.hdms.app.util.MD5;
import com.norlevik.hdms.app.util.PermissionUtil;
import com.norlevik.hdms.app.util.StatusBarUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ThemeConfigUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.downloadmanager.DownloadIntentService;
import com.norlevik.hdms.app.util.downloadmanager.FailEvent;
import com.norlevik.hdms.app.util.downloadmanager.OnResultInterface;
import com.norlevik.hdms.app.util.downloadmanager.PauseEvent;
import com.norlevik.hdms.app.util.downloadmanager.ProgressEvent;
import com.norlevik.hdms.app.util.downloadmanager.StartEvent;
import com.norlevik.hdms.app.util.downloadmanager.SuccessEvent;
import com.loopj.android.http.PersistentCookieStore;

import cz.msebera.android.httpclient.cookie.Cookie;

import im.delight.android.webview.AdvancedWebView;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kr.pe.burt.android.lib.androidoperationqueue.AndroidOperation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class H5EditerFragment extends BaseFragment implements OnResultInterface {

    private String TAG = "H5EditerFragment";

    /**
     * Public and created in initView rather than taken from the layout; it becomes null after
     * clearLocalStorage.
     */
    public AdvancedWebView webView;

    /**
     * Selects both the page URL built in initView and the branch taken in onExternalPageRequest,
     * so a new page type needs a case in both switches.
     */
    private int type;
    /**
     * Read only by type 103, where it becomes the type= segment of the URL.
     */
    private String param;
    private String eid;
    /**
     * Formatted with %d into the URL for types 109 and 110.
     */
    private long id;
    private String courseEid;
    /**
     * Forwarded to the media preview screen when a type 101 page reports a created node.
     */
    private int masterSet;
    /**
     * Used only by type 119, where it becomes the threadEid= segment, with eid as campEid.
     */
    private String threadEid;
    /**
     * Set by the constructor but replaced in initView by the fragment's own activity, so the
     * arguments path and the constructor path end up using the same host.
     */
    private BaseTaskActivity activity;
    private LinearLayout mLayout;
    private View rootView;
    /**
     * Built by setEdoc for an attachment that is not yet cached; null until the first such
     * download is requested.
     */
    private Edoc edoc;
    /**
     * Local cache file for the current attachment, named by the MD5 of its file id; the success
     * handler opens this path.
     */
    private String path;
    /**
     * The most recent service binding; download swaps it for a new one and onDestroy releases it.
     */
    private ServiceConnection connection;
    /**
     * Set once the download service connects; until then onStart and onStop skip notifying the
     * service.
     */
    private DownloadIntentService.IMyBinder iMyBinder;
    private Intent serviceCall;
    private String title;

    /**
     * A public no-argument constructor lets the framework re-create the fragment; in that case
     * every field is restored from the arguments in onCreateView.
     */
    public H5EditerFragment(){
    }

    /**
     * Convenience form for pages that need only a type; every other field is null or 0, so URLs
     * that format eid get the text "null".
     */
    public H5EditerFragment(int type, BaseTaskActivity activity){
        this(type, null, null, null, 0, activity, 0, null, null);
    }

    /**
     * Keeps the values in fields for immediate use and also in the argument bundle, so they
     * survive re-creation through the no-argument constructor.
     */
    public H5EditerFragment(int type, String eid,String courseEid,String param,long id,BaseTaskActivity activity,int masterSet,String threadEid,String title){
        this.type=type;
        this.eid=eid;
        this.courseEid=courseEid;
        this.param=param;
        this.id=id;
        this.activity = activity;
        this.masterSet=masterSet;
        this.threadEid = threadEid;
        this.title = title;
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("eid", eid);
        args.putString("courseEid", courseEid);
        args.putString("param", param);
        args.putLong("id", id);
        args.putInt("masterSet", masterSet);
        args.putString("threadEid", threadEid);
        args.putString("title", title);
        setArguments(args);
    }

    public AdvancedWebView getWebView() {
        return webView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout parameters are not applied
        // against the container.
        rootView = inflater.inflate(R.layout.h5_editer_layout, null);
        // Arguments take precedence over the constructor fields; this must run before initView
        // because the page URL is built from these values.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            eid = getArguments().getString("eid");
            courseEid = getArguments().getString("courseEid");
            param = getArguments().getString("param");
            id = getArguments().getLong("id");
            masterSet = getArguments().getInt("masterSet");
            threadEid = getArguments().getString("threadEid");
            title = getArguments().getString("title");
        }
        initView();
        return rootView;
    }

    @Override
    protected void initView() {
        // The host must be a BaseTaskActivity or this cast throws; the share view and hidden right
        // button are stored on that activity, which the sharing branch later uses.
        activity = (BaseTaskActivity) getmActivity();
        activity.shareView = rootView.findViewById(R.id.h5_editer_share_bbg);
        activity.rightViewHidden = true;

        mLayout = rootView.findViewById(R.id.h5_editer_layout);

        toolbar = rootView.findViewById(R.id.cobo_toolbar);
        // Only type 120 shows the toolbar with a title; every other type instead pushes the web
        // view down by the status bar height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (type == 120) {
            toolbar.setVisibility(View.VISIBLE);
            // A missing title is shown as an empty string rather than passed on as null.
            if (title == null) {
                title = "";
            }
            setFragmentTitle(title, toolbar);
        } else {
            layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(getmActivity());
        }
        // Created in code with the application context and added to mLayout, so clearLocalStorage
        // can later detach and destroy it without inflating a new layout.
        webView = new AdvancedWebView(getmActivity().getApplicationContext());
        webView.setLayoutParams(layoutParams);
        mLayout.addView(webView);
        // Passes this fragment and the web view to the host; the public onPageStarted,
        // onPageFinished, onPageError, onExternalPageRequest and onDownloadRequested methods below
        // have the shapes of AdvancedWebView's listener callbacks.
        activity.setListener(this, webView);


        WebSettings webSettings = webView.getSettings();

        // Scripting, DOM storage and database storage are switched on for the loaded page; the
        // application cache is placed in the app's cache directory.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheMaxSize(8*1024*1024); // 8MB
        String appCacheDir = getmActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webView.setGeolocationEnabled(true);

        // 辅助 WebView 处理各种通知、请求事件的
        webView.setWebViewClient(new H5EditerWebViewClient());
        // The chrome client receives the container as well as the web view and the activity.
        VideoFullSceenWebChromeClient videoFullSceenWebChromeClient = new VideoFullSceenWebChromeClient(mLayout, webView, getmActivity());
        webView.setWebChromeClient(videoFullSceenWebChromeClient);

        webView.addPermittedHostname("embednotificationback");

        // Stays empty for a type with no case, so the loaded URL is then just the appended
        // parameters, for example ";isShowFooter=false;token=…".
        String requestUrl = "";
        switch (type){
            case 100:
                // Each page is a hash route followed by semicolon-separated key=value segments;
                // Locale.CHINA fixes how numbers such as id are formatted.
                requestUrl=String.format(Locale.CHINA,"%s/static/ng/index.html#/takeCourses/notes;eid=%s;included=app","https://app.example",eid);
                break;
            case 120:
                requestUrl=String.format(Locale.CHINA,"%s/static/ng/index.html#/takeCourses/iachinaCourse;eid=%s;included=app","https://app.example",eid);
                break;
            case 101:
                // Without a node eid the page creates a new node under courseEid; with one, the
                // eid is sent as nodeEid so an existing node is edited.
                if(eid==null||eid.length()<=0){
                    requestUrl=String.format(Locale.CHINA,"%s/static/ng/index.html#/workWithApp/newNode;courseEid=%s;included=app","https://app.example",courseEid);
                } else{
                    requestUrl=String.format(Locale.CHINA,"%s/static/ng/index.html#/workWithApp/newNode;courseEid=%s;nodeEid=%s;included=app","https://app.example",courseEid,eid);
                }
                break;
            case 102:
                requestUrl=String.format(Locale.CHINA,"%s/static/ng/index.html#/workWithApp/bindWeChat;included=app","https://app.example");
                break;
            case 103:
                requestUrl=String.format(Locale.CHINA,"%s/static/ng/index.html#/distribution/ready/list;eid=%s;type=%s;included=app","https://app.example",eid,param);
                break;
            case 104:
                requestUrl = String.format(Locale.CHINA, "%s/static/ng/index.html#/distribution/record/list;included=app", "https://app.example");
                break;
            case 105:
                requestUrl=String.format(Locale.CHINA,"%s/static/ng/index.html#/leave/home;included=app","https://app.example");
                break;
            case 106:
                requestUrl = String.format(Locale.CHINA, "%s/static/ng/index.html#/signUpProject/edit/home;included=app", "https://app.example");
                break;
            case 107:
                requestUrl = String.format(Locale.CHINA, "%s/static/ng/index.html#/signUpProject/setting/home;eid=%s;included=app", "https://app.example",eid);
                break;
            case 108:
                requestUrl = String.format(Locale.CHINA, "%s/static/ng/index.html#/signUpProject/enroll/details;eid=%s;included=app", "https://app.example",eid);
                break;
            case 109:
                requestUrl=String.format(Locale.CHINA,"%s/static/ng/index.html#/distribution/notification/shortMessage;id=%d;included=app","https://app.example",id);
                break;
            case 110:
                requestUrl=String.format(Locale.CHINA,"%s/static/ng/index.html#/distribution/notification/email;id=%d;included=app","https://app.example",id);
                break;
            case 111:
                requestUrl=String.format(Locale.CHINA,"%s/static/ng/index.html#/assignment/create/details;included=app","https://app.example");
                break;
            case 112:
                // Types 112 and 115 send a different included value from the other types; the
                // share link built later for 112 uses included=app.
                requestUrl=String.format(Locale.CHINA,"%s/static/ng/index.html#/assignment/submit/details;eid=%s;included=coboAndroidApp","https://app.example",eid);
                break;
            case 113:
                requestUrl = String.format(Locale.CHINA, "%s/static/ng/index.html#/assignment/distribution;eid=%s;included=app", "https://app.example",eid);
                break;
            case 114:
                requestUrl = String.format(Locale.CHINA, "%s/static/ng/index.html#/trainingCamp/home;eid=%s;included=app", "https://app.example",eid);
                break;
            case 115:
                requestUrl=String.format(Locale.CHINA,"%s/static/ng/index.html#/assignment/grading/workDetails;eid=%s;included=coboAndroidApp","https://app.example",eid);
                break;
            case 116:
                requestUrl = String.format(Locale.CHINA, "%s/static/ng/index.html#/signUpProject/enroll/list;included=app", "https://app.example");
                break;
            case 117:
                requestUrl = String.format(Locale.CHINA, "%s/static/ng/index.html#/learning/map;included=app", "https://app.example");
                // The first assignment is always replaced below: learnMapStyle 1 selects the
                // modern route, and any other value or missing theme configs selects the map
                // route.
                ThemeConfigs themeConfigs =  ThemeConfigsSingleton.getInstance().getThemeConfigs();
                if(themeConfigs != null && themeConfigs.getLearnMapStyle() == 1){
                    requestUrl = String.format(Locale.CHINA, "%s/static/ng/index.html#/learning/modern;included=app", "https://app.example");
                }else{
                    requestUrl = String.format(Locale.CHINA, "%s/static/ng/index.html#/learning/map;included=app", "https://app.example");
                }
                break;
            case 118:
                requestUrl = String.format(Locale.CHINA, "%s/static/ng/index.html#/cert/list;included=app", "https://app.example");
                break;
            case 119:
                // Argument order matters: threadEid fills the threadEid segment and eid fills
                // campEid.
                requestUrl = String.format(Locale.CHINA, "%s/static/ng/index.html#/trainingCamp/thread/details;threadEid=%s;campEid=%s;included=app", "https://app.example", threadEid, eid);
                break;
            case 121:
                requestUrl = String.format(Locale.CHINA, "%s/static/ng/index.html#/assignment/approvalList;included=app", "https://app.example");
                break;
            case 122:
                requestUrl = String.format(Locale.CHINA, "%s/static/ng/index.html#/offlineTraing/plan/mineLeaveList;eid=%s;included=app", "https://app.example",eid);
                break;
            default:
                break;
        }


        // Home instances get an extra flag segment and are also reloaded on every resume.
        if (isHome) {
            requestUrl = requestUrl + ";isHome=true";
        }

        requestUrl = requestUrl + ";isShowFooter=false";

        String accessToken = StateApplication.getUserToken();
        // The token is added only to the loaded URL; the log line below prints the URL without it.
        String formatRequestUrl = requestUrl + ";token=" + accessToken;

        Log.e(TAG, requestUrl);

        webView.loadUrl(formatRequestUrl);

        // The base initView runs after the page has started loading.
        super.initView();
    }

    /**
     * Copies every non-empty cookie from the HTTP client's persistent store into the WebView
     * cookie jar under the given URL, keeping each cookie's domain and path; sync flushes them
     * through the legacy CookieSyncManager.
     */
    private void synCookies(Context context, String url) {
        PersistentCookieStore cookieStore = new PersistentCookieStore(StateApplication.getContext());
        List<Cookie> cookies = cookieStore.getCookies();

        CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        for (Cookie cookie : cookies) {
            Log.e(TAG,cookie.getName() + ";domain=" + cookie.getDomain() + ";path=" + cookie.getPath());
            if (TextUtils.isEmpty(cookie.getValue())) {
                continue;
            }
            cookieManager.setCookie(url, cookie.getName() + "=" + cookie.getValue() + ";domain=" + cookie.getDomain() + ";path=" + cookie.getPath());
        }
        cookieSyncMngr.sync();
   }

    /**
     * Shows the progress dialog while a page loads; both onPageFinished and onPageError dismiss
     * it, so a failed load does not leave the spinner up.
     */
    public void onPageStarted(String url, Bitmap favicon) {
        startProgressDialog();
    }

    public void onPageFinished(String url) {
        dismissProgressDialog();
    }

    public void onPageError(int errorCode, String description, String failingUrl) {
        dismissProgressDialog();
        Log.e(TAG + "(error) : ", description);
    }

    /**
     * Every special URL passes through here. The notification-back URL returns at once. A download
     * URL is handled and then still reaches the type switch, which runs for each non-empty URL.
     * The case checks lowercase the URL first, so the prefix markers match whatever their case.
     */
    public void onExternalPageRequest(final String url) {
        Log.e(TAG + "(external): ", url);
        if (url.length() > 0) {

            // Closes the host activity and skips every other check.
            if (url.toLowerCase().startsWith("http://embednotificationback")) {

                getmActivity().finish();
                return;
            }
            if (url.toLowerCase().startsWith("http://downloadfile.cn/?".toLowerCase())) {

                String title = url.substring(url.indexOf("title=") + 6, url.indexOf("&path="));
                String path = url.substring(url.indexOf("path=") + 5);
                // Paths without both the rfid marker and the "&." type suffix are ignored; for the
                // example, fileId is "42" and fileType is "pdf".
                if (path.contains("?rfid=") && path.contains("&.")) {
                    String fileId = path.substring(path.indexOf("?rfid=") + 6, path.indexOf("&."));
                    // Uses the same MD5-of-file-id name that setEdoc gives the download target, so
                    // a file fetched earlier is opened straight away instead of downloaded again.
                    String savePath = FileUtil.getSavePath().getAbsolutePath() + "/cache/" + MD5.md5(fileId);
                    File file = new File(savePath);
                    if (file.exists() && file.isFile()) {
                        String fileType = path.substring(path.indexOf("&.") + 2);
                        Log.e(TAG, "已下载直接打开（" + savePath + "）");
                        FileUtil.viewFile(fileType, savePath, "", getmActivity());
                    } else {
                        // setEdoc must run first because download reads edoc and path.
                        setEdoc(title, path);
                        download();
                    }
                }
            }

            switch (type) {
                case 100:
                    // For the notes page, a URL starting with this marker closes the host.
                    if (url.toLowerCase().startsWith("http://embednoteback.")) {
                        getmActivity().finish();
                    }
                    break;
                case 101:
                    if (url.toLowerCase().contains(("http://createNewNode").toLowerCase())) {

                        String newEid=eid;

                        if (url.contains("eid=")) {
                            String[] array = url.split("eid=");
                            if (array.length >= 2) {
                                newEid = array[1];
                            }
                        }

                        // Opens the preview for the new or edited node; the editor stays open
                        // beneath it.
                        Intent intent = new Intent(getmActivity(), CourseContentMediaPreviewActivity.class);
                        intent.putExtra("Intent_CourseContentMediaPreviewActivity_NodeEid", newEid);
                        intent.putExtra("Intent_CourseContentMediaPreviewActivity_CourseEid", courseEid);
                        intent.putExtra("Intent_CourseContentMediaPreviewActivity_MasterSet", masterSet);

                        startActivity(intent);
                    } else if (url.toLowerCase().contains(("http://cancelCreateNewNode").toLowerCase())) {

                        getmActivity().finish();
                    }
                    break;
                case 102:
                    if (url.toLowerCase().contains(("http://bindWeChatBack").toLowerCase())) {

                        getmActivity().finish();
                    }
                    break;
                case 103:

                    if (url.toLowerCase().contains(("http://distribution.cn/?").toLowerCase())) {

                        String params = url.replace("http://distribution.cn/?", "");
                        if (params.contains("&")) {
                            String[] array = params.split("&");

                            float price = 0;
                            String oid = "";
                            for (String a : array) {

                                if (a.contains("price=")) {
                                    try {

                                        // An unparsable price is logged and left at 0, which sends
                                        // the flow down the no-charge branch below.
                                        price = Float.valueOf(a.replace("price=", ""));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (a.contains("order_eid=")) {
                                    oid = a.replace("order_eid=", "");
                                }
                            }

                            // A positive price opens the order details for oid. A price of zero or
                            // less returns to the main screen and then opens the distribution
                            // record list, type 104, on top of it.
                            if (price > 0) {

                                Intent intent = new Intent(getmActivity(), OrderDetailActivity.class);
                                intent.putExtra("Intent_OrderDetailActivity_EID", oid);
                                intent.putExtra("Intent_OrderDetailActivity_Type", OrderDetailActivityType.OrderDetailActivityTypeView.ordinal());

                                startActivity(intent);
                            } else {

                                Intent intent = new Intent(getmActivity(), MainActivity.class);
                                // The main screen gets tab index 3 only when the theme config says
                                // the tab bar is special; otherwise it keeps its default tab.
                                if (ThemeConfigUtil.configTabBarSpecial()) {

                                    intent.putExtra("Intent_MainActivity_Index", 3);
                                }
                                // CLEAR_TOP brings an existing main activity forward and removes
                                // the screens above it, then the record list is started over it.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                startActivity(intent);

                                Intent intent2 = new Intent(getmActivity(), H5EditerActivity.class);
                                intent2.putExtra("Intent_H5EditerActivity_Type", 104);

                                startActivity(intent2);
                            }

                            // The host closes in both branches once the parameters have been
                            // handled.
                            getmActivity().finish();
                        }
                    }
                    break;
                case 106:
                case 107:
                case 108:
                    // For the sign-up pages, a QR-code marker opens a one-item action sheet whose
                    // only action saves the image at this very URL to local storage; cancelling
                    // does nothing.
                    if (url.contains("param=signUpProjectQrCode")){
                        List<String> titles = new ArrayList<>();
                        titles.add("保存到相册");
                        TTActionSheet ttActionSheet = new TTActionSheet(getmActivity()).builder()
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                                    @Override
                                    public void onTitleClick(int position) {
                                        FileUtil.saveNetImageToLocal(getmActivity(),url);
                                    }
                                })
                                .setOnCancelListener(new TTActionSheet.OnCancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                });
                        ttActionSheet.show();
                    }
                    break;

                case 112:
                case 114:
                    // Fills the host's share fields from the URL query, for example
                    // "…sharedinapp?imageUrl=u&title=A%20B&desc=d" gives title "A B" and
                    // description "d". Only title and desc are URL-decoded, and nothing is read
                    // unless the query has an "&".
                    if(url.contains("sharedinapp")){
                        String params = url.substring(url.indexOf("?")+1);
                        if(params.contains("&")){
                            String[] array = params.split("&");
                            for(String a:array){
                                if(a.contains("imageUrl=")){
                                    activity.shareSessionImageString = a.replace("imageUrl=","");
                                }
                                else if(a.contains("title=")){
                                    activity.shareSessionTitle= URLDecoder.decode(a.replace("title=",""));
                                }
                                else if(a.contains("desc=")){
                                    activity.shareSessionDes=URLDecoder.decode(a.replace("desc=",""));
                                }
                            }
                        }
                        // The share link is rebuilt from eid rather than taken from the page,
                        // pointing at the camp home for 114 and the submission details for 112.
                        if(type==114){
                            activity.shareSessionLink=String.format(Locale.CHINA,"%s/static/ng/index.html#/trainingCamp/home;eid=%s;included=app","https://app.example",eid);
                        }else if(type==112){
                            activity.shareSessionLink=String.format(Locale.CHINA,"%s/static/ng/index.html#/assignment/submit/details;eid=%s;included=app", "https://app.example",eid);
                        }
                        // Marks the share as the same on both share targets and reveals the share
                        // view stored on the host in initView.
                        activity.shareIsEqualOnTwoPlant=true;
                        activity.shareView.setVisibility(View.VISIBLE);
                    }
                    else{
                        // URLs that are not share requests can still ask to save a pressed image,
                        // through the same one-item sheet.
                        if (url.contains("param=pressImage")){
                            List<String> titles = new ArrayList<>();
                            titles.add("保存到相册");
                            TTActionSheet ttActionSheet = new TTActionSheet(getmActivity()).builder()
                                    .setCancelable(true)
                                    .setCanceledOnTouchOutside(true)
                                    .setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                                        @Override
                                        public void onTitleClick(int position) {
                                            FileUtil.saveNetImageToLocal(getmActivity(),url);
                                        }
                                    })
                                    .setOnCancelListener(new TTActionSheet.OnCancelListener() {
                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            ttActionSheet.show();
                        }
                    }
                    break;
                case 116:
                    if (url.contains("postparamstoapp.cn")) {
                        String params = url.substring(url.indexOf("?")+1);
                        // These locals shadow the eid and type fields. A missing type stays "",
                        // which matches no branch in SUPListStartNextIntent, so nothing opens.
                        String eid = "";
                        String type = "";
                        if(params.contains("&")){
                            String[] array = params.split("&");
                            for(String a:array){
                                if(a.contains("eid=")){
                                    eid = a.replace("eid=","");
                                }
                                else if(a.contains("type=")){
                                    type = a.replace("type=","");
                                }
                            }
                        }
                        SUPListStartNextIntent(eid,type);
                    }
                    break;
                case 117:
                    if (url.contains("postparamstoapp.cn")) {
                        String params = url.substring(url.indexOf("?")+1);
                        String eid = "";
                        String type = "";
                        String title = "";
                        String typeName = "";
                        // Each &-separated segment is matched against the keys in order and the
                        // first match wins; title and typeName are URL-decoded, while eid and type
                        // are used as they arrive.
                        if(params.contains("&")){
                            String[] array = params.split("&");
                            for(String a:array){
                                if(a.contains("eid=")){
                                    eid = a.replace("eid=","");
                                }
                                else if(a.contains("title=")){
                                    title = URLDecoder.decode(a.replace("title=",""));
                                }
                                else if(a.contains("typeName=")){
                                    typeName = URLDecoder.decode(a.replace("typeName=",""));
                                }
                                else if(a.contains("type=")){
                                    type = a.replace("type=","");
                                }
                            }
                        }
                        studyMapStartNextIntent(eid,type,typeName,title);
                    }
                    break;
                case 118:
                    // The certificate list offers the same save-image sheet when a pressed-image
                    // marker is present.
                    if (url.contains("param=pressImage")){
                        List<String> titles = new ArrayList<>();
                        titles.add("保存到相册");
                        TTActionSheet ttActionSheet = new TTActionSheet(getmActivity()).builder()
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .setTitles(titles, new TTActionSheet.OnTitleClickListener() {
                                    @Override
                                    public void onTitleClick(int position) {
                                        FileUtil.saveNetImageToLocal(getmActivity(),url);
                                    }
                                })
                                .setOnCancelListener(new TTActionSheet.OnCancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                });
                        ttActionSheet.show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Chooses the next screen from the item type, compared without regard to case: training detail
     * opened for enrolment, live detail, or this editor again as an enrolment page, type 108. Any
     * other type opens nothing.
     */
    private void SUPListStartNextIntent(String eid,String type){

        if(type.equalsIgnoreCase("Assignable")){

            Intent intent = new Intent(getActivity(), TrainDetailActivity.class);
            intent.putExtra("Intent_TrainDetailActivity_eid", eid);
            intent.putExtra("Intent_TrainDetailActivity_toEnroll", true);
            startActivity(intent);
        }
        else if(type.equalsIgnoreCase("LivePlan")){

            Intent intent = new Intent(getContext(), LiveDetailActivity.class);
            intent.putExtra("Intent_LiveDetail_Eid",eid);
            startActivity(intent);
        }
        else if(type.equalsIgnoreCase("EnrollProj")){

            Intent intent = new Intent(getmActivity(),H5EditerActivity.class);
            intent.putExtra("Intent_H5EditerActivity_Eid",eid);
            intent.putExtra("Intent_H5EditerActivity_Type", 108);
            startActivity(intent);
        }
    }

    /**
     * Runs autoLogin first, then opens the screen named by type, compared without regard to case.
     * An unknown type only triggers the login.
     */
    private void studyMapStartNextIntent(String eid,String type,String typeName,String title){
        getmActivity().autoLogin();

        if(type.equalsIgnoreCase("rplan")){

            Intent intent = new Intent(getmActivity(), HomeFloderActivity.class);
            intent.putExtra("Intent_HomeFloderActivity_Eid", eid);
            intent.putExtra("Intent_HomeFloderActivity_Title", title);
            intent.putExtra("Intent_HomeFloderActivity_StudyMap", true);
            startActivity(intent);
        }
        else if(type.equalsIgnoreCase("folder")){

            Intent intent = new Intent(getmActivity(), HomeFloderActivity.class);
            intent.putExtra("Intent_HomeFloderActivity_Eid", eid);
            intent.putExtra("Intent_HomeFloderActivity_Title", title);
            intent.putExtra("Intent_HomeFloderActivity_Param","folder");
            startActivity(intent);
        }
        else if(type.equalsIgnoreCase("courseDetails")){

            Intent intent = new Intent(getmActivity(), CourseDetailActivity.class);
            intent.putExtra("Intent_CourseDetailActivity_RosterId",eid);
            intent.putExtra("Intent_CourseDetailActivity_Type",3);
            startActivity(intent);
        }
        else if(type.equalsIgnoreCase("courseCenterBranch")){
            Intent intent = new Intent(getmActivity(), CenterActivity.class);
            intent.putExtra("Intent_CenterActivity_Title", title);
            intent.putExtra("Intent_CenterActivity_Sort_id", eid);
            intent.putExtra("Intent_CenterActivity_Type", 4);
            startActivity(intent);
        }
        else if(type.equalsIgnoreCase("deptCenterBranch")){
            Intent intent = new Intent(getmActivity(), CenterActivity.class);
            intent.putExtra("Intent_CenterActivity_Title", title);
            intent.putExtra("Intent_CenterActivity_Sort_id", eid);
            intent.putExtra("Intent_CenterActivity_Type", 9);
            startActivity(intent);
        }
        else if(type.equalsIgnoreCase("courseStoreBranch")){

            Intent intent = new Intent(getmActivity(), CenterActivity.class);
            intent.putExtra("Intent_CenterActivity_Title", title);
            intent.putExtra("Intent_CenterActivity_Sort_id", eid);
            intent.putExtra("Intent_CenterActivity_Type", 5);
            startActivity(intent);
        }
        else if(type.equalsIgnoreCase("jobMap")){

            Intent intent = new Intent(getmActivity(), JobMapActivity.class);
            startActivity(intent);
        }
        else if(type.equalsIgnoreCase("growthPath")){

            Intent intent = new Intent(getmActivity(), GrowthPathActivity.class);
            startActivity(intent);
        }
        else if(type.equalsIgnoreCase("docCenterFolder"))
        {

            Intent intent = new Intent(getmActivity(), EDataFolderActivity.class);
            intent.putExtra("Intent_EDataFolderActivity_eid",eid);
            startActivity(intent);
        }
    }

    private void setEdoc(String title,String url){
        if(url==null){
            return;
        }
        title=title==null?"":title;
        edoc=new Edoc();
        edoc.setTitle(title);
        edoc.setUrl(url);
        edoc.setEid("");
        if(url.contains("?rfid=") && url.contains("&.")){
            String fileId = url.substring(url.indexOf("?rfid=") + 6, url.indexOf("&."));
            edoc.setEid(fileId);
            path = FileUtil.getSavePath().getAbsolutePath() + "/cache/" + MD5.md5(fileId);
            edoc.setType(url.substring(url.indexOf("&.")+2));
        }
        else{
            path = FileUtil.getSavePath().getAbsolutePath() + "/cache/" + MD5.md5(edoc.getEid());
        }
        edoc.setSavePath(path);
    }

    /**
     * Returns without downloading when the storage permission check fails. Otherwise it binds
     * DownloadIntentService with the resolved URL and the edoc, and the service is auto-created by
     * the bind.
     */
    private void download(){
        if(!PermissionUtil.checkPermissionStorage(getmActivity())){
            return;
        }
        edoc.setDownloadTime(System.currentTimeMillis());
        serviceCall = new Intent(getmActivity(), DownloadIntentService.class);
        edoc.setSavePath(path);
        serviceCall.putExtra("INTENT_URL", StrUtils.getHostImg(edoc.getUrl()));
        serviceCall.putExtra("INTENT_Object",edoc);
        // The new binding is made before the previous one is released, so connection always refers
        // to the latest request and onDestroy releases only that one.
        ServiceConnection previous = connection;
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Once connected, the edoc and then a StartEvent are posted on the default
                // EventBus; the log line reads fields the service side may fill.
                iMyBinder=(DownloadIntentService.IMyBinder)service;
                EventBus.getDefault().post(edoc);
                EventBus.getDefault().post(new StartEvent(true));
                Log.e("edor",edoc.getFPath()+"=="+edoc.getSaveFileName());
            }
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        getmActivity().bindService(serviceCall, connection, Context.BIND_AUTO_CREATE);
        if(previous!=null){
            getmActivity().unbindService(previous);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so failure or success events posted while the
        // fragment is stopped are not delivered to it.
        EventBus.getDefault().register(this);
        if(iMyBinder!=null){

            // iMyBinder is set only after download has bound the service, and download had already
            // used edoc by then, so edoc is non-null here; passing null tells the service the
            // screen is visible again.
            iMyBinder.onUiDestory(null, StrUtils.getHostImg(edoc.getUrl()));
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        if(iMyBinder!=null){
            // On stop the service is given the edoc, in contrast to the null passed in onStart.
            iMyBinder.onUiDestory(edoc,StrUtils.getHostImg(edoc.getUrl()));
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Downloads started by the web view itself are ignored; attachments arrive through the
     * download-file URLs in onExternalPageRequest instead.
     */
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    /**
     * Pause and progress events need no handling here, and neither method is subscribed to the
     * bus.
     */
    @Override
    public void onPauseDownService(PauseEvent event) {

    }

    @Override
    public void onProgress(ProgressEvent event) {

    }

    /**
     * This runs for every download failure posted on the bus. Only the event whose tag equals the
     * MD5 of this edoc's resolved URL is acted on.
     */
    @Subscribe
    @Override
    public void onFailure(FailEvent event) {
        // Example: an attachment whose resolved URL hashes to "ab12…" reacts only to a FailEvent
        // tagged "ab12…" in any case. Status 2 is recorded, and the toast is posted to the UI
        // thread because the event may arrive on another thread.
        String tag= MD5.md5(StrUtils.getHostImg(edoc.getUrl()));
        if(tag.equalsIgnoreCase(event.getRequestTag())){
            edoc.setDownloadStatus(2);
            AndroidOperation.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToast(getmActivity(), "附件打开失败，请尝试其他平台进行操作！");
                }
            });

        }
    }

    @Subscribe
    @Override
    public void onSuccess(SuccessEvent event) {
        // Uses the same tag match as onFailure, then opens the downloaded file at path with its
        // saved file name on the UI thread.
        if(MD5.md5(StrUtils.getHostImg(edoc.getUrl())).equalsIgnoreCase(event.getRequestTag())) {
            AndroidOperation.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FileUtil.viewFile(edoc.getType(), path, edoc.getSaveFileName(), getmActivity());
                }
            });
        }
    }

    /**
     * 清理网页缓存
     */
    public void clearLocalStorage() {
        // Loads a blank page and clears history before detaching and destroying the view, so later
        // callers must expect webView to be null.
        if(webView!=null){
            webView.loadDataWithBaseURL(null,"","text/html","utf-8",null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Home instances reload the page every time they resume, including the first resume after
        // creation.
        if (isHome) {
            webView.reload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the most recent service binding when the fragment is destroyed.
        if(connection!=null){
            getmActivity().unbindService(connection);
        }
    }

    /**
     * Adds no behaviour beyond the base WebViewClient; the spinner is driven by the listener
     * methods above.
     */
    private class H5EditerWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }
}

/*
 * Holds app-wide startup and state for the Android process: a static initializer sets default
 * headers, footers and behaviour for pull-to-refresh layouts, and onCreate configures the image
 * loader, messaging SDK, loading/retry layouts, leak detection, encrypted key-value storage and
 * the file downloader. Static getters and setters read and write one private SharedPreferences
 * file, so any class can reach user and push identifiers without holding a Context. The
 * application registers itself for activity lifecycle callbacks and counts started activities.
 * When that count drops to zero, it sends a one-off live-phase heartbeat for the stored
 * livingPhaseEid.
 */
package com.norlevik.hdms.app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.widget.TTGifRefreshFooter;
import com.norlevik.hdms.app.ui.widget.TTGifRefreshHeader;
import com.liulishuo.filedownloader.FileDownloader;
import com.loopj.android.http.PersistentCookieStore;
import com.netease.nimlib.sdk.NIMClient;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.squareup.leakcanary.LeakCanary;
import com.wanjian.cockroach.Cockroach;
import com.wanjian.cockroach.ExceptionHandler;
import com.zhy.base.loadandretry.LoadingAndRetryManager;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StateApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in the constructor, so it is non-null before onCreate runs, unlike instance.
     */
    private static Context sLastInstance;

    public static Context getContext() {
        return sLastInstance;
    }

    /**
     * Assigned in onCreate only after initImageLoader returns, so getInstance() is still null
     * while the image loader is being set up.
     */
    private static StateApplication instance;

    public StateApplication() {

        super();
        sLastInstance = this;
    }

    public static StateApplication getInstance() {
        return instance;
    }

    /**
     * Image downloader that sends the app's persisted HTTP cookies with every image request, so
     * images behind a cookie session load like API calls.
     */
    public class CustomImageDownloader extends BaseImageDownloader{

        public CustomImageDownloader(Context context) {
            super(context);
        }

        @Override
        protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
            HttpURLConnection httpURLConnection = super.createConnection(url, extra);
            String host = httpURLConnection.getURL().getHost();
            boolean https = "https".equalsIgnoreCase(httpURLConnection.getURL().getProtocol());
            // A new store is built for each connection, so cookies saved since the previous image
            // request are picked up; context is the one kept by BaseImageDownloader.
            PersistentCookieStore persistentCookieStore = new PersistentCookieStore(context);
            List<Cookie> cookies = persistentCookieStore.getCookies();
            String cookieString = "";
            for (Cookie item : cookies) {
                // A cookie is dropped when its domain does not cover the request host, or when it
                // is marked secure and the request is plain http.
                if (!domainMatches(host, item.getDomain()) || (item.isSecure() && !https)) {
                    continue;
                }
                // Each cookie gets a trailing semicolon: cookies a=1 and b=2 give "a=1;b=2;". With
                // no matching cookies the header is still set, to an empty string.
                cookieString = cookieString + item.getName() + "=" + item.getValue()+";";
            }
            //设置cookie
            httpURLConnection.setRequestProperty("Cookie",cookieString);
            httpURLConnection.setRequestProperty("Connection","keep-alive");
            return httpURLConnection;
        }

        /**
         * Case-insensitive domain check with one leading dot ignored: host "img.example.com" with
         * domain ".example.com" gives d = "example.com" and matches through the "." + d suffix,
         * while "badexample.com" does not match because the suffix needs the dot. A null host, a
         * null or empty domain, or a domain of just "." returns false.
         */
        private boolean domainMatches(String host, String domain) {
            if (host == null || domain == null || domain.isEmpty()) {
                return false;
            }
            String h = host.toLowerCase(Locale.ROOT);
            String d = domain.toLowerCase(Locale.ROOT);
            if (d.startsWith(".")) {
                d = d.substring(1);
            }
            return !d.isEmpty() && (h.equals(d) || h.endsWith("." + d));
        }
    }

    static {
        // Runs once when the class loads, before the constructor, so every SmartRefreshLayout
        // created later gets these settings unless a layout overrides them.
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(Context context, RefreshLayout layout) {
                //全局设置（优先级最低）
                layout.setReboundDuration(1000);
                layout.setFooterHeight(110);
                layout.setDisableContentWhenLoading(false);
                layout.setEnableAutoLoadMore(false);
            }
        });


        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new TTGifRefreshHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator()
        {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new TTGifRefreshFooter(context);

            }
        });



    }
    /**
     * Order matters: the image loader is set up before any other library, and
     * registerActivityLifecycleCallbacks comes last, so activity counting starts only after setup.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The image loader is configured here, before any screen can display an image.
        initImageLoader(this);
        instance = this;
        Logger.init();
        NIMClient.init(this ,null, null);// 初始化云信SDK

        //global config
        LoadingAndRetryManager.BASE_RETRY_LAYOUT_ID = R.layout.neterror_retry_layout;
        LoadingAndRetryManager.BASE_LOADING_LAYOUT_ID  = R.layout.loading;
        LoadingAndRetryManager.BASE_EMPTY_LAYOUT_ID = R.layout.empty_layout;


        LeakCanary.install(this);



        // Values stored through Hawk are encrypted with the MEDIUM method and kept in SQLite
        // storage, apart from the SharedPreferences used by the accessors below.
        Hawk.init(this).setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
                .setStorage(HawkBuilder.newSqliteStorage(this))
                .setLogLevel(LogLevel.FULL)
                .setPassword("cobo")
                .build();

        // getContext() already holds this application, set in the constructor.
        FileDownloader.init(getContext());
        // Limits the file downloader to three concurrent network threads.
        FileDownloader.getImpl().setMaxNetworkThreadCount(3);

        registerActivityLifecycleCallbacks(this);
    }

    private String TAG = "StateApplication";

    /**
     * Keeps the handler that was installed before Cockroach, so a suspected black screen can still
     * be passed on to it.
     */
    private void installCockroach(){
        final Thread.UncaughtExceptionHandler sysExcepHandler = Thread.getDefaultUncaughtExceptionHandler();

        Cockroach.install(getContext(), new ExceptionHandler() {

            @Override
            protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
                // Logs under the "AndroidRuntime" tag so the report appears with ordinary crash
                // logs, then posts a second log line to the main thread.
                Log.e("AndroidRuntime", "--->onUncaughtExceptionHappened:" + thread + "<---", throwable);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(StateApplication.this.TAG,"捕获到导致崩溃的异常");
                    }
                });
        }

            @Override
            protected void onBandageExceptionHappened(Throwable throwable) {
                throwable.printStackTrace();//打印警告级别log，该throwable可能是最开始的bug导致的，无需关心
                Log.e("StateApplication","Cockroach Worked");
            }

            @Override
            protected void onEnterSafeMode() {
                Log.e(StateApplication.this.TAG,"已经进入安全模式");
            }

            @Override
            protected void onMayBeBlackScreen(Throwable e) {
                // Reports the failure as if it came from the main thread and hands a new "black
                // screen" exception to the handler saved before installation.
                Thread thread = Looper.getMainLooper().getThread();
                Log.e("AndroidRuntime", "--->onUncaughtExceptionHappened:" + thread + "<---", e);
                sysExcepHandler.uncaughtException(thread, new RuntimeException("black screen"));
            }
        });
    }


    /**
     * Configures the loader at once, so that it does not wait on a network call that may come
     * late or never.
     */
    public void initImageLoader(final Context context) {
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving decoded bitmap memory
        // at the cost of alpha.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Only one decoded size per URI is kept in memory, and LIFO means the most recently
        // requested image is loaded first. Disk files are named by the MD5 of the URI.
        ImageLoaderConfiguration config
                = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(10)
                .defaultDisplayImageOptions(defaultOptions)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())//将保存的时候的URI名称用MD5
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .imageDownloader(new CustomImageDownloader(context))
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * * *****************************全局cache***************************************
     */
    public static final String HIKING_PREFERENCE_KEY = "Cobo_PREFERENCE";
    public static final String HIKING_PROFILE_ID = "Cobo_PROFILE_ID";
    public static final String HIKING_PROFILE_TOKEN = "Cobo_PROFILE_TOKEN";

    private static final String SharePreferenceChannelId = "SharePreferenceChannelId"; //推送渠道id
    private static final String SharePreferenceDeviceToken = "SharePreferenceDeviceToken"; //设备标记
    private static final String SharePreferenceBPUserId = "SharePreferenceBPUserId"; //推送userId
    private static final String SharePreferenceNotifactionCount = "SharePreferenceNotifactionCount";
    public static Map<String, List<Activity>> finishMap = new HashMap<>();


    /**
     * 获取 userEid
     */
    public static String getUserEid() {
        // A missing id returns "-1", while the token and push accessors return "" when their key
        // is absent.
        SharedPreferences sp = getContext().getSharedPreferences(
                HIKING_PREFERENCE_KEY, Context.MODE_PRIVATE);
        return sp.getString(HIKING_PROFILE_ID, "-1");
    }

    public static void setUserEid(String eid) {
        // commit() writes to disk before returning, so a read straight after sees the new value;
        // its boolean result is ignored.
        SharedPreferences.Editor edit = getContext().getSharedPreferences(
                HIKING_PREFERENCE_KEY, Context.MODE_PRIVATE)
                .edit();
        edit.putString(HIKING_PROFILE_ID, eid);
        edit.commit();
    }

    /**
     * 获取 access Token
     */
    public static String getUserToken() {
        SharedPreferences sp = getContext().getSharedPreferences(
                HIKING_PREFERENCE_KEY, Context.MODE_PRIVATE);
        return sp.getString(HIKING_PROFILE_TOKEN, "");
    }

    public static void setUserToken(String accessToken) {
        SharedPreferences.Editor edit = getContext().getSharedPreferences(
                HIKING_PREFERENCE_KEY, Context.MODE_PRIVATE)
                .edit();
        edit.putString(HIKING_PROFILE_TOKEN, accessToken);
        edit.commit();
    }

    /**
     * Takes the Context from the caller instead of the static one, but reads the same preferences
     * file.
     */
    public static String getDeviceToken(Context c) {
        SharedPreferences sp = c.getSharedPreferences(
                HIKING_PREFERENCE_KEY, Context.MODE_PRIVATE);
        return sp.getString(SharePreferenceDeviceToken, "");
    }

    public static void setDeviceToken(String accessToken, Context c) {
        SharedPreferences.Editor edit = c.getSharedPreferences(
                HIKING_PREFERENCE_KEY, Context.MODE_PRIVATE)
                .edit();
        edit.putString(SharePreferenceDeviceToken, accessToken);
        edit.commit();
    }

    public static String getBpUserId() {
        SharedPreferences sp = getContext().getSharedPreferences(
                HIKING_PREFERENCE_KEY, Context.MODE_PRIVATE);
        return sp.getString(SharePreferenceBPUserId, "");
    }

    public static void setBpUserId(String accessToken) {
        SharedPreferences.Editor edit = getContext().getSharedPreferences(
                HIKING_PREFERENCE_KEY, Context.MODE_PRIVATE)
                .edit();
        edit.putString(SharePreferenceBPUserId, accessToken);
        edit.commit();
    }

    public static String getChannelId() {
        SharedPreferences sp = getContext().getSharedPreferences(
                HIKING_PREFERENCE_KEY, Context.MODE_PRIVATE);
        return sp.getString(SharePreferenceChannelId, "");
    }

    public static void setChannelId(String accessToken) {
        SharedPreferences.Editor edit = getContext().getSharedPreferences(
                HIKING_PREFERENCE_KEY, Context.MODE_PRIVATE)
                .edit();
        edit.putString(SharePreferenceChannelId, accessToken);
        edit.commit();
    }

    public static int getNotifactionCount() {
        SharedPreferences sp = getContext().getSharedPreferences(
                HIKING_PREFERENCE_KEY, Context.MODE_PRIVATE);
        // Returns 0 when no count has been stored.
        return sp.getInt(SharePreferenceNotifactionCount, 0);
    }

    public static void setNotifactionCount(int count) {
        SharedPreferences.Editor edit = getContext().getSharedPreferences(
                HIKING_PREFERENCE_KEY, Context.MODE_PRIVATE)
                .edit();
        edit.putInt(SharePreferenceNotifactionCount, count);
        edit.commit();
    }

    /**
     * Static and unsynchronized; non-empty means a live-phase heartbeat is still owed.
     */
    public static String livingPhaseEid;

    /**
     * 有 livingPhaseEid 时发送直播阶段心跳，回调后清空 livingPhaseEid
     */

    public static void livePhaseHeartbeat() {
        // Null and "" both mean no heartbeat is owed, which is also the state after a previous
        // heartbeat finished.
        if (livingPhaseEid == null || livingPhaseEid.isEmpty()) {
            return;
        }
        Looper mainLooper = Looper.getMainLooper();
        Handler handler = new Handler(mainLooper);

        // The request is started on the main thread whatever thread called this. livingPhaseEid is
        // read when the runnable runs, not when it is posted.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ApiManager.getInstance().livePhaseHeartbeat(livingPhaseEid, new IFeedBack() {
                    @Override
                    public void feedBack(NetResult result) {
                        // Cleared on every callback, success or failure, so each id set is sent at
                        // most once unless it is set again.
                        livingPhaseEid = "";
                    }
                });

            }
        });
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }
    /**
     * Started minus stopped activities. Android starts the next activity before stopping the
     * previous one, so switching A to B goes 1, 2, 1 and never reaches 0; only leaving the app
     * does.
     */
    int activityCount = 0;

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        // Using <= 0 instead of == 0 still triggers the heartbeat if stops ever outnumber starts.
        if(activityCount<=0){
            livePhaseHeartbeat();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}

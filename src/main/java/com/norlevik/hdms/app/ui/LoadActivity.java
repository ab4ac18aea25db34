/*
 * Runs the launch screen: it starts an auto-login with the stored token, then chains network calls
 * (login, login ads, theme config, profile) whose results decide whether a company logo or an ad
 * is shown before leaving the screen. Every route ends in autoShowNextView, whose countdown
 * finishes by opening the login screen, a password or profile completion screen, or the home view.
 * Two Timers drive the screen without user input: a five-second poll that forces that exit, and an
 * ad timer that skips the ad after four seconds. Both post their work through a main-thread
 * Handler and are torn down in onDestroy. Images load through Universal Image Loader with a
 * downloader that adds the stored HTTP cookies to each request.
 */
package com.norlevik.hdms.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.LoginAd;
import com.norlevik.hdms.app.model.LoginAds;
import com.norlevik.hdms.app.model.ThemeConfigs;
import com.norlevik.hdms.app.model.User;
import com.norlevik.hdms.app.model.livestreaming.CustomAttachParser;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.login.LoginActivity;
import com.norlevik.hdms.app.ui.main.profile.ChangePwdActivity;
import com.norlevik.hdms.app.ui.widget.CountDownTimeTask;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.TextViewUtil;
import com.norlevik.hdms.app.util.ThemeConfigUtil;
import com.norlevik.hdms.app.util.Utils;
import com.loopj.android.http.PersistentCookieStore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.L;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * State is shared between network callbacks, timer tasks and click listeners. Each one reads
 * hasLoginSuccess, mConfigs, mLoginAds and adIsPay as the earlier callbacks left them.
 */
public class LoadActivity extends BaseActivity {

    private static final int LEAD_VERSION = 1;
    private static final String SP_LOGIN = "com.sundear.zhengbang.login.sp";
    private static final String SP_KEY_LAST_VERSION = "com.sundear.zhengbang.login.sp.last.version";

    public static final String LOGIN_AD_IMAGE = "LOGIN_AD_IMAGE";

    private RoundTextView tipTv;

    private LinearLayout logoView;
    private View lineLeft;
    private View lineRight;
    private ImageView logoImgView;
    private TextView companyTv;

    private ImageView adImageView;
    private RoundTextView skipTv;
    private RoundTextView showAdTv;

    private Timer autoHideAdTimer;

    private ThemeConfigs mConfigs;
    /**
     * Set only by getProfileFeedBack: true for editions UL and EN, false for other non-PR
     * editions. It is left null on the PR path. skipAction unboxes it to choose between showing
     * the logo and leaving after 1500 ms.
     */
    private Boolean adIsPay;

    private LoginAds mLoginAds;
    private CountDownTimeTask autoHideTask;

    /**
     * Becomes true only when the auto-login call succeeds. Until then the skip button, the ad
     * click and the final countdown all send the user to LoginActivity.
     */
    private Boolean hasLoginSuccess = false;

    private Timer nextViewTimer;
    private TimerTask nextViewTask;
    /**
     * The poll runs every 5000 ms and takes 0.5 off per tick. From 5 it reaches exactly 0 after
     * ten ticks (0.5 is exact in float), so the eleventh tick, about 50 s after launch, forces
     * autoShowNextView(0).
     */
    private float nextViewCount = 5;
    /**
     * Replaced by the login result object. onFinish rebuilds it if it is null before reading its
     * flags.
     */
    private User user = new User();

    @Override
    protected int getLayoutResource() {
        return R.layout.load_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the ad layout code below, which reads adImageView's layout params.
        initView();
        initImageLoader(this);
        // 自定义同学圈消息
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        // The ad's bottom margin scales a 305 px gap on a 1920 px-tall design to the real screen
        // height with integer division. For example, 1280 px gives 1280*305/1920 = 203 px.
        int adPercentBottom = 250+55;
        int screenHeight = Utils.getScreenHeight(this);
        int adHeight = screenHeight*adPercentBottom/1920;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)adImageView.getLayoutParams();
        params.bottomMargin = adHeight;
        adImageView.setLayoutParams(params);

        // Fallback poll: showNextView is posted to the main thread immediately and then every five
        // seconds. It stays active until getProfileFeedBack, the countdown's onFinish, or
        // onDestroy cancels it.
        if (nextViewTimer == null) {
            nextViewTimer = new Timer();
        }
        if (nextViewTask != null) {
            nextViewTask.cancel();
        }
        nextViewTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() { //动态修改UI要写在handler.post里面，否则无反响。
                    @Override
                    public void run() {

                        showNextView();

                    }
                });
            }
        };
        nextViewTimer.schedule(nextViewTask,0,5000);

        String token = StateApplication.getUserToken();
        // With no stored token there is nothing to auto-login with, so a 500 ms countdown leads
        // straight to LoginActivity.
        if (TextUtils.isEmpty(token)) {
            hasLoginSuccess = false;
            requestFailOrErrorData();
        } else {
            PackageManager pm = getPackageManager();
            String appVersion = "";
            // If the package lookup fails, appVersion stays the empty string and the login request
            // is still sent.
            try {
                PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
                appVersion = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Only the token, app version and the constant 1 are filled in. The reply arrives in
            // autoLoginFeedBack, which starts the rest of the request chain.
            ApiManager.getInstance().login("", "", "", token, appVersion, 1, "", autoLoginFeedBack);
        }

    }

    @Override
    protected void initView() {

        tipTv = (RoundTextView) findViewById(R.id.load_tip);

        logoView = (LinearLayout)findViewById(R.id.load_logo_view);
        lineLeft = findViewById(R.id.load_line_left);
        lineRight = findViewById(R.id.load_line_right);
        logoImgView = (ImageView)findViewById(R.id.load_logo);
        companyTv = (TextView)findViewById(R.id.load_company);

        adImageView = (ImageView)findViewById(R.id.load_ad);
        skipTv = (RoundTextView)findViewById(R.id.load_skip);
        showAdTv = (RoundTextView)findViewById(R.id.load_show_ad);

        findViewById(R.id.load_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipAction();
            }
        });
        findViewById(R.id.load_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adImageViewAction();
            }
        });

    }

    public void initImageLoader(Context context){
        // StateApplication has configured ImageLoader already, so this init, once the version
        // check answers, leaves that configuration in place.
        ApiManager.getInstance().getVersionUpdate(new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                // This whole setup runs only when the version-update request calls back, not
                // during onCreate.
                L.writeLogs(false);
                L.writeDebugLogs(false);
                // RGB_565 stores two bytes per pixel with no alpha. Images are cached both on disk
                // and in memory by default.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheOnDisc(true).cacheInMemory(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                // Thread priority 10 equals Thread.MAX_PRIORITY. LIFO order loads the most
                // recently requested image first, and MD5 names the disk cache files. Images are
                // fetched through CustomImageDownloader so the stored cookies go with each
                // request.
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                        .threadPriority(10)
                        .defaultDisplayImageOptions(options)
                        .denyCacheImageMultipleSizesInMemory()
                        .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                        .tasksProcessingOrder(QueueProcessingType.LIFO)
                        .imageDownloader(new CustomImageDownloader(context))
                        .build();
                ImageLoader.getInstance().init(config);
            }
        });

    }

    private void showNextView() {

        // When the count has run out, it cancels its own timer before navigating so it cannot fire
        // again. Otherwise it only counts down.
        if (nextViewCount <= 0) {
            if (nextViewTimer != null) {
                nextViewTimer.cancel();
                nextViewTimer.purge();
                nextViewTimer = null;
            }
            autoShowNextView(0);
        } else {
            nextViewCount -= 0.5;
        }
    }

    private void showLogo() {
        // Requires a theme config with a logo. Otherwise it falls back to a 500 ms exit. The ad
        // views are hidden so only the logo block is visible.
        if (mConfigs != null && mConfigs.getLogo() != null ) {
            hideAd();
            final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)logoImgView.getLayoutParams();
            ImageLoaderUtil.displayImage(mConfigs.getLogo(), logoImgView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                    if (bitmap != null && bitmap.getWidth() > 0) {

                        float width = Utils.dp2px(127);
                        float height = Utils.dp2px(45);
                        // The logo is fitted into a 127x45 dp box while keeping its aspect ratio.
                        // diff > 0 means the image is wider than the box ratio, so height shrinks.
                        // For example, 300x50 gives 127 wide by 127*50/300 ≈ 21.2 dp high. A
                        // 100x100 image gives diff < 0, so width becomes 45, a 45x45 box.
                        float diff = (float)bitmap.getWidth()-(float)bitmap.getHeight()*width/height;
                        if (diff > 0) { //宽了
                            height = (float)bitmap.getHeight()*width/(float)bitmap.getWidth();
                        } else if (diff < 0) { //长了
                            width = (float)bitmap.getWidth()*height/(float)bitmap.getHeight();
                        }
                        // These values are written into the params object fetched before the load
                        // started.
                        lp.width = (int)width;
                        lp.height = (int)height;
                    }

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
            companyTv.setText(mConfigs.getCorporation());
            int lineWidth = (int)(TextViewUtil.getTextViewWidth(companyTv) - Utils.dp2px(20)) / 2;
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)lineLeft.getLayoutParams();
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)lineRight.getLayoutParams();
            lp1.width = lineWidth;
            lp2.width = lineWidth;
            lineLeft.setLayoutParams(lp1);
            lineRight.setLayoutParams(lp2);

            tipTv.setVisibility(View.INVISIBLE);
            logoView.setVisibility(View.VISIBLE);

            // The logo stays on screen for 1.5 s before the countdown's exit routing runs.
            autoShowNextView(1500);

        } else {
            requestFailOrErrorData();
        }
    }

    private  void hideAd() {
        this.adImageView.setVisibility(View.INVISIBLE);
        this.skipTv.setVisibility(View.INVISIBLE);
        this.showAdTv.setVisibility(View.INVISIBLE);
    }

    private  void hideLogo() {
        this.logoView.setVisibility(View.INVISIBLE);
    }

    // 请求数据操作
    private void requestFailOrErrorData() {
        // 请求数据失败或返回赋值也失败
        autoShowNextView(500);
    }

    // 延时进入下一页面
    private void autoShowNextView(long millons) {

        // Each call replaces autoHideTask with a new countdown of the given length. skipAction
        // stops the current one before starting another, so an earlier delay cannot navigate
        // first.
        autoHideTask = new CountDownTimeTask(this, millons);
        autoHideTask.setCountDownInterface(new CountDownTimeTask.CountDownInterface() {
            @Override
            public void onUpdate() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onFinish() {
                // Both timers are cancelled before navigating, so neither the ad-skip task nor the
                // five-second poll can start a second navigation afterwards.
                if (autoHideAdTimer != null) {
                    autoHideAdTimer.cancel();
                    autoHideAdTimer.purge();
                    autoHideAdTimer = null;
                }
                if (nextViewTimer != null) {
                    nextViewTimer.cancel();
                    nextViewTimer.purge();
                    nextViewTimer = null;
                }

                // A successful login routes on the user's flags. Profile completion is checked
                // first, and both flagged branches open ChangePwdActivity with the back view
                // hidden. A failed or missing login goes to LoginActivity.
                if (hasLoginSuccess) {
                    if (user==null) user = new User();

                    if (user.getNeedComplementPersonInfo()) {//需要完善资料

                        Intent changePwdIntent = new Intent(LoadActivity.this, ChangePwdActivity.class);
                        changePwdIntent.putExtra(ChangePwdActivity.Intent_ChangePwdActivity_NeedChangePassword, user.getNeedChangePassword());
                        changePwdIntent.putExtra(ChangePwdActivity.Intent_ChangePwdActivity_HideBackView, true);
                        changePwdIntent.putExtra(ChangePwdActivity.Intent_ChangePwdActivity_needComplementPersonInfo, user.getNeedComplementPersonInfo());
                        startActivity(changePwdIntent);
                        finish();

                    } else if (user.getNeedChangePassword()) {//需要改密码

                        Intent changePwdIntent = new Intent(LoadActivity.this, ChangePwdActivity.class);
                        changePwdIntent.putExtra(ChangePwdActivity.Intent_ChangePwdActivity_NeedChangePassword, user.getNeedChangePassword());
                        changePwdIntent.putExtra(ChangePwdActivity.Intent_ChangePwdActivity_HideBackView, true);
                        changePwdIntent.putExtra(ChangePwdActivity.Intent_ChangePwdActivity_needComplementPersonInfo, user.getNeedComplementPersonInfo());
                        startActivity(changePwdIntent);
                        finish();

                    } else {//都不需要
                        showHomeView();

                    }
                } else {//登陆失败跳转到登陆页面
                    Intent loginIntent = new Intent(LoadActivity.this, LoginActivity.class);
                    startActivity(loginIntent);
                    finish();
                }
            }
        });

        autoHideTask.start();

    }

    private void showAd() {
        // Shows only the first ad item. With no ads it behaves as if the user pressed skip.
        if (mLoginAds != null && mLoginAds.getAdvItems() != null && mLoginAds.getAdvItems().size() > 0) {
            hideLogo();
            skipTv.setVisibility(View.VISIBLE);
            adImageView.setVisibility(View.VISIBLE);
            // For test users the ad image itself ignores taps, and the separate showAdTv button
            // triggers the same action instead.
            if (ThemeConfigUtil.isTestUser(this)) {
                adImageView.setEnabled(false);
                showAdTv.setVisibility(View.VISIBLE);
                showAdTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adImageViewAction();
                    }
                });
            }
            ImageLoaderUtil.displayImage(mLoginAds.getAdvItems().get(0).getImage(), adImageView);
            // The timer is created once and reused. The previous task is cancelled before
            // scheduling, so only one auto-skip is pending. The first run comes after 4 s and
            // repeats every 100 s, and each run posts skipAction.
            if (autoHideAdTimer == null) {
                autoHideAdTimer = new Timer();
            }
            if (autoHideAdTask != null) {
                autoHideAdTask.cancel();
            }
            autoHideAdTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(runnableUi);
                }
            };
            autoHideAdTimer.schedule(autoHideAdTask, 4 * 1000, 100 * 1000);
        } else {
            skipAction();
        }

    }

    private void adImageViewAction() {

        // Tapping the ad before a successful login goes to the login screen instead of the ad
        // target.
        if (!hasLoginSuccess) { //没登录成功不能点击
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            if (mLoginAds != null && mLoginAds.getAdvItems() != null && mLoginAds.getAdvItems().size() > 0) {
                showAdTargetView(mLoginAds.getAdvItems().get(0));
            }
        }
    }

    private void skipAction() {
        // Stops any pending countdown so that only the one started here decides the exit.
        if (autoHideTask != null) {
            autoHideTask.stop();
        }
        if (!hasLoginSuccess) {
            autoShowNextView(500);
        } else {
            // Paid editions (UL or EN) show the company logo after the ad. Other editions leave
            // 1.5 s after skipping.
            if (adIsPay) {
                showLogo();
            } else {
                autoShowNextView(1500);
            }
        }

    }

    /**
     * Handles the profile request made at the end of the startup chain. With a theme config
     * present, it stops the five-second poll, because from here the logo or ad path controls
     * timing. Edition PR shows the logo directly, and every other value shows an ad first.
     */
    private IFeedBack getProfileFeedBack = new IFeedBack() {
        @Override
        public void feedBack(NetResult result) {
            if (result.isSuccess()) {
                if (mConfigs != null) {
                    if (nextViewTimer != null) {
                        nextViewTimer.cancel();
                        nextViewTimer.purge();
                        nextViewTimer = null;
                    }
                    String uStyle = mConfigs.getEdition();
                    // Edition values are compared ignoring case, so "pr" and "PR" take the same
                    // path.
                    if (uStyle.equalsIgnoreCase("PR")) {
                        //显示公司LOGO刷新页面
                        showLogo();
                    } else if(uStyle.equalsIgnoreCase("UL")||uStyle.equalsIgnoreCase("EN")) {
                        adIsPay = true;
                        showAd();//显示第三方广告
                    }else {
                        adIsPay = false;
                        showAd();//显示自有广告
                    }
                }

            } else {
                //请求个人信息失败
                requestFailOrErrorData();
            }

        }
    };

    /**
     * Called on the main thread with the login reply. On success it requests the login ads, and on
     * their success the theme config. Any failure in these later steps falls back to the 500 ms
     * exit with hasLoginSuccess already true.
     */
    protected IFeedBack autoLoginFeedBack = new IFeedBack() {
        @Override
        public void feedBack(NetResult result) {
            dismissProgressDialog();
            if (result.isSuccess()) {
                hasLoginSuccess = true;
                user = (User) result.getObject();

                ApiManager.getInstance().getLoginAd(new IFeedBack() {
                    @Override
                    public void feedBack(NetResult result) {
                        if(result.isSuccess()) {
                            // The ads are stored here but only shown later, when
                            // getProfileFeedBack calls showAd.
                            mLoginAds = (LoginAds) result.getObject();
                            // logo
                            ApiManager.getInstance().getUEStyle("",new IFeedBack() {
                                @Override
                                public void feedBack(NetResult result) {
                                    if (result.isSuccess()) {
                                        tipTv.setVisibility(View.INVISIBLE);
                                        mConfigs = (ThemeConfigs) result.getObject();
                                        // With a logo, the profile request waits until the logo
                                        // image has finished loading. Only onLoadingComplete
                                        // continues the chain, so after a failed or cancelled load
                                        // the five-second poll is what moves the screen on.
                                        if(mConfigs != null && mConfigs.getLogo()!=null ){//显示公司LOGO
                                            ImageLoaderUtil.displayImage(mConfigs.getLogo(), logoImgView, new ImageLoadingListener() {
                                                @Override
                                                public void onLoadingStarted(String s, View view) {

                                                }

                                                @Override
                                                public void onLoadingFailed(String s, View view, FailReason failReason) {

                                                }

                                                @Override
                                                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                                    //图片加载完毕后再去请求数据
                                                    getProfileInfo2(getProfileFeedBack);

                                                }

                                                @Override
                                                public void onLoadingCancelled(String s, View view) {

                                                }
                                            });

                                        }else {
                                            //没有LOGO，直接请求数据
                                            getProfileInfo2(getProfileFeedBack);
                                        }
                                    } else {
                                        //请求默认皮肤数据失败
                                        requestFailOrErrorData();
                                    }

                                }

                            });
                        }else {
                            requestFailOrErrorData();
                        }
                    }
                });

            } else {
                // 自动登录失败
                Intent intent = new Intent(LoadActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };

    /**
     * Created when the activity is constructed, so it posts to the main looper. Timer threads use
     * it to reach the UI.
     */
    private Handler handler = new Handler();
    /**
     * This initial task is never scheduled. showAd cancels and replaces it before using the timer.
     */
    private TimerTask autoHideAdTask = new TimerTask() {
        @Override
        public void run() {
            handler.post(runnableUi);
        }
    };
    /**
     * Shared body of every scheduled ad-skip run, executed on the main thread.
     */
    Runnable runnableUi = new  Runnable(){
        @Override
        public void run() {
            skipAction();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops both timers and the countdown, then clears all posted runnables. This keeps queued
        // showNextView or skipAction calls from touching views or starting activities after
        // destroy.
        if (autoHideAdTimer != null) {
            autoHideAdTimer.cancel();
            autoHideAdTimer.purge();
            autoHideAdTimer = null;
        }
        if (nextViewTimer != null) {
            nextViewTimer.cancel();
            nextViewTimer.purge();
            nextViewTimer = null;
        }
        if (autoHideTask != null) {
            autoHideTask.stop();
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Custom implementation of ImageDownloader
     */
    public class CustomImageDownloader extends BaseImageDownloader {

        public CustomImageDownloader(Context context) {
            super(context);
        }

        @Override
        protected HttpURLConnection createConnection(String url, Object extra) throws IOException {

            // The base connection is created first, so the host and scheme are known before any
            // cookies are chosen.
            HttpURLConnection conn = super.createConnection(url, extra);

            String host = conn.getURL().getHost();
            boolean https = "https".equalsIgnoreCase(conn.getURL().getProtocol());
            String cookies="";
            // Reads the full persisted cookie list on every connection and filters it per request.
            PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
            List<Cookie> cookieList = myCookieStore.getCookies();
            for (Cookie cookie: cookieList) {
                // Secure cookies are sent only over HTTPS connections.
                if (cookie.isSecure() && !https) {
                    continue;
                }
                if (!domainMatches(host, cookie.getDomain())) {
                    continue;
                }
                // Matching cookies are joined as name=value; with a trailing semicolon. If none
                // match, the header is still set, with an empty value.
                cookies = cookies + cookie.getName() + "=" + cookie.getValue() + ";";
            }

            conn.setRequestProperty("Cookie", cookies);
            conn.setRequestProperty("Connection", "keep-alive");
            return conn;

        }

        /**
         * Null inputs never match. Matching is case-insensitive with US locale rules, so
         * lowercasing does not depend on the device language.
         */
        private boolean domainMatches(String host, String domain) {
            if (host == null || domain == null) {
                return false;
            }
            String h = host.toLowerCase(Locale.US);
            String d = domain.toLowerCase(Locale.US);
            // A leading dot is dropped, so ".d" and "d" behave the same.
            if (d.startsWith(".")) {
                d = d.substring(1);
            }
            // A domain that is empty, or only a dot, matches no host.
            if (d.length() == 0) {
                return false;
            }
            // Matches the domain itself or any subdomain of it. Host "x.d" matches domain "d", but
            // "xd" does not, because the suffix must include the separating dot.
            return h.equals(d) || h.endsWith("." + d);
        }
    }

}

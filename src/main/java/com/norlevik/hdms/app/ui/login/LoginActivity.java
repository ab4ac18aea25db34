/*
 * Runs the login screen. The user enters a mobile number or email, a password and an image
 * captcha, and these go to ApiManager.login; loginFeedBack handles the reply and calls
 * getProfileInfo on success. A WeChat path sends a SendAuth request, receives the resulting code
 * as an OnWechatLoginSuccessEvent over EventBus (registered in onCreate, unregistered in
 * onDestroy), and exchanges it in onEvent. Both login paths stop unless the agreement tick
 * (isCheck) is set, and a first-run agreement overlay, remembered under Agreement_ShowDisable,
 * calls registeredWXAPI once the user accepts. Failed password logins can reveal the site field,
 * refresh the captcha, or start a second-factor SMS step that logs in again with a code.
 */
package com.norlevik.hdms.app.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avast.android.dialogs.iface.ISimpleDialogListener;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.UpdateVersion;
import com.norlevik.hdms.app.model.User;
import com.norlevik.hdms.app.model.event.OnWechatLoginSuccessEvent;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.WebUrlActivity;
import com.norlevik.hdms.app.ui.login.model.WXLoginInfo;
import com.norlevik.hdms.app.ui.widget.CancelEditText;
import com.norlevik.hdms.app.ui.widget.InputDialog;
import com.norlevik.hdms.app.ui.widget.TTAlertView;
import com.norlevik.hdms.app.ui.widget.TTUpdatePopWindow;
import com.norlevik.hdms.app.util.ButtonUtil;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.SaveUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ThemeAnotation;
import com.norlevik.hdms.app.util.ThemeConfigUtil;
import com.norlevik.hdms.app.util.ThemeType;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.norlevik.hdms.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Uses inherited members such as register, registeredWXAPI, api, TAG, getProfileInfo, checkNetWork
 * and the progress dialog helpers. It listens to its own clicks, to text edits in the three login
 * fields, and to simple-dialog buttons.
 */
public class LoginActivity extends WXEntryActivity implements View.OnClickListener, TextWatcher, ISimpleDialogListener {

    private CancelEditText loginSiteEdittext;
    private CancelEditText username;
    private CancelEditText pwd;
    /**
     * Marked with ThemeTypeTitleOnly for theme handling; applyTheme runs on every onResume.
     */
    @ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeTitleOnly)
    private TextView retrieveBtn;
    private TextView loginBtn;
    private TextView agreementBtn;
    private TextView checkBtn;
    /**
     * Agreement tick state. It starts false for each new activity instance, so the user must tick
     * it again after the activity is recreated. examineCheck reads it before password and WeChat
     * login.
     */
    private boolean isCheck = false;
    private ImageView loginBgImageview;
    private ImageView showOrHideImageView;
    private RelativeLayout agreementLayout;
    private LinearLayout loginSiteLayout;
    private TextView loginRetrieveSiteBtn;
    private ImageView getImageCodeIcon;
    private CancelEditText loginCodeEdittext;

    /**
     * Preference key. Once it is stored as true, checkAgreementLayout leaves the overlay hidden on
     * later launches.
     */
    private static final String Agreement_ShowDisable = "Agreement_ShowDisable";

    /**
     * Intent extra key; onCreate reads it into fromLogout, defaulting to false.
     */
    public static final String Intent_LogingActivity_FromLogout = "Intent_LogingActivity_FromLogout";
    /**
     * True while the password is shown as plain text; the two show/hide views flip it.
     */
    private boolean showPwd = false;

    private boolean fromLogout;

    @Override
    protected int getLayoutResource() {
        return R.layout.login_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 登录页面不用注册
        register = false;
        // register has already been set to false above, so it holds that value while the inherited
        // onCreate runs.
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onEvent can receive WeChat codes for the
        // whole life of the activity.
        EventBus.getDefault().register(this);
        fromLogout = getIntent().getBooleanExtra(Intent_LogingActivity_FromLogout, false);
        initView();
        try {
            // Both fields start equal, which forces the first updateImageCode to pick a different
            // number. Any exception from loading the first captcha is only printed and does not
            // stop creation.
            preRandom = random = Utils.random(Random_From, Random_To);
            setImageCodeIconSrc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the views and attaches this activity as the click listener and text watcher. It then
     * syncs the button state and runs the version and agreement checks.
     */
    @Override
    protected void initView() {
        loginSiteEdittext = findViewById(R.id.login_site_edittext);
        loginBgImageview = findViewById(R.id.login_bg_imageview);
        showOrHideImageView = findViewById(R.id.login_pwd_show_or_hide);

        loginSiteLayout = findViewById(R.id.login_site_layout);
        loginRetrieveSiteBtn = findViewById(R.id.login_retrieve_site_btn);
        getImageCodeIcon = findViewById(R.id.login_get_image_code_icon);
        loginCodeEdittext = findViewById(R.id.login_code_edittext);

        loginRetrieveSiteBtn.setOnClickListener(this);
        agreementBtn = findViewById(R.id.login_agreement_textview);
        checkBtn = findViewById(R.id.login_check_textview);
        checkBtn.setOnClickListener(this);
        agreementLayout = findViewById(R.id.login_agreement_layout);
        loginBtn = findViewById(R.id.load_login_button);
        loginBtn.setOnClickListener(this);
        showOrHideImageView.setOnClickListener(this);
        ((TextView)findViewById(R.id.login_pwd_show_or_hide_bbg)).setOnClickListener(this);
        findViewById(R.id.login_policy_textview).setOnClickListener(this);
        findViewById(R.id.login_username_icon).setOnClickListener(this);
        findViewById(R.id.login_mobile_icon).setOnClickListener(this);
        findViewById(R.id.login_wechat_icon).setOnClickListener(this);
        getImageCodeIcon.setOnClickListener(this);

        retrieveBtn = findViewById(R.id.login_retrieve_pwd_btn);
        retrieveBtn.setOnClickListener(this);
        agreementBtn.setOnClickListener(this);

        username = findViewById(R.id.login_username_edittext);

        // The username, captcha and password fields all share this activity as TextWatcher, so
        // each edit calls updateLoginBtn.
        username.addTextChangedListener(this);
        loginCodeEdittext.addTextChangedListener(this);
        pwd = findViewById(R.id.login_pwd_edittext);
        pwd.addTextChangedListener(this);

        // Run once before any typing, so the login button and the eye icon already match the empty
        // fields.
        updateLoginBtn();

        username.setHint(TextUtils.isEmpty("gtja") ? "手机/邮箱" : "邮箱");

        // The update check is skipped whenever ThemeConfigUtil.isGTJA returns true.
        if (!ThemeConfigUtil.isGTJA(this)) {
            checkUpdateVersion();
        }
        checkAgreementLayout();
    }

    /**
     * Draws a new captcha number, redraws until it differs from the last one, and records it as
     * preRandom before reloading. For example, if preRandom is 4210 and the draw is 4210 again,
     * ensureRandomUnEqual redraws, say to 77, and preRandom becomes 77. The requested image URL
     * therefore always changes.
     */
    private void updateImageCode() {
        this.random = Utils.random(Random_From, Random_To);
        this.ensureRandomUnEqual();
        this.preRandom = this.random;
        this.setImageCodeIconSrc();
    }

    /**
     * Recurses only while the new number equals the previous one. The bounds are 1 and 100000, so
     * a repeated match is rare and the recursion stays shallow.
     */
    private void ensureRandomUnEqual() {
        if (random == preRandom) {
            this.random = Utils.random(Random_From, Random_To);
            this.ensureRandomUnEqual();
        }
    }

    private int random;
    private int preRandom;
    final static int Random_From = 1;
    final static int Random_To = 100000;
    private void setImageCodeIconSrc() {
        // Builds a relative path with the number as query string; random 523 gives
        // "/kaptcha.jpg?523". Locale.CHINA fixes the digit formatting.
        ImageLoaderUtil.sx_displayImage(String.format(Locale.CHINA, "/kaptcha.jpg?%d", random), getImageCodeIcon, 0);
    }

    /**
     * 检查版本更新
     */
    private void checkUpdateVersion() {
        // Runs asynchronously; the callback reaches the activity through LoginActivity.this. A
        // failed result or a null UpdateVersion does nothing.
        ApiManager.getInstance().getVersionUpdate(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess()) {
                    Activity activity = LoginActivity.this;
                    UpdateVersion updateVersion = (UpdateVersion) netResult.getObject();
                    if (updateVersion != null) {
                        String version = "";
                        PackageManager pm = activity.getPackageManager();
                        try {
                            PackageInfo info = pm.getPackageInfo(activity.getPackageName(), 0);
                            version = info.versionName;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Versions are compared component by component as numbers. For example,
                        // "1.10.0" sorts above "1.9.0". If the package lookup fails, the local
                        // version stays "" and any server version counts as newer.
                        if (StrUtils.compareVersion(updateVersion.getVersion(), version) > 0) {
                            // Reads the last version recorded under "UpdateVersion_Version". A
                            // server version newer than that value re-arms the only-show-once flag
                            // to true. This method never clears the flag itself.
                            String oldVersion = SaveUtil.getStringData(activity, "UpdateVersion_Version");
                            if (StrUtils.compareVersion(updateVersion.getVersion(), oldVersion) > 0) {
                                SaveUtil.setBooleanData(activity, "UpdateVersion_OnlyShowOnce", true);
                            }
                            // The popup appears only when the server asks for a message and the
                            // only-show-once flag is currently true.
                            if (updateVersion.isShowMsg() && SaveUtil.getBooleanData(activity, "UpdateVersion_OnlyShowOnce")) {
                                TTUpdatePopWindow popWindow = new TTUpdatePopWindow(LoginActivity.this, updateVersion);
                                popWindow.showAsDropDown(new View(LoginActivity.this));
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the agreement overlay until the user accepts it. Accepting registers the WeChat API
     * and stores Agreement_ShowDisable. Refusing hides the overlay and opens the refuse dialog
     * without storing anything, so the overlay returns on the next creation unless that dialog is
     * accepted.
     */
    private void checkAgreementLayout() {
        boolean isDisable = SaveUtil.getBooleanData(this, Agreement_ShowDisable);
        if (!isDisable) {
            agreementLayout.setVisibility(View.VISIBLE);
            // An alpha of 120 out of 255 makes the overlay background semi-transparent.
            agreementLayout.getBackground().setAlpha(120);

            TextView tv = agreementLayout.findViewById(R.id.agreement_message_tv);
            String content = "欢迎您使用时习！为向您提供更契合您需求的示例公司软件或服务，时习将会使用您的部分信息。请在使用前查看《隐私政策》与《服务协议》。";

            SpannableStringBuilder builder = new SpannableStringBuilder();

            builder.append(content);

            ClickableSpan agreementSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(LoginActivity.this, WebUrlActivity.class);
                    intent.putExtra("Intent_WebUrlActivity_Title", "用户协议");
                    intent.putExtra("Intent_WebUrlActivity_Url", "https://service.example/static/agreement/termcondition.html");
                    startActivity(intent);
                }
            };
            ClickableSpan policySpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showPolicy();
                }
            };
            // The span length 6 covers each title including its two book-title brackets. The
            // content and these literals must stay in sync: indexOf returns -1 when a title is
            // missing, and setSpan then rejects the range.
            int policy_startIndex = content.indexOf("《隐私政策》");
            int server_start_index = content.indexOf("《服务协议》");
            builder.setSpan(policySpan, policy_startIndex, policy_startIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(agreementSpan, server_start_index, server_start_index + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            ForegroundColorSpan mColorSpan = new ForegroundColorSpan(Color.parseColor("#22A4DA"));
            // Each range gets its own ForegroundColorSpan object, since a Spannable holds one range
            // per span object. The links still show the default ClickableSpan styling.
            builder.setSpan(mColorSpan, policy_startIndex, policy_startIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#22A4DA")), server_start_index, server_start_index + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setText(builder);

            // Hides the overlay first, so the refuse dialog is the only prompt left on screen.
            agreementLayout.findViewById(R.id.agreement_refuse_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    agreementLayout.setVisibility(View.GONE);
                    refuse();
                }
            });
            // Order matters only in that the WeChat API is registered before the stored flag stops
            // the overlay from appearing again.
            agreementLayout.findViewById(R.id.agreement_accept_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    registeredWXAPI();
                    agreementLayout.setVisibility(View.GONE);
                    SaveUtil.setBooleanData(LoginActivity.this, Agreement_ShowDisable, true);
                }
            });
        }
    }

    /**
     * Builds a dialog that cannot be dismissed by back or by touching outside. Cancel finishes the
     * activity. OK does the same as accepting the overlay: it registers the WeChat API and stores
     * Agreement_ShowDisable.
     */
    private void refuse() {
        TTAlertView alertView = new TTAlertView(this).builder();

        alertView.setMessage("您的信息仅用于为您提供服务，我们将严格保护您的信息安全。您可以阅读《隐私政策》与《服务协议》了解详细信息。\n\n如不同意本隐私政策，我们将无法正常为您提供服务。")
                .setTitle("温馨提示")
                .setCancelText("不同意并退出")
                .setOnCancelListener(new TTAlertView.OnCancelListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }
                })
                .setOkText("同意")
                .setOkListener(new TTAlertView.OnOkListener() {
                    @Override
                    public void onOk(boolean requestSuccess) {
                        registeredWXAPI();
                        SaveUtil.setBooleanData(LoginActivity.this, Agreement_ShowDisable, true);
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);
        TextView tv = alertView.getMessageTextView();

        String content = "您的信息仅用于为您提供服务，我们将严格保护您的信息安全。您可以阅读《隐私政策》与《服务协议》了解详细信息。\n\n如不同意本隐私政策，我们将无法正常为您提供服务。";

        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(content);

        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, WebUrlActivity.class);
                intent.putExtra("Intent_WebUrlActivity_Title", "用户协议");
                intent.putExtra("Intent_WebUrlActivity_Url", "https://service.example/static/agreement/termcondition.html");
                startActivity(intent);
            }
        };
        ClickableSpan policySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showPolicy();
            }
        };
        // Same offset rule as the overlay: each span is 6 characters, and the literals must match
        // the message text or indexOf yields -1.
        int policy_startIndex = content.indexOf("《隐私政策》");
        int server_start_index = content.indexOf("《服务协议》");
        builder.setSpan(policySpan, policy_startIndex, policy_startIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(agreementSpan, server_start_index, server_start_index + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        ForegroundColorSpan mColorSpan = new ForegroundColorSpan(Color.parseColor("#22A4DA"));
        builder.setSpan(mColorSpan, policy_startIndex, policy_startIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#22A4DA")), server_start_index, server_start_index + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The message view needs LinkMovementMethod for the two links to react to taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(builder);

        alertView.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshData();
        applyTheme();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

    @Override
    public void onClick(View v) {
        // Dispatches every registered click by view id. Ids not listed fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.login_check_textview:
                check();
                break;

            case R.id.login_pwd_show_or_hide:
            case R.id.login_pwd_show_or_hide_bbg:
                // Icon and transformation are chosen from the old showPwd value, and the flag is
                // flipped afterwards. While showPwd is true the field is plain text, so this
                // branch masks it again.
                if (showPwd) {
                    showOrHideImageView.setImageResource(R.drawable.icon_v3_login_hide_pwd);
                    pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    showOrHideImageView.setImageResource(R.drawable.icon_v3_login_show_pwd);
                    pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                showPwd = !showPwd;
                break;

            case R.id.login_mobile_icon:
                mobileLogin();
                break;
            case R.id.login_username_icon:
                userNameLogin();
                break;
            case R.id.login_wechat_icon:
                wechatLogin();
                break;
            case R.id.login_agreement_textview: {
                Intent intent = new Intent(this, WebUrlActivity.class);
                intent.putExtra("Intent_WebUrlActivity_Title", "用户协议");
                intent.putExtra("Intent_WebUrlActivity_Url", "https://service.example/static/agreement/termcondition.html");
                startActivity(intent);
                break;
            }
            case R.id.login_policy_textview: {
                showPolicy();
                break;
            }
            case R.id.load_login_button: {
                // Checks run in order: agreement tick, empty fields, then account format. The
                // button only looks disabled when fields are empty, and taps still reach this
                // code, so the empty check is repeated here.
                if (!examineCheck()) {
                    return;
                }
                if (_checkFieldsIsEmpty()) {
                    return;
                }

                String userN = username.getText().toString();
                // Accepts the account only if StrUtils classifies it as a mobile number or an
                // email address.
                if (!(StrUtils.isMobile(userN) || StrUtils.isEmail(userN))) {
                    showAlert(this, "手机或邮箱格式错误！");
                    return;
                }

                // The dialog opened here is dismissed at the top of loginFeedBack.
                startProgressDialog("登录", false);

                String site = "gtja";
                if (TextUtils.isEmpty(site) && !TextUtils.isEmpty(loginSiteEdittext.getText()))
                    site = loginSiteEdittext.getText().toString();
                // Stays empty if the package lookup fails, and the login still goes out with that
                // empty value.
                String currentVersionName = "";
                PackageManager pm = getPackageManager();
                try {
                    PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
                    currentVersionName = info.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // Sends username, password, site, the version name and the captcha text. This call
                // passes 0 where doubleVerifyMobileLogin passes 2 together with the SMS code.
                ApiManager.getInstance().login(username.getText().toString(), pwd.getText().toString(), site, "", currentVersionName, 0, loginCodeEdittext.getText().toString(), loginFeedBack);
                break;
            }
            case R.id.login_get_image_code_icon:
                // Tapping the captcha image loads a new one with a different number.
                this.updateImageCode();
                break;
            case R.id.login_retrieve_pwd_btn: {
                Intent intent = new Intent(this, FindPwdActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.login_retrieve_site_btn: {
                Intent intent = new Intent(this, SiteHelpActivity.class);
                startActivity(intent);
                break;
            }
        }
    }
    /**
     * 是否勾选同意协议
     */
    private void check() {
        // Flips the agreement tick and swaps the checkbox icon. setCompoundDrawables draws using
        // the drawable's own bounds, so setBounds must come first or the icon would not show.
        isCheck = !isCheck;
        Drawable drawable;
        if (isCheck) {
            drawable = getResources().getDrawable(R.drawable.icon_v3_checked);
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_v3_unchecked);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        checkBtn.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 隐私政策
     */
    private void showPolicy() {
        // Shared by the policy text view and by both clickable policy spans.
        Intent intent = new Intent(this, WebUrlActivity.class);
        intent.putExtra("Intent_WebUrlActivity_Title", "隐私政策");
        intent.putExtra("Intent_WebUrlActivity_Url", "https://service.example/static/agreement/privacy-policy.html");
        startActivity(intent);
    }

    /**
     * 用户名登录
     */
    private void userNameLogin() {
        Intent intent = new Intent(this, UserNameLoginActivity.class);
        startActivity(intent);
    }

    /**
     * 手机号登录
     */
    private void mobileLogin() {
        Intent intent = new Intent(this, MobileLoginActivity.class);
        startActivity(intent);
    }

    /**
     * 微信登录
     */
    private void wechatLogin() {
        // Stops at the agreement check. It registers the WeChat API before sending, because the
        // overlay may have been accepted in an earlier session without registering in this one.
        // The scope asks for user info authorization, and the result arrives later as the event
        // handled by onEvent.
        if (!examineCheck()) {
            return;
        }
        this.registeredWXAPI();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        api(LoginActivity.this).sendReq(req);
    }

    /**
     * 判断用户是否是同意协议
     * @return 是否已勾选
     */
    private boolean examineCheck() {
        // Shows a toast and returns false when the agreement is not ticked; callers then abort.
        if (!isCheck) {
            ToastUtil.showShortToast("请先阅读并同意《服务协议》和《隐私政策》");
            return false;
        }
        return true;
    }

    /**
     * 微信登陆事件接收
     * @param event 微信登陆结果
     */
    @Subscribe
    public void onEvent(OnWechatLoginSuccessEvent event) {
        // Logs only that a code arrived, never the code itself.
        Log.e(TAG, "wechat login code received");

        startProgressDialog();

        // Sets the version on ApiManager before the code-exchange request.
        ApiManager.getInstance().setVersion(this);

        // Exchanges the authorization code, passing empty strings for the remaining parameters.
        ApiManager.getInstance().wechatLogin(event.getCode(), "", "", "", "", "", "", new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();

                if (netResult.isSuccess()) {
                    // The WeChat path reads the user from getmOtherObject2, while the password
                    // path in loginFeedBack uses getObject.
                    User user = (User) netResult.getmOtherObject2();
                    if (user != null) {
                        getProfileInfo(user);
                    }
                } else {
                    // The binding screen receives the union id, nickname and avatar URL from the
                    // WXLoginInfo in getOtherObject. Any other failure status only dismisses the
                    // dialog.
                    if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                        // 微信账号未绑定，跳转绑定页面
                        WXLoginInfo info = (WXLoginInfo) netResult.getOtherObject();
                        Intent intent = new Intent(LoginActivity.this, BindActivity.class);
                        intent.putExtra("Intent_BindPhoneActivity_Type", BindActivity.BindTypeWeChat);
                        intent.putExtra("Intent_BindPhoneActivity_UnionId", info.getUnionId());
                        intent.putExtra("Intent_BindPhoneActivity_WxNickName", info.getWxNickName());
                        intent.putExtra("Intent_BindPhoneActivity_WxAvatar", info.getHeadimgurl());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 网络请求响应
     */
    private IFeedBack loginFeedBack = new IFeedBack() {
        @Override
        public void feedBack(NetResult netResult) {
            // Shared by password login and the second-factor login. It closes the progress dialog
            // first. It handles status codes 1, 2 and 33; any other failure ends silently.
            dismissProgressDialog();

            if (netResult.isSuccess()) {
                User user = (User) netResult.getObject();
                if (user != null) {
                    getProfileInfo(user);
                }
            } else {
                // Shows the server message, or a default prompt when it is empty. It then reveals
                // the site field and its help button and loads a new captcha.
                if (netResult.getStatusCode() == 1) {//need site code
                    if (netResult.getErrorMessage().isEmpty()) {
                        ToastUtil.showErrorShortToast("请输入要登录的系统域名");
                    } else {
                        ToastUtil.showErrorShortToast(netResult.getErrorMessage());
                    }

                    loginSiteLayout.setVisibility(View.VISIBLE);
                    loginRetrieveSiteBtn.setVisibility(View.VISIBLE);

                    updateImageCode();
                    return;
                } else if (netResult.getStatusCode() == 2) {
                    // Shows the server message and refreshes the captcha, so the next attempt uses
                    // a new image.
                    ToastUtil.showErrorShortToast(netResult.getErrorMessage());
                    updateImageCode();
                    return;
                } else if (netResult.getStatusCode() == 33) {
                    // For status 33 the result object holds the account's mobile number; an empty
                    // value skips the dialog.
                    final String mobile = (String) netResult.getObject();
                    if (StrUtils.isNotEmpty(mobile)) {
                        // Replaces each digit that has three digits before it and four after it.
                        // For example, "12345678901" becomes "123****8901".
                        String phone = mobile.replaceAll("(?<=\\d{3})\\d(?=\\d{4})", "*");
                        String msg = String.format(Locale.CHINA, "该账号开启双因子验证，请填写手机号为%s的验证码来登录。", phone);

                        // The SMS code is requested before the dialog opens, so it can arrive
                        // while the user waits at the prompt.
                        getSCode(mobile);

                        // Cancel does nothing. An empty entry shows a toast and leaves the login
                        // undone. Otherwise the number and code go to doubleVerifyMobileLogin.
                        new InputDialog(LoginActivity.this).builder().setTitle("提示")
                            .setMessage(msg)
                            .setEditType(1)
                            .setInputHint("请输入手机验证码")
                            .setPositiveText("登录")
                            .setOnComletionListener(new InputDialog.OnComletionListener() {
                                @Override
                                public void onCompletion(boolean cancel, String text) {
                                    if (!cancel) {
                                        if (TextUtils.isEmpty(text)) {
                                            ToastUtil.showShortToast("验证码不能为空");
                                        } else {
                                            doubleVerifyMobileLogin(mobile, text);
                                        }
                                    }
                                }
                            })
                            .show();
                    }
                }
            }
        }
    };

    /**
     * Requests the second-factor SMS for this phone and site, and shows a toast when checkNetWork
     * accepts the result.
     */
    private void getSCode(String phone) {
        String site = "gtja";
        if (TextUtils.isEmpty(site) && !TextUtils.isEmpty(loginSiteEdittext.getText()))
            site = loginSiteEdittext.getText().toString();
        ApiManager.getInstance().getDoubleVerifyCode(phone, site, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (checkNetWork(netResult)) {
                    ToastUtil.showShortToast("验证码已发送");
                }
            }
        });
    }

    /**
     * 短信验证码登录
     */
    private void doubleVerifyMobileLogin(String phone, String scode) {
        // Reuses loginFeedBack, so another status 33 would start the SMS step again. The password
        // is sent empty and the SMS code takes the captcha's place.
        startProgressDialog("登录", false);

        String currentVersionName = "";
        PackageManager pm = getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            currentVersionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String site = "gtja";
        if (TextUtils.isEmpty(site) && !TextUtils.isEmpty(loginSiteEdittext.getText()))
            site = loginSiteEdittext.getText().toString();
        ApiManager.getInstance().login(phone, "", site, "", currentVersionName, 2, scode, loginFeedBack);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each edit in the three watched fields re-evaluates the button and the eye icon.
        updateLoginBtn();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 刷新登陆按钮
     */
    private void updateLoginBtn() {
        // INVISIBLE rather than GONE keeps the eye icon's space in the layout while the password
        // is empty.
        if (TextUtils.isEmpty(pwd.getText())) {
            showOrHideImageView.setVisibility(View.INVISIBLE);
        } else {
            showOrHideImageView.setVisibility(View.VISIBLE);
        }
        // A reference comparison works because HideReturnsTransformationMethod.getInstance returns
        // one shared instance. The icon therefore follows the field's actual state, not showPwd.
        if (pwd.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
            showOrHideImageView.setImageResource(R.drawable.icon_v3_login_show_pwd);
        } else {
            showOrHideImageView.setImageResource(R.drawable.icon_v3_login_hide_pwd);
        }

        // The button is enabled only when all three fields have text.
        ButtonUtil.setInputButtonState(loginBtn, !_checkFieldsIsEmpty());
    }

    /**
     * 检查登录相关输入框是否为空
     * @return 判空结果
     */
    private Boolean _checkFieldsIsEmpty() {
        // The captcha field is required too, so a login is never sent without it.
        if (TextUtils.isEmpty(username.getText()) || TextUtils.isEmpty(pwd.getText()) || TextUtils.isEmpty(loginCodeEdittext.getText())) {
            return true;
        }
        return false;
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        // Only request code 100 is acted on; it opens the first password-retrieval step.
        if (requestCode == 100) {
            startActivity(new Intent(this, RetrievePasswordStep1Activity.class));
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}

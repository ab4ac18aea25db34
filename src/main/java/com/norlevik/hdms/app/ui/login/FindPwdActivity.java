/*
 * Runs a password-recovery screen where the user enters a phone number or email and a captcha
 * image code, requests a verification code, then submits that code to get a domain id and moves on
 * to SetNewPwdActivity. The captcha image is loaded from a URL whose query number is random, and
 * it is redrawn so the number differs from the previous one on each refresh and after each failed
 * code request. A successful code request disables the resend link and starts a Timer whose ticks,
 * posted to the main thread, count down from 60 and then re-enable it. When the server answers
 * with status -2 and several domains, the list is kept and ChooseSiteActivity is opened; the
 * chosen Domain's key is then sent with both later requests.
 */
package com.norlevik.hdms.app.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.login.model.Domain;
import com.norlevik.hdms.app.ui.widget.RoundEditText;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class FindPwdActivity extends BaseActivity implements View.OnClickListener {

    private RoundEditText phoneEditText;
    private EditText imageCodeEditText;
    private ImageView getImageCodeIcon;
    private TextView getCodeTextView;
    private TextView nextTextView;

    private EditText codeEditText;
    /**
     * Set only from ChooseSiteActivity's result; while null, both requests send an empty key.
     */
    private Domain selectedDomain;
    private RoundTextView siteTextView;

    private Timer codeTimer;
    /**
     * Seconds left before the resend link is re-enabled; reset to 60 by startTimer and decremented
     * once per tick.
     */
    private int timeout = 60;
    // Posts each tick of the countdown to the main thread
    private TimerTask codeTask = new TimerTask() {
        @Override
        public void run() {
            Looper mainLooper = Looper.getMainLooper();
            Handler handler = new Handler(mainLooper);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    FindPwdActivity.this.codeTimerAction();
                }
            });
        }
    };

    /**
     * Filled from a -2 response and handed to ChooseSiteActivity, both after that response and on
     * later taps of the site view; it stays empty until such a response arrives.
     */
    private ArrayList<Domain> domains = new ArrayList<>();

    /**
     * The last random value used for the captcha URL, so the next refresh can draw a different
     * one.
     */
    private int preRandom;
    private int random;
    /**
     * Inclusive-exclusive handling depends on Utils.random; these only bound the captcha query
     * number.
     */
    static final int Random_From = 1;
    static final int Random_To = 100000;

    public final static int RequestCode_FindPwdActivity_SelectedDomain = 666;

    @Override
    protected int getLayoutResource() {
        return R.layout.find_pwd_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle("找回密码");

        try {
            // Setting preRandom to the same value means the first refresh is guaranteed to load a
            // different URL from this initial one.
            random = Utils.random(Random_From, Random_To);
            preRandom = random;
            setImageCodeIconSrc();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void bindView() {

        phoneEditText = (RoundEditText) findViewById(R.id.find_pwd_phone_editText);
        imageCodeEditText = (EditText) findViewById(R.id.find_pwd_image_code_editText);
        getImageCodeIcon = (ImageView) findViewById(R.id.find_pwd_get_image_code_icon);
        siteTextView = (RoundTextView) findViewById(R.id.find_pwd_site_textview);
        codeEditText = (EditText) findViewById(R.id.find_pwd_code_editText);
        getCodeTextView = (TextView) findViewById(R.id.find_pwd_get_code_textview);
        nextTextView = (TextView) findViewById(R.id.find_pwd_next_textview);

        // Each edit of the phone or code field recomputes whether the next button looks active.
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                FindPwdActivity.this.phoneDidChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                FindPwdActivity.this.codeDidChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getImageCodeIcon.setOnClickListener(this);
        getCodeTextView.setOnClickListener(this);
        nextTextView.setOnClickListener(this);
        siteTextView.setOnClickListener(this);
        findViewById(R.id.find_pwd_tips_textview).setOnClickListener(this);

    }

    /**
     * Sends the phone or email, the typed captcha and the domain key; failure of any kind
     * refreshes the captcha, because the typed captcha is treated as used.
     */
    private void getCodeRequest() {

        String key = "";

        if (selectedDomain != null) {
            key = selectedDomain.getKeyy();
        }

        startProgressDialog();
        ApiManager.getInstance().getAuthCodeV4_5(phoneEditText.getText().toString(), imageCodeEditText.getText().toString(), key, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {

                dismissProgressDialog();

                if (result.isSuccess()) {
                    ToastUtil.showShortToast("验证码已经发送，请注意查收!");
                    getCodeTextView.setEnabled(false);
                    getCodeTextView.setTextColor(getResources().getColor(R.color._999999));

                    startTimer();

                } else {

                    // -2: the account exists on several domains, the user has to pick one
                    if (result.getStatusCode() == -2) {

                        domains.clear();

                        try {
                            // If the object is not a Domain list the cast fails, the exception is
                            // swallowed and the list stays empty, which leads to the error toast
                            // below.
                            domains.addAll((ArrayList<Domain>) result.getObject());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Exactly one domain also falls through to the error toast; only two or
                        // more open the chooser, and the captcha field is cleared so a fresh one
                        // must be typed for the retry.
                        if (domains.size() > 1) {
                            ToastUtil.showShortToast("请选择域名！");
                            siteTextView.setVisibility(View.VISIBLE);
                            imageCodeEditText.setText("");

                            Intent intent = new Intent(FindPwdActivity.this, ChooseSiteActivity.class);
                            intent.putExtra("Intent_ChooseSiteActivity_Type", 3);
                            intent.putExtra("Intent_ChooseSiteActivity_Domains", domains);
                            startActivityForResult(intent, RequestCode_FindPwdActivity_SelectedDomain);

                        } else {
                            ToastUtil.showShortToast("数据有误");
                        }
                    } else {
                        checkNetWork(result);
                    }
                    updateImageCode();
                }

            }
        });
    }

    /**
     * A Timer that has been cancelled cannot schedule again, which is why endTimer nulls it and it
     * is recreated here; a TimerTask also cannot be scheduled twice, so a new task replaces the
     * old one each time.
     */
    private void startTimer() {
        timeout = 60;
        if (codeTimer == null) {
            codeTimer = new Timer();
        }

        if (codeTask != null) {
            codeTask.cancel();
        }

        this.codeTask = new TimerTask() {
            @Override
            public void run() {

                // The Timer runs on its own background thread, so each tick is posted to the main
                // looper before it touches views.
                Looper mainLooper = Looper.getMainLooper();
                Handler handler = new Handler(mainLooper);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        FindPwdActivity.this.codeTimerAction();
                    }
                });

            }
        };

        // Zero delay makes the first tick run at once, so the label shows 59s immediately; the
        // 61st tick, about 60 s later, finds timeout at 0 and restores the link.
        codeTimer.schedule(codeTask, 0, 1000);
    }

    /**
     * Cancelling and purging drops any pending ticks; nulling the field lets startTimer build a
     * fresh Timer next time.
     */
    private void endTimer() {
        if (this.codeTimer != null) {
            this.codeTimer.cancel();
            this.codeTimer.purge();
            this.codeTimer = null;
        }

        if (this.codeTask != null) {
            this.codeTask.cancel();
        }
    }

    /**
     * Always runs on the main thread through the handler post, so the view updates here are made
     * from the UI thread.
     */
    private void codeTimerAction() {

        if (timeout <= 0) {
            endTimer();
            getCodeTextView.setText("获取验证码");
            getCodeTextView.setTextColor(getResources().getColor(R.color._41A5FF));
            getCodeTextView.setEnabled(true);
        } else {
            timeout--;
            getCodeTextView.setText(timeout + "s后重发");
        }

    }

    /**
     * Draws a new number, redraws until it differs from preRandom, then records it; preRandom must
     * be updated only after the comparison, or the check would compare the value with itself.
     */
    private void updateImageCode() {
        random = Utils.random(Random_From, Random_To);
        ensureRandomUnEqual();

        preRandom = random;
        setImageCodeIconSrc();
    }

    /**
     * Recurses until the draw differs, for example random 42 with preRandom 42 draws again; with
     * 99,999 possible values a repeat is rare.
     */
    private void ensureRandomUnEqual() {
        if (random == preRandom) {
            random = Utils.random(Random_From, Random_To);
            ensureRandomUnEqual();
        }
    }

    private void setImageCodeIconSrc() {
        // Locale.CHINA keeps %d as ASCII digits, so for random 517 the path is /kaptcha.jpg?517
        // and each refresh requests a distinct URL.
        ImageLoaderUtil.sx_displayImage(String.format(Locale.CHINA, "/kaptcha.jpg?%d", random), getImageCodeIcon, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Checks run in order: empty input, then a format that is neither mobile nor email,
            // then an empty captcha; the first failure shows a toast and stops before any request.
            case R.id.find_pwd_get_code_textview: {
                String phoneStr = phoneEditText.getText().toString();
                if (phoneStr.isEmpty()) {
                    ToastUtil.showShortToast("手机号输入为空");
                    return;
                }

                if (!StrUtils.isMobile(phoneEditText.getText().toString()) && !StrUtils.isEmail(phoneEditText.getText().toString())) {
                    ToastUtil.showShortToast("请输入有效的手机号或邮箱！");
                    return;
                }

                String imageCodeStr = imageCodeEditText.getText().toString();
                if (imageCodeStr.isEmpty()) {
                    ToastUtil.showShortToast("图形验证码输入为空");
                    return;
                }

                getCodeRequest();
                break;
            }

            case R.id.find_pwd_get_image_code_icon: {
                updateImageCode();
                break;
            }

            // No field checks are made here; the request is sent with whatever phone and code are
            // typed, and the next screen opens only when checkNetWork accepts the result and it
            // carries a non-null domain id string.
            case R.id.find_pwd_next_textview: {

                String key = "";

                if (selectedDomain != null) {
                    key = selectedDomain.getKeyy();
                }

                startProgressDialog();
                ApiManager.getInstance().retrievePwd(phoneEditText.getText().toString(), codeEditText.getText().toString(), key, new IFeedBack() {
                    @Override
                    public void feedBack(NetResult result) {
                        dismissProgressDialog();

                        if (FindPwdActivity.this.checkNetWork(result)) {
                            String domainEid = (String) result.getObject();
                            if (domainEid != null) {
                                Intent intent = new Intent(FindPwdActivity.this, SetNewPwdActivity.class);
                                intent.putExtra("Intent_SetNewPwdActivity_DomainEid", domainEid);
                                startActivity(intent);
                            }
                        }

                    }
                });
                break;
            }

            case R.id.find_pwd_site_textview: {

                // Uses the same request code as the -2 path, so both routes end in the same
                // onActivityResult branch.
                Intent intent = new Intent(this, ChooseSiteActivity.class);
                intent.putExtra("Intent_ChooseSiteActivity_Type", 3);
                intent.putExtra("Intent_ChooseSiteActivity_Domains", domains);
                startActivityForResult(intent, RequestCode_FindPwdActivity_SelectedDomain);

                break;
            }

            case R.id.find_pwd_tips_textview: {

                showAlert(this, "如果您的账号信息没有录入邮箱和手机号，请联系系统培训管理员帮您重置密码！");

                break;
            }
        }
    }

    private void phoneDidChanged() {
        updateSubmitTextView();
    }

    private void codeDidChanged() {
        updateSubmitTextView();
    }

    /**
     * Valid only when both phone and verification code are non-empty; the captcha field plays no
     * part.
     */
    private void updateSubmitTextView() {

        boolean valid = false;

        if (!phoneEditText.getText().toString().isEmpty()) {
            if (!codeEditText.getText().toString().isEmpty()) {
                valid = true;
            }
        }

        ViewUtil.setInputButtonState(nextTextView, valid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled chooser leaves any earlier selectedDomain and site label unchanged.
        if (resultCode != RESULT_OK) return;

        if (requestCode == RequestCode_FindPwdActivity_SelectedDomain) {
            if (data != null) {

                Domain domain = (Domain) data.getSerializableExtra("Intent_ChooseSiteActivity_Domain");

                if (domain != null) {
                    // The new domain's key is used by the next code request and by the
                    // retrieve-password request.
                    selectedDomain = domain;
                    siteTextView.setText(domain.getName());
                    siteTextView.setTextColor(getResources().getColor(R.color._333333));
                }

            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no further ticks are posted for the destroyed activity's views.
        endTimer();
    }
}

/*
 * Lets the user attach a mobile number or email to the account, change one of them, or link a
 * WeChat identity to a mobile number, with the mode set by an int intent extra. In every mode the
 * typed address is checked, a verification code is requested, and a countdown timer blocks repeat
 * requests until it runs out. The WeChat mode also needs an image captcha, and its server may ask
 * the user to pick a domain; the pick is made in ChooseSiteActivity and comes back through
 * onActivityResult into selectedDomain. The other modes check the code, update the profile on the
 * server, copy the change into the local profile store and close.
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
import com.norlevik.hdms.app.db.ProfileDaoImpl;
import com.norlevik.hdms.app.model.Profile;
import com.norlevik.hdms.app.model.User;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.login.model.Domain;
import com.norlevik.hdms.app.ui.widget.RoundEditText;
import com.norlevik.hdms.app.ui.widget.RoundRelateLayout;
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

public class BindActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Mode values read from the Intent_BindPhoneActivity_Type extra. A missing extra yields 0,
     * which matches none of them, so onCreate leaves the title and hints as they are and submit
     * does nothing.
     */
    public static final int BindTypeWeChat = 1;
    public static final int BindTypeMobile = 2;
    public static final int BindTypeEmail = 3;
    public static final int BindTypeChangeMobile = 4;
    public static final int BindTypeChangeEmail = 5;

    /**
     * Extra keys a caller uses to pass the mode and, for the WeChat mode, the WeChat identity
     * fields.
     */
    public static final String Intent_BindPhoneActivity_Type = "Intent_BindPhoneActivity_Type";
    public static final String Intent_BindPhoneActivity_UnionId = "Intent_BindPhoneActivity_UnionId";
    public static final String Intent_BindPhoneActivity_WxNickName = "Intent_BindPhoneActivity_WxNickName";
    public static final String Intent_BindPhoneActivity_WxAvatar = "Intent_BindPhoneActivity_WxAvatar";

    /**
     * Bounds passed to Utils.random when choosing the number appended to the captcha image path.
     */
    static final int Random_From = 1;
    static final int Random_To = 100000;
    /**
     * Request code shared by both launches of ChooseSiteActivity and matched in onActivityResult.
     */
    public static final int RequestCode_BindActivity_SelectedDomain = 667;

    /**
     * Seconds left in the resend countdown; startTimer resets it to 60.
     */
    private int timeout = 60;

    /**
     * Non-null only while a countdown is running; endTimer cancels it and sets it back to null.
     */
    private Timer codeTimer;

    private int type;

    private TextView tips1TextView;
    private TextView tips2TextView;

    private RoundEditText phoneEditText;
    private EditText codeEditText;

    private TextView getCodeTextView;
    private TextView submitTextView;

    //图形验证码
    private RoundRelateLayout imageCodeLayout;
    private EditText imageCodeEditText;
    private ImageView getImageCodeIcon;
    /**
     * random is the number in the current captcha path and preRandom the last one used. Both start
     * at 0, so the first WeChat captcha loads as /kaptcha.jpg?0.
     */
    private int preRandom;
    private int random;

    private RoundTextView siteTextView;

    /**
     * Toast text shown when the address is neither a valid mobile number nor a valid email;
     * onCreate replaces it for each mode.
     */
    private String errorMsg = "请输入有效的手机号或邮箱！";

    private Domain selectedDomain;
    /**
     * Domains the server offers when it answers a code request with status -2. They are passed to
     * ChooseSiteActivity as a Serializable extra.
     */
    private ArrayList<Domain> domains = new ArrayList<>();

    /**
     * unionId falls back to an empty string when the extra is absent, while wxNickName and
     * wxAvatar may stay null.
     */
    private String unionId;
    private String wxNickName;
    private String wxAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The switch below dereferences the view fields, so they must already be bound when
        // super.onCreate returns.
        type = getIntent().getIntExtra(Intent_BindPhoneActivity_Type, 0);
        switch (type) {
            case BindActivity.BindTypeMobile:
                setTitle("绑定手机号");
                phoneEditText.setHint("请输入手机号");
                tips1TextView.setVisibility(View.GONE);
                tips2TextView.setVisibility(View.GONE);
                errorMsg = "请输入有效的手机号！";
                break;
            case BindActivity.BindTypeEmail:
                setTitle("绑定邮箱");
                phoneEditText.setHint("请输入邮箱");
                tips1TextView.setVisibility(View.GONE);
                tips2TextView.setVisibility(View.GONE);
                errorMsg = "请输入有效的邮箱！";
                break;
            case BindActivity.BindTypeChangeMobile:
                setTitle("修改手机号");
                phoneEditText.setHint("请输入新的手机号");
                tips1TextView.setVisibility(View.GONE);
                tips2TextView.setVisibility(View.GONE);
                errorMsg = "请输入有效的手机号！";
                break;
            case BindActivity.BindTypeChangeEmail:
                setTitle("修改邮箱");
                phoneEditText.setHint("请输入新的邮箱");
                tips1TextView.setVisibility(View.GONE);
                tips2TextView.setVisibility(View.GONE);
                errorMsg = "请输入有效的邮箱！";
                break;
            case BindActivity.BindTypeWeChat:
                setTitle("微信绑定");
                phoneEditText.setHint("请输入手机号");
                tips1TextView.setVisibility(View.VISIBLE);
                tips2TextView.setVisibility(View.VISIBLE);
                errorMsg = "请输入有效的手机号！";
                //显示图形验证码
                imageCodeLayout.setVisibility(View.VISIBLE);
                // Loads the first captcha image using the current random value.
                setImageCodeIconSrc();
                break;
        }
        unionId = getIntent().getStringExtra(Intent_BindPhoneActivity_UnionId);
        if (unionId == null) {
            unionId = "";
        }
        wxNickName = getIntent().getStringExtra(Intent_BindPhoneActivity_WxNickName);
        wxAvatar = getIntent().getStringExtra(Intent_BindPhoneActivity_WxAvatar);
        // Submit starts with input-button state false; the text watchers recompute that state on
        // every edit.
        ViewUtil.setInputButtonState(submitTextView, false);
    }

    @Override
    protected void bindView() {
        tips1TextView = (TextView) findViewById(R.id.bind_phone_tips1_textview);
        tips2TextView = (TextView) findViewById(R.id.bind_phone_tips2_textview);
        phoneEditText = (RoundEditText) findViewById(R.id.bind_phone_editText);
        codeEditText = (EditText) findViewById(R.id.bind_code_editText);
        getCodeTextView = (TextView) findViewById(R.id.bind_get_code_textview);
        submitTextView = (TextView) findViewById(R.id.bind_submit_textview);
        imageCodeLayout = (RoundRelateLayout) findViewById(R.id.bind_image_code_layout);
        imageCodeEditText = (EditText) findViewById(R.id.bind_image_code_editText);
        getImageCodeIcon = (ImageView) findViewById(R.id.bind_get_image_code_icon);
        siteTextView = (RoundTextView) findViewById(R.id.bind_site_textview);

        // One click handler serves all four clickable views, and onClick dispatches on the view
        // id.
        getCodeTextView.setOnClickListener(this);
        submitTextView.setOnClickListener(this);
        siteTextView.setOnClickListener(this);
        getImageCodeIcon.setOnClickListener(this);
        // Both watchers recompute the submit button's state whenever either field changes.
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneDidChanged();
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
                codeDidChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.bind_layout;
    }

    private void getCodeRequest() {
        // An empty key is sent while no domain has been chosen; after a -2 reply and a choice, the
        // next request carries the chosen key.
        String domainKey = selectedDomain != null ? selectedDomain.getKeyy() : "";
        startProgressDialog();
        // The address field's text is sent whether it holds a mobile number or an email, together
        // with the captcha text.
        ApiManager.getInstance().getAuthCodeV4_5(phoneEditText.getText().toString(), imageCodeEditText.getText().toString(),
                domainKey, new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                        // The dialog is dismissed first so that every branch below leaves it
                        // closed.
                        dismissProgressDialog();
                        if (type == BindTypeWeChat) {//有验证码
                            if (netResult.isSuccess()) {
                                ToastUtil.showShortToast("验证码已经发送，请注意查收!");
                                getCodeTextView.setEnabled(false);
                                getCodeTextView.setTextColor(getResources().getColor(R.color._999999));
                                startTimer();
                            } else {
                                // Status -2 means the server wants a domain choice, and its object
                                // is expected to be the domain list. A failed cast is caught and
                                // leaves the list empty, which leads to the error toast, as does a
                                // list with only one domain.
                                if (netResult.getStatusCode() == -2) {
                                    domains.clear();
                                    try {
                                        domains.addAll((ArrayList<Domain>) netResult.getObject());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (domains.size() > 1) {
                                        ToastUtil.showShortToast("请选择域名！");
                                        siteTextView.setVisibility(View.VISIBLE);
                                        //显示域名列表
                                        imageCodeEditText.setText("");
                                        // The typed captcha was cleared above, and updateImageCode
                                        // below loads a different image, so the user must enter
                                        // the new one after choosing.
                                        Intent intent = new Intent(BindActivity.this, ChooseSiteActivity.class);
                                        intent.putExtra("Intent_ChooseSiteActivity_Type", 1);
                                        intent.putExtra("Intent_ChooseSiteActivity_Domains", domains);
                                        startActivityForResult(intent, RequestCode_BindActivity_SelectedDomain);
                                    } else {
                                        ToastUtil.showShortToast("数据有误");
                                    }
                                } else {
                                    checkNetWork(netResult);
                                }
                                // Every WeChat failure, domain-related or not, loads a new captcha
                                // before the next attempt.
                                updateImageCode();
                            }
                        } else {
                            // Non-WeChat modes rely only on the result of checkNetWork; the
                            // countdown starts when it returns true.
                            if (checkNetWork(netResult)) {
                                getCodeTextView.setEnabled(false);
                                getCodeTextView.setTextColor(getResources().getColor(R.color._999999));
                                startTimer();
                            }
                        }
                    }
                });
    }

    /**
     * Restarts the countdown from 60 and cancels any running timer first, so two timers never
     * update the same label.
     */
    private void startTimer() {
        timeout = 60;
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer.purge();
            codeTimer = null;
        }
        codeTimer = new Timer();
        // The TimerTask runs on the Timer's background thread, so each tick is posted to the main
        // looper, because Android views may only be changed on the UI thread. With delay 0 and
        // period 1000, the first tick happens at once.
        codeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        codeTimerAction();
                    }
                });
            }
        }, 0, 1000);
    }

    private void endTimer() {
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer.purge();
            codeTimer = null;
        }
    }

    /**
     * Each tick decrements before showing the count, so the first tick shows 59s and the sixtieth
     * shows 0s. The sixty-first tick finds timeout at 0, stops the timer and re-enables the
     * button, about 60 seconds after the start.
     */
    private void codeTimerAction() {
        if (timeout <= 0) {
            endTimer();
            getCodeTextView.setText("发送验证码");
            getCodeTextView.setTextColor(getResources().getColor(R.color._41A5FF));
            getCodeTextView.setEnabled(true);
        } else {
            timeout--;
            getCodeTextView.setText(timeout + "s后重发");
        }
    }

    private void updateImageCode() {
        // Draws a new number and, through ensureRandomUnEqual, retries until it differs from the
        // previous one, so the image path never repeats the last one.
        random = Utils.random(Random_From, Random_To);
        ensureRandomUnEqual();
        preRandom = random;
        setImageCodeIconSrc();
    }

    /**
     * Recurses until random differs from preRandom, drawing again from the same range on each
     * retry.
     */
    private void ensureRandomUnEqual() {
        if (random == preRandom) {
            random = Utils.random(Random_From, Random_To);
            ensureRandomUnEqual();
        }
    }

    private void setImageCodeIconSrc() {
        // For example, random 42 yields the path /kaptcha.jpg?42.
        String src = String.format(Locale.CHINA,"/kaptcha.jpg?%d", random);
        ImageLoaderUtil.sx_displayImage(src,getImageCodeIcon,0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_get_code_textview:
                // Checks run in order: the field must not be empty, then it must match the mobile
                // or email format, then WeChat mode also needs a non-empty captcha. Each failure
                // shows its own toast and sends nothing. Either format passes in every mode.
                if (phoneEditText.getText().toString().isEmpty()) {
                    ToastUtil.showShortToast("输入为空");
                } else {
                    if (StrUtils.isMobile(phoneEditText.getText().toString()) || StrUtils.isEmail(phoneEditText.getText().toString())) {
                        if (type != BindTypeWeChat || !imageCodeEditText.getText().toString().isEmpty()) {
                            getCodeRequest();
                        } else {
                            ToastUtil.showShortToast("图形验证码输入为空");
                        }
                    } else {
                        ToastUtil.showShortToast(errorMsg);
                    }
                }
                break;
            case R.id.bind_submit_textview:
                // Type 0 or any unknown value matches no case here, so submit then does nothing.
                switch (type) {
                    case BindTypeWeChat:
                        bindWechat();
                        break;
                    case BindTypeChangeMobile:
                    case BindTypeMobile:
                    case BindTypeChangeEmail:
                    case BindTypeEmail:
                        bind();
                        break;
                }
                break;
            // Reopens the chooser with the domains from the last -2 reply, so the user can change
            // the choice.
            case R.id.bind_site_textview:
                Intent intent = new Intent(BindActivity.this, ChooseSiteActivity.class);
                intent.putExtra("Intent_ChooseSiteActivity_Type", 1);
                intent.putExtra("Intent_ChooseSiteActivity_Domains", domains);
                startActivityForResult(intent, RequestCode_BindActivity_SelectedDomain);
                break;
            // Tapping the captcha image loads a different one.
            case R.id.bind_get_image_code_icon:
                updateImageCode();
                break;
        }
    }

    private void bindWechat() {
        // An empty eid is sent when no domain was chosen.
        String domainEid = selectedDomain != null ? selectedDomain.getEid() : "";
        startProgressDialog();
        ApiManager.getInstance().wechatLogin("",
                phoneEditText.getText().toString(),
                codeEditText.getText().toString(),
                domainEid,
                unionId, wxNickName, wxAvatar, new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                        dismissProgressDialog();
                        // A successful reply with no User in its second extra object stops here,
                        // and nothing further happens.
                        if (checkNetWork(netResult)) {
                            User user = (User) netResult.getmOtherObject2();
                            if (user != null) {
                                getProfileInfo(user);
                            }
                        }
                    }
                });
    }

    private void bind() {
        // The progress dialog stays open across both requests. It closes when the code check fails
        // or when the profile update replies.
        startProgressDialog();
        ApiManager.getInstance().checkCode(codeEditText.getText().toString(), new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (checkNetWork(netResult)) {
                    // Only the field that matches the mode is filled; the other is sent as an
                    // empty string.
                    String member_email = "";
                    String member_mobile = "";
                    if (type == BindTypeChangeEmail || type == BindTypeEmail) {
                        member_email = phoneEditText.getText().toString();
                    } else if (type == BindTypeChangeMobile || type == BindTypeMobile) {
                        member_mobile = phoneEditText.getText().toString();
                    }
                    // The profile is read from the local store by the current user's eid. The same
                    // object is updated and synced after the server accepts the change.
                    final Profile profile = ProfileDaoImpl.getInstance().queryByEid(StateApplication.getUserEid());
                    ApiManager.getInstance().updateProfileInfo(profile.getEid(), "", member_email, member_mobile, 0, "", "", "", new IFeedBack() {
                        @Override
                        public void feedBack(NetResult netResult) {
                            dismissProgressDialog();
                            if (checkNetWork(netResult)) {
                                if (type == BindTypeChangeEmail || type == BindTypeEmail) {
                                    profile.setEmail(phoneEditText.getText().toString());
                                } else if (type == BindTypeChangeMobile || type == BindTypeMobile) {
                                    profile.setMobile(phoneEditText.getText().toString());
                                }
                                ProfileDaoImpl.getInstance().sync(profile);
                                // The activity closes only after both the server update and the
                                // local sync have happened.
                                finish();
                            }
                        }
                    });
                } else {
                    dismissProgressDialog();
                }
            }
        });

    }

    /**
     * Both text watchers end in updateSubmitTextView; neither hook does anything else.
     */
    private void phoneDidChanged() {
        updateSubmitTextView();
    }

    private void codeDidChanged() {
        updateSubmitTextView();
    }

    private void updateSubmitTextView() {
        // The captcha field is not part of this check, so in WeChat mode submit can become active
        // while the captcha is empty.
        ViewUtil.setInputButtonState(submitTextView, !phoneEditText.getText().toString().isEmpty() && !codeEditText.getText().toString().isEmpty());
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, or a result without a Domain, keeps any earlier selection.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RequestCode_BindActivity_SelectedDomain:
                    if (data != null) {
                        Domain domain = (Domain) data.getSerializableExtra("Intent_ChooseSiteActivity_Domain");
                        if (domain != null) {
                            selectedDomain = domain;
                            siteTextView.setText(selectedDomain.getName());
                            siteTextView.setTextColor(getResources().getColor(R.color._333333));
                        }
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no more ticks are posted to the views of a destroyed
        // activity.
        endTimer();
    }
}

/*
 * Signs in with a user name and password once the agreement box is ticked, then acts on the login
 * result. On success it loads the profile, and status 1 opens site selection. Status 33 starts an
 * SMS second factor, and any other status goes to the generic network error handling. One
 * loginFeedBack callback serves both the password login and the SMS-code login, so the
 * second-factor login is answered through the same branches. isCheck is toggled by the check
 * button and read only by login().
 */
package com.norlevik.hdms.app.ui.login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.User;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.login.model.Domain;
import com.norlevik.hdms.app.ui.widget.InputDialog;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Login with a user name and password (login type 1). When the name exists on several systems
 * the server answers status 1 with their domains, and ChooseSiteActivity logs in on the one the
 * user picks.
 */
public class UserNameLoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private EditText userNameEditText;
    private EditText pwdEditText;
    private TextView loginTextView;
    private TextView checkBtn;
    /**
     * Agreement consent; it starts unticked, so login attempts are refused until the box is
     * tapped.
     */
    private boolean isCheck = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.user_name_login_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("用户名登录");
    }

    @Override
    protected void bindView() {
        userNameEditText = (EditText) findViewById(R.id.user_name_login_username_edittext);
        pwdEditText = (EditText) findViewById(R.id.user_name_login_pwd_edittext);
        loginTextView = (TextView) findViewById(R.id.user_name_login_action_textview);
        checkBtn = (TextView) findViewById(R.id.user_name_login_check_textview);
        userNameEditText.addTextChangedListener(this);
        pwdEditText.addTextChangedListener(this);
        loginTextView.setOnClickListener(this);
        checkBtn.setOnClickListener(this);
        // Disabled until both fields are non-empty, as recomputed by onTextChanged.
        ViewUtil.setInputButtonState(loginTextView, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_name_login_check_textview: {
                isCheck = !isCheck;
                Drawable drawable = getResources().getDrawable(isCheck ? R.drawable.icon_v3_checked : R.drawable.icon_v3_unchecked);
                // setCompoundDrawables draws nothing for a drawable without bounds, so they are
                // set to its own minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                checkBtn.setCompoundDrawables(drawable, null, null, null);
                break;
            }
            case R.id.user_name_login_action_textview:
                login();
                break;
        }
    }

    private void login() {
        // Consent is checked before the fields, so an unticked box always gives the agreement
        // toast.
        if (!isCheck) {
            ToastUtil.showShortToast("请先阅读并同意《服务协议》和《隐私政策》");
            return;
        }
        if (_checkFieldsIsEmpty()) {
            return;
        }
        startProgressDialog("登录", false);
        // After the password come two empty strings, the app version, login type 1 and an empty
        // code; only the type 2 SMS login below fills the code slot.
        ApiManager.getInstance().login(userNameEditText.getText().toString(), pwdEditText.getText().toString(),
                "", "", versionName(), 1, "", loginFeedBack);
    }

    /**
     * Returns the installed versionName, or "" if the package lookup fails; login then sends the
     * empty string.
     */
    private String versionName() {
        String version = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    private IFeedBack loginFeedBack = new IFeedBack() {
        @Override
        public void feedBack(NetResult result) {
            // Dismissed first, so every branch, including the site chooser and the code dialog,
            // starts with the progress dialog closed.
            dismissProgressDialog();
            if (result.isSuccess()) {
                User user = (User) result.getObject();
                if (user != null) {
                    getProfileInfo(user);
                }
            } else if (result.getStatusCode() == 1) {
                // For status 1 the domain list arrives as the second result object, not through
                // getObject().
                ArrayList<Domain> domains = (ArrayList<Domain>) result.getOtherObject();
                Intent intent = new Intent(UserNameLoginActivity.this, ChooseSiteActivity.class);
                intent.putExtra(ChooseSiteActivity.Intent_ChooseSiteActivity_Type, 2);
                intent.putExtra(ChooseSiteActivity.Intent_ChooseSiteActivity_Domains, domains);
                // The credentials are read from the fields again at this moment, so the current
                // field contents are what gets passed on.
                intent.putExtra(ChooseSiteActivity.Intent_ChooseSiteActivity_UserName, userNameEditText.getText().toString());
                intent.putExtra(ChooseSiteActivity.Intent_ChooseSiteActivity_Pwd, pwdEditText.getText().toString());
                startActivity(intent);
            } else if (result.getStatusCode() == 33) {
                // Two-factor account: the result object holds the mobile, which gets the SMS code
                // that logs in with type 2 on the same site ("") as the password login.
                final String mobile = (String) result.getObject();
                // An empty mobile skips the whole second-factor step and leaves the user on this
                // screen with no message.
                if (StrUtils.isNotEmpty(mobile)) {
                    // Masks each digit that has three digits before it and four after it, so
                    // 12345678901 becomes 123****8901; the unmasked mobile is still the value
                    // sent.
                    String phone = mobile.replaceAll("(?<=\\d{3})\\d(?=\\d{4})", "*");
                    // The code request and the dialog start together, so the dialog appears before
                    // the send is confirmed.
                    ApiManager.getInstance().getDoubleVerifyCode(mobile, "", new IFeedBack() {
                        @Override
                        public void feedBack(NetResult netResult) {
                            if (checkNetWork(netResult)) {
                                ToastUtil.showShortToast("验证码已发送");
                            }
                        }
                    });
                    new InputDialog(UserNameLoginActivity.this).builder().setTitle("提示")
                            .setMessage(String.format(Locale.CHINA, "该账号开启双因子验证，请填写手机号为%s的验证码来登录。", phone))
                            .setEditType(1)
                            .setInputHint("请输入手机验证码")
                            .setPositiveText("登录")
                            .setOnComletionListener(new InputDialog.OnComletionListener() {
                                @Override
                                public void onCompletion(boolean cancel, String text) {
                                    // Cancelling does nothing; an empty code only shows a toast
                                    // and sends no request.
                                    if (!cancel) {
                                        if (TextUtils.isEmpty(text)) {
                                            ToastUtil.showShortToast("验证码不能为空");
                                        } else {
                                            startProgressDialog("登录", false);
                                            // The mobile takes the place of the user name and the
                                            // password is empty; type 2 carries the typed code,
                                            // and the reply comes back through this same callback.
                                            ApiManager.getInstance().login(mobile, "", "", "", versionName(), 2, text, loginFeedBack);
                                        }
                                    }
                                }
                            })
                            .show();
                }
            } else {
                // Every other status goes to checkNetWork for the shared handling.
                checkNetWork(result);
            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each edit in either field, since both fields share this watcher.
        ViewUtil.setInputButtonState(loginTextView, !_checkFieldsIsEmpty());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private boolean _checkFieldsIsEmpty() {
        return TextUtils.isEmpty(userNameEditText.getText()) || TextUtils.isEmpty(pwdEditText.getText());
    }
}

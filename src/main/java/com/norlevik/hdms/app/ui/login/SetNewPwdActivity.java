/*
 * Collects a new password twice, checks it locally, and sends it with the domain eid from the
 * launching intent. On success it returns to LoginActivity with CLEAR_TOP. One TextWatcher serves
 * both fields and keeps the submit button enabled only while both are non-empty. onClick repeats
 * that emptiness check before it validates the password.
 */
package com.norlevik.hdms.app.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;

/**
 * Last step of FindPwdActivity: sets a new password for the account the code was checked for,
 * named by the domain eid the server returned, then goes back to login.
 */
public class SetNewPwdActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    public static final String Intent_SetNewPwdActivity_DomainEid = "Intent_SetNewPwdActivity_DomainEid";

    private EditText password;
    private EditText confirmPwd;
    private TextView submitBtn;
    /**
     * Read from the launching intent in onCreate; getStringExtra gives null if the extra is
     * absent, and the value is sent as it is.
     */
    private String domainEid;

    @Override
    protected int getLayoutResource() {
        return R.layout.set_new_pwd_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置新密码");
        domainEid = getIntent().getStringExtra(Intent_SetNewPwdActivity_DomainEid);
    }

    @Override
    protected void bindView() {
        password = (EditText) findViewById(R.id.set_new_pwd_password_edittext);
        confirmPwd = (EditText) findViewById(R.id.set_new_pwd_confirm_edittext);
        submitBtn = (TextView) findViewById(R.id.set_new_pwd_submit_textview);
        password.addTextChangedListener(this);
        confirmPwd.addTextChangedListener(this);
        submitBtn.setOnClickListener(this);
        // Starts disabled because both fields start empty; onTextChanged updates it from here on.
        ViewUtil.setInputButtonState(submitBtn, false);
    }

    @Override
    public void onClick(View v) {
        // Stops submission whenever either field is empty, whatever state the button is shown in.
        if (v.getId() != R.id.set_new_pwd_submit_textview || _checkIsEmpty()) {
            return;
        }
        String pwd = password.getText().toString();
        // A mismatch is reported before the strength check, so "Abcdefg1" against "Abcdefg2" stops
        // here without the rule message.
        if (!pwd.equals(confirmPwd.getText().toString())) {
            ToastUtil.showErrorShortToast("两次输入密码不一致");
            return;
        }
        // A rejection shows the rule text in the toast; the rule itself is applied by
        // StrUtils.isPwd.
        if (!StrUtils.isPwd(pwd)) {
            ToastUtil.showErrorShortToast("密码长度至少需要8位，必须包含一个大写字母，一个小写字母和一个数字");
            return;
        }
        startProgressDialog();
        ApiManager.getInstance().setNewPwd(domainEid, pwd, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // Dismissed before the result is examined, so the dialog closes on failure as
                // well.
                dismissProgressDialog();
                if (checkNetWork(netResult)) {
                    ToastUtil.showShortToast("修改密码成功，返回登录");
                    Intent intent = new Intent(SetNewPwdActivity.this, LoginActivity.class);
                    // CLEAR_TOP removes the activities above an existing LoginActivity in the
                    // task, so Back does not return into the reset screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on each edit in either field, since both fields share this watcher.
        ViewUtil.setInputButtonState(submitBtn, !_checkIsEmpty());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private boolean _checkIsEmpty() {
        return TextUtils.isEmpty(password.getText()) || TextUtils.isEmpty(confirmPwd.getText());
    }
}

/*
 * Final step of password recovery: collects a new password twice and submits it with
 * notLoginChangePwd. The activity is itself the TextWatcher for both fields, so an edit to either
 * re-runs _checkIsEmpty and updates the submit button. Submission checks, in order, that both
 * fields are filled, that they match, and that StrUtils.isPwd accepts them. It stops at the first
 * failure with a toast. On success it returns to LoginActivity; on failure it shows the server's
 * error message.
 */
package com.norlevik.hdms.app.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.util.ButtonUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;

public class RetrievePasswordStep3Activity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private ImageView retrieveStepImageview;

    private EditText password;
    private EditText confirmPwd;
    private TextView submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        setTitle("找回密码", true);

        submitBtn = (TextView) findViewById(R.id.retrieve_pwd_step3_submit_btn);
        submitBtn.setOnClickListener(this);
        // Colors the submit button before its initial enabled state is set further down.
        ThemeUtil.setButtonStateColor(submitBtn);

        password= (EditText) findViewById(R.id.retrieve_pwd_password_edittext);
        password.addTextChangedListener(this);

        confirmPwd= (EditText) findViewById(R.id.retrieve_pwd_confirmpwd_edittext);
        confirmPwd.addTextChangedListener(this);

        // scale the step image to the screen width, keeping its 702:54 ratio
        retrieveStepImageview= (ImageView) findViewById(R.id.retrieve_pwd_step_imageview);
        int width= Utils.getScreenWidth(this)- Utils.dp2px(12)*2;
        RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) retrieveStepImageview.getLayoutParams();
        int height= width*54/702;
        lp.width= width;
        lp.height= height;
        retrieveStepImageview.setLayoutParams(lp);

        // Initial state, because the watcher only fires on later edits; both fields start empty,
        // so this is normally disabled.
        ButtonUtil.setInputButtonState(submitBtn, !_checkIsEmpty());

        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.retrieve_password_step3_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retrieve_pwd_step3_submit_btn: {
                // Rechecked here because a click can still reach this handler regardless of the
                // button's appearance.
                if (_checkIsEmpty()) {
                    return;
                }

                String pwd= password.getText().toString();
                String cpwd= confirmPwd.getText().toString();

                // Equality is checked before strength, so mismatched entries get the mismatch
                // message even if both are weak.
                if (!pwd.equals(cpwd)) {
                    ToastUtil.showErrorShortToast("两次输入密码不一致");
                    return;
                }

                // The toast states the rule the user must meet; the actual test is whatever
                // StrUtils.isPwd applies.
                if (!StrUtils.isPwd(pwd) || !StrUtils.isPwd(cpwd)) {
                    ToastUtil.showErrorShortToast("密码长度至少需要8位，必须包含一个大写字母，一个小写字母和一个数字");
                    return;
                }

                // Re-reads the fields instead of using pwd and cpwd; both hold the same strings at
                // this point.
                ApiManager.getInstance().notLoginChangePwd(password.getText().toString(), confirmPwd.getText().toString(), new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                        if (netResult.isSuccess()) {
                            ToastUtil.showShortToast("修改密码成功，返回登录");
                            Intent intent = new Intent(RetrievePasswordStep3Activity.this, LoginActivity.class);
                            // With FLAG_ACTIVITY_CLEAR_TOP, if LoginActivity is already in the
                            // task, the recovery screens above it are finished and it is brought
                            // forward. Otherwise a new LoginActivity starts on top.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        else {
                            // Shows the server's error text, and the fields stay as typed so the
                            // user can edit them.
                            SimpleDialogFragment
                                    .createBuilder(RetrievePasswordStep3Activity.this, getSupportFragmentManager())
                                    .setTitle("提示")
                                    .setMessage(netResult.getErrorMessage())
                                    .setNegativeButtonText("重新输入")
                                    .show();
                        }
                    }
                });

                break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shared by both fields, so it recomputes from both texts rather than using s.
        ButtonUtil.setInputButtonState(submitBtn, !_checkIsEmpty());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * True when either field is empty. The boxed Boolean is unboxed at each call site.
     */
    private Boolean _checkIsEmpty() {
        return (TextUtils.isEmpty(password.getText()) || TextUtils.isEmpty(confirmPwd.getText()));
    }
}

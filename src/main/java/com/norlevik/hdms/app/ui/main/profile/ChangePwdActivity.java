/*
 * Runs the password-change screen in one of three modes, chosen by intent extras: a forced change
 * after a reset, the first of two onboarding steps, or an ordinary change. In the forced mode the
 * old-password row is hidden, only the new and confirm fields are required, the screen reports
 * itself as home, and leaving by the back key needs two presses. The three fields share one text
 * watcher, which enables the confirm button only when every required field is filled. A tap on the
 * button checks that the two new entries match and pass StrUtils.isPwd, then calls
 * ApiManager.changePwd, and the callback decides where to go next.
 */
package com.norlevik.hdms.app.ui.main.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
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
import com.norlevik.hdms.app.ui.login.ConfirmUserInfoActivity;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ThemeAnotation;
import com.norlevik.hdms.app.util.ThemeType;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.ViewUtil;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    public static String Intent_ChangePwdActivity_NeedChangePassword = "Intent_ChangePwdActivity_NeedChangePassword";
    public static String Intent_ChangePwdActivity_HideBackView = "Intent_ChangePwdActivity_HideBackView";
    public static String Intent_ChangePwdActivity_needComplementPersonInfo = "Intent_ChangePwdActivity_needComplementPersonInfo";


    @ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeButtonTitle)
    private RoundTextView mConfirmBtn;
    private RelativeLayout mOldPwdView;
    private EditText mOldPwdEdit, mNewPwdEdit, mConfirmPwdEdit;
    private TextView mTips;
    private ImageView mOldPwdShowIcon, mNewPwdShowIcon, mConfirmPwdShowIcon;
    private View mOldPwdShowIconView, mNewPwdShowIconView, mConfirmPwdShowIconView;

    /**
     * Boxed flags filled from getBooleanExtra in onCreate; each is false when its extra is absent.
     */
    private Boolean needChangePassword;
    private Boolean hideBackView;
    private Boolean needComplementPersonInfo;
    /**
     * Whether each field currently shows its text; each is replaced by the value
     * ViewUtil.showOrHidePwd returns, so it must start in step with the field's initial hidden
     * state.
     */
    private Boolean showOldPwd = false, showNewPwd = false, showConfirmPwd = false;

    /**
     * Time in milliseconds of the last back press counted in forced mode; starting at 0 means the
     * first press always counts as the first of two.
     */
    private long exitTime = 0;

    @Override
    protected int getLayoutResource() {

        return R.layout.change_password_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The flags are read before super.onCreate, so any base-class call to isHome during
        // creation already sees needChangePassword.
        needChangePassword = getIntent().getBooleanExtra(Intent_ChangePwdActivity_NeedChangePassword, false);

        hideBackView = getIntent().getBooleanExtra(Intent_ChangePwdActivity_HideBackView, false);
        needComplementPersonInfo = getIntent().getBooleanExtra(Intent_ChangePwdActivity_needComplementPersonInfo, false);


        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {


        mTips = (TextView)findViewById(R.id.edit_user_tips);

        mOldPwdEdit = (EditText)findViewById(R.id.edit_user_old_pwd_edittext);
        // All three fields use this activity as their watcher, so an edit in any of them re-runs
        // the button check in onTextChanged.
        mOldPwdEdit.addTextChangedListener(this);
        mNewPwdEdit = (EditText)findViewById(R.id.edit_user_new_pwd_edittext);
        mNewPwdEdit.addTextChangedListener(this);
        mConfirmPwdEdit = (EditText)findViewById(R.id.edit_user_confirm_pwd_edittext);
        mConfirmPwdEdit.addTextChangedListener(this);

        mOldPwdView = (RelativeLayout)findViewById(R.id.edit_user_old_pwd_view);

        mConfirmBtn = (RoundTextView)findViewById(R.id.edit_user_change_pwd_btn);
        mConfirmBtn.setOnClickListener(this);


        mOldPwdShowIcon = (ImageView)findViewById(R.id.edit_user_old_pwd_show_icon);
        mOldPwdShowIcon.setOnClickListener(this);
        mNewPwdShowIcon = (ImageView)findViewById(R.id.edit_user_new_pwd_show_icon);
        mNewPwdShowIcon.setOnClickListener(this);
        mConfirmPwdShowIcon = (ImageView)findViewById(R.id.edit_user_confirm_pwd_show_icon);
        mConfirmPwdShowIcon.setOnClickListener(this);

        // The wider area around each eye icon is wired to the same click case as the icon, so a
        // tap on either toggles that field.
        mOldPwdShowIconView = findViewById(R.id.edit_user_old_pwd_show_icon_view);
        mOldPwdShowIconView.setOnClickListener(this);
        mNewPwdShowIconView = findViewById(R.id.edit_user_new_pwd_show_icon_view);
        mNewPwdShowIconView.setOnClickListener(this);
        mConfirmPwdShowIconView = findViewById(R.id.edit_user_confirm_pwd_show_icon_view);
        mConfirmPwdShowIconView.setOnClickListener(this);

        this.applyTheme();//设置按钮颜色

        // The onboarding flag takes precedence over needChangePassword for the title, button label
        // and tip; only without it does the reset tip depend on needChangePassword.
        if(needComplementPersonInfo)
        {
            this.setTitle("修改密码(1/2)");
            mConfirmBtn.setText("下一步");
            mTips.setVisibility(View.VISIBLE);
            mTips.setText("为方便记忆，请输入新的登录密码并妥善保管！");
        }
        else
        {
            this.setTitle("修改密码");
            mConfirmBtn.setText("确定");
            if (needChangePassword) {
                mTips.setVisibility(View.VISIBLE);
                mTips.setText("由于您的登录密码已经被重置，为了方便记忆，" +
                        " 请输入新的登录密码并妥善保管！");
            } else {
                mTips.setVisibility(View.GONE);
            }
        }

        if (hideBackView) {
        }

        // Hides the old-password row exactly when _checkIsEmpty stops requiring it, keeping the
        // two rules in step.
        ViewUtil.setViewHidden(mOldPwdView, needChangePassword);
        // Sets the starting button state, because the watcher fires only on later edits.
        ViewUtil.setInputButtonState(mConfirmBtn, !_checkIsEmpty());

        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_user_change_pwd_btn:
            {
                // 验证新密码 2次输入是否一致, 两次一致后再判断是否符合标准要求
                String nPwd = mNewPwdEdit.getText().toString();
                String confP = mConfirmPwdEdit.getText().toString();
                // Exact, case-sensitive comparison: "abc1" and "abc1 " count as different and stop
                // here before the strength check.
                if (!nPwd.equals(confP)) {
                    SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
                            .setTitle("提示")
                            .setMessage("你输入的两次新密码不一致！请重新输入！")
                            .setNegativeButtonText("知道了")
                            .show();
                    return;
                }

                // After the equality check the two strings are equal, so this rejects whenever the
                // new password fails StrUtils.isPwd.
                if (!StrUtils.isPwd(nPwd) || !StrUtils.isPwd(confP))
                {
                    SimpleDialogFragment.createBuilder(this, getSupportFragmentManager())
                            .setTitle("提示")
                            .setMessage("密码必须符合最低安全要求！请重新输入！")
                            .setNegativeButtonText("知道了")
                            .show();
                    return;
                }

                this.startProgressDialog("修改密码", false);
                // Arguments are new, confirm, then old; in forced mode the old field is hidden,
                // but its current text is still sent.
                ApiManager.getInstance().changePwd(mNewPwdEdit.getText().toString(), mConfirmPwdEdit.getText().toString(), mOldPwdEdit.getText().toString(), new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                        // Dismissed first so the dialog closes whether the call succeeds or fails.
                        dismissProgressDialog();
                        if (netResult.isSuccess()) {
                            // Success routing: forced plus onboarding opens
                            // ConfirmUserInfoActivity titled as step two and finishes; forced
                            // alone calls showHomeView; an ordinary change shows a toast and
                            // finishes. The onboarding branch is reached only when
                            // needChangePassword is also true.
                            if (needChangePassword) {

                                ToastUtil.showShortToast("密码已经更新，请妥善保管您的新密码");
                                if (needComplementPersonInfo) {

                                    //进入个性化设置界面
                                    Intent intent = new Intent(ChangePwdActivity.this, ConfirmUserInfoActivity.class);
                                    intent.putExtra("Intent_ConfirmUserInfoActivity_Title", "个性化设置(2/2)");
                                    startActivity(intent);
                                    finish();
                                } else {
                                    showHomeView();
                                }

                            } else {
                                ToastUtil.showShortToast("修改密码成功");
                                finish();
                            }
                        } else {
                            // On failure the screen stays open with the fields as typed, so the
                            // user can retry.
                            ToastUtil.showShortToast(netResult.getErrorMessage());
                        }
                    }
                });
                break;
            }
            case R.id.edit_user_old_pwd_show_icon:
            case R.id.edit_user_old_pwd_show_icon_view:

                // The old icon and its surrounding view share this case; the returned state is
                // stored so the next tap reverses it.
                showOldPwd = ViewUtil.showOrHidePwd(mOldPwdShowIcon, mOldPwdEdit, showOldPwd);
                break;
            case R.id.edit_user_new_pwd_show_icon:
            case R.id.edit_user_new_pwd_show_icon_view:
                showNewPwd = ViewUtil.showOrHidePwd(mNewPwdShowIcon, mNewPwdEdit, showNewPwd);

                break;
            case R.id.edit_user_confirm_pwd_show_icon:
            case R.id.edit_user_confirm_pwd_show_icon_view:

                showConfirmPwd = ViewUtil.showOrHidePwd(mConfirmPwdShowIcon, mConfirmPwdEdit,showConfirmPwd);

                break;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Runs on every keystroke in any field, so the button tracks emptiness at once.
        ViewUtil.setInputButtonState(mConfirmBtn, !_checkIsEmpty());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Returns true when any required field is empty; the required set depends on
     * needChangePassword. Example: forced mode with new "a" and confirm "" returns true, so the
     * button is disabled; in normal mode an empty old field alone also returns true.
     */
    private Boolean _checkIsEmpty() {
        if (needChangePassword) {
            if (TextUtils.isEmpty(mNewPwdEdit.getText()) ||
                    TextUtils.isEmpty(mConfirmPwdEdit.getText())) {
                return true;
            }
        } else {
            if (TextUtils.isEmpty(mOldPwdEdit.getText()) ||
                    TextUtils.isEmpty(mNewPwdEdit.getText()) ||
                    TextUtils.isEmpty(mConfirmPwdEdit.getText())) {
                return true;
            }
        }

        return false;
    }
    @Override
    protected boolean isHome() {
        // The screen counts as home exactly when a forced change is pending.
        return needChangePassword;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //如果是需要更改密码, 则点击和两次返回键退出应用
        if (needChangePassword) {
            // In forced mode the back key is consumed here. Example: exitTime 0, press at 10000
            // ms, gap 10000 > 2000, so a toast shows and exitTime becomes 10000; a press at 11500
            // ms has a gap of 1500 and finishes the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                long currentTime = System.currentTimeMillis();
                if ((currentTime - exitTime) > 2000) {
                    ToastUtil.showLongToast("请修改, 再按一次退出");
                    exitTime = System.currentTimeMillis();
                } else {
                    this.finish();
                }
                return true;
            }
        }
        // Other keys, and all keys outside forced mode, get the default handling.
        return super.onKeyDown(keyCode,event);
    }
}

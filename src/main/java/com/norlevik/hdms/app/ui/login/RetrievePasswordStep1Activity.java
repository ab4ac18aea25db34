/*
 * Runs the first step of password recovery: the user fills two text fields, and the Next button
 * stays disabled until both are non-empty. Pressing Next sends both fields, plus a site string, to
 * ApiManager.findPerson. A match whose AuthWayStatus offers email or mobile opens
 * RetrievePasswordStep2Activity, carrying that status. If the server says a site is needed, the
 * site field is revealed, and its text is sent with every later request.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.AuthWayStatus;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.widget.CancelEditText;
import com.norlevik.hdms.app.util.ButtonUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;

public class RetrievePasswordStep1Activity extends BaseActivity implements View.OnClickListener, TextWatcher {

    @Override
    protected int getLayoutResource() {
        return R.layout.retrieve_password_step1_layout;
    }

    public final int RequestCode_RetrievePasswordStep1Activity_site = 1;

    private TextView nextBtn;
    private EditText username;
    private EditText loginUsername;
    private LinearLayout siteView;
    private CancelEditText siteEditText;
    private ImageView retrieveStepImageview;

    /**
     * Reset on each Next press; it holds the site field's text only once mulSite is true.
     */
    private String site;
    /**
     * Set only by a status-1 response and never cleared, so once the site field appears it stays
     * in use for the rest of the activity's life.
     */
    private boolean mulSite = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    protected void initView() {
        setTitle("找回密码", true);
        nextBtn = findViewById(R.id.retrieve_pwd_next_btn);
        nextBtn.setOnClickListener(this);
        username = findViewById(R.id.retrieve_pwd_username_edittext);
        username.addTextChangedListener(this);
        loginUsername = findViewById(R.id.retrieve_pwd_loginusrname_edittext);
        loginUsername.addTextChangedListener(this);

        siteView = findViewById(R.id.retrieve_pwd_site_layout);
        siteEditText = findViewById(R.id.retrieve_pwd_site_edittext);
        retrieveStepImageview = findViewById(R.id.retrieve_pwd_step_imageview);

        // Both fields start empty, so the button starts disabled.
        ButtonUtil.setInputButtonState(nextBtn, !_checkIsEmpty());

        // The step image fills the screen width minus 12dp on each side, and its height keeps a
        // 702:54 ratio; for example, a width of 1056 gives 54*1056/702 = 81 after integer
        // division, and multiplying before dividing keeps that from truncating to 0.
        int width = Utils.getScreenWidth(this) - Utils.dp2px(12) * 2;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) retrieveStepImageview.getLayoutParams();
        int height = 54 * width / 702;
        lp.width = width;
        lp.height = height;
        retrieveStepImageview.setLayoutParams(lp);

        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retrieve_pwd_next_btn:
                //点击下一步
                if (_checkIsEmpty()) return;
                site = "";
                if (mulSite) {
                    site = siteEditText.getText().toString();
                }
                findPersionRequest();
                break;
        }
    }

    private void findPersionRequest() {
        startProgressDialog("", false);
        ApiManager.getInstance().findPerson(username.getText().toString(),
                loginUsername.getText().toString(),
                site, new IFeedBack() {
                    @Override
                    public void feedBack(NetResult result) {
                        dismissProgressDialog();
                        // A match is enough to proceed only if at least one of email or mobile is
                        // available; otherwise a long error toast is shown and the screen stays
                        // put.
                        if (result.isSuccess()) { //找回密码的匹配用户成功生成验证方式
                            AuthWayStatus authWayStatus = (AuthWayStatus) result.getObject();
                            if (authWayStatus.isHasEmail() || authWayStatus.isHasMobile()) {
                                Intent intent = new Intent(RetrievePasswordStep1Activity.this, RetrievePasswordStep2Activity.class);
                                intent.putExtra("Intent_RetrievePasswordStep2Activity_AuthWay", authWayStatus);
                                startActivity(intent);
                            } else {
                                ToastUtil.showErrorLongToast("没有匹配的用户，请确认您输入的姓名和用户名正确。\n\n或在工作日早上9点~下午6点拨打客服电话，400000000转1转1，我们会有客服服务人员帮助您解决问题。");
                            }

                        } else {
                            // Status 1 asks for a site: the field is shown, and the next Next
                            // press sends its text.
                            if (result.getStatusCode() == 1) { //需要输入系统域名
                                ToastUtil.showShortToast("请输入您要找回密码的用户所在的系统域名。");
                                mulSite = true;
                                siteView.setVisibility(View.VISIBLE);
                            } else {
                                // Any other failure shows the server's error message in a dialog
                                // with a single re-enter button.
                                SimpleDialogFragment.createBuilder(RetrievePasswordStep1Activity.this, getSupportFragmentManager())
                                        .setTitle("提示")
                                        .setMessage(result.getErrorMessage())
                                        .setNegativeButtonText("重新输入")
                                        .show();
                            }
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields register this watcher, so typing in either recomputes the button state.
        ButtonUtil.setInputButtonState(nextBtn, !_checkIsEmpty());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Returns true when either field is empty, for example a filled first field with an empty
     * second one.
     */
    private Boolean _checkIsEmpty() {
        if (TextUtils.isEmpty(username.getText()) || TextUtils.isEmpty(loginUsername.getText())) {
            return true;
        } else {
            return false;
        }
    }
}

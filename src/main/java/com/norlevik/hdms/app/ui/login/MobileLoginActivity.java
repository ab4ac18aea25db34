/*
 * Runs an SMS-code login screen: the user enters a mobile number and an image captcha to request a
 * text code, then submits that code to log in. Requests go through ApiManager, and results come
 * back through IFeedBack callbacks on this activity. When the server answers with a domain list,
 * ChooseSiteActivity is opened, and the chosen Domain comes back through onActivityResult into
 * selectedDomain, whose key is sent with every later request. The captcha image reloads with a new
 * random number after each failed code request or tap on the image. Login is refused until the
 * agreement toggle is on, and a two-factor status leads to a password dialog that logs in again
 * through the same callback.
 */
package com.norlevik.hdms.app.ui.login;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.User;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.WebUrlActivity;
import com.norlevik.hdms.app.ui.login.model.Domain;
import com.norlevik.hdms.app.ui.widget.CodeEditTextLayout;
import com.norlevik.hdms.app.ui.widget.InputDialog;
import com.norlevik.hdms.app.ui.widget.RoundEditText;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.ArrayList;
import java.util.Locale;

public class MobileLoginActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    @Override
    protected int getLayoutResource() {
        return R.layout.mobile_login_layout;
    }

    /**
     * One request code is shared by all three launches of ChooseSiteActivity, so onActivityResult
     * handles a domain choice the same way whichever path opened the picker.
     */
    public static final int RequestCode_MobileLoginActivity_SelectedDomain = 667;
    /**
     * Filled only from the -2 response of getCode; until then it is empty, so tapping the site
     * view first opens the picker with an empty list.
     */
    private ArrayList<Domain> domains = new ArrayList<>();
    private RoundTextView siteTextView;
    private ImageView getImageCodeIcon;
    private EditText imageCodeEditText;
    private RoundEditText mobileEditText;
    private CodeEditTextLayout codeLayout;
    private TextView loginTextView;
    private TextView checkBtn;
    /**
     * Starts false, so login() refuses until check() has flipped it an odd number of times.
     */
    private boolean isCheck = false;
    /**
     * Stays null until a picker result arrives; while null, every request sends an empty domain
     * key.
     */
    private Domain selectedDomain;
    /**
     * The number currently appended to the captcha URL; preRandom holds the last one shown, so a
     * reload can be forced to differ from it.
     */
    private int random;
    private int preRandom;
    /**
     * Bounds passed to Utils.random for the captcha number.
     */
    static final int Random_From = 1;
    static final int Random_To = 100000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("短信验证登录");
        mobileEditText = findViewById(R.id.mobile_login_editText);
        imageCodeEditText = findViewById(R.id.mobile_login_image_code_editText);
        getImageCodeIcon = findViewById(R.id.mobile_login_get_image_code_icon);
        siteTextView = findViewById(R.id.mobile_login_site_textview);
        codeLayout = findViewById(R.id.mobile_login_verify_code_layout);
        loginTextView = findViewById(R.id.mobile_login_action_textview);
        checkBtn = findViewById(R.id.mobile_login_check_textview);
        getImageCodeIcon.setOnClickListener(this);
        siteTextView.setOnClickListener(this);
        loginTextView.setOnClickListener(this);
        checkBtn.setOnClickListener(this);

        View policyText = findViewById(R.id.mobile_login_policy_textview);
        policyText.setOnClickListener(this);
        View agreementText = findViewById(R.id.mobile_login_agreement_textview);
        agreementText.setOnClickListener(this);

        // Both fields start equal, so the first updateImageCode must draw a different value; any
        // exception here is only logged, and the rest of this block is skipped.
        try {
            preRandom = random = Utils.random(Random_From, Random_To);
            setImageCodeIconSrc();
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initView() {
        // The login button starts disabled, and only onTextChanged turns it back on.
        ViewUtil.setInputButtonState(loginTextView, false);
        // Only the SMS code field is watched, so edits to the mobile number or captcha never
        // change the login button state.
        codeLayout.getCodeEditText().addTextChangedListener(this);
        codeLayout.getGetCodeTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCode();
            }
        });
    }

    /**
     * Draws a new number, redraws until it differs from the previous one, records it as the new
     * previous, then reloads the image, so each reload requests a URL different from the last.
     */
    private void updateImageCode() {
        random = Utils.random(Random_From, Random_To);
        ensureRandomUnEqual();
        preRandom = random;
        setImageCodeIconSrc();
    }

    /**
     * Recurses, drawing again each time, until random differs from preRandom; with a range this
     * wide a repeat is rare, so the recursion is normally zero or one level deep.
     */
    private void ensureRandomUnEqual() {
        if (random == preRandom) {
            random = Utils.random(Random_From, Random_To);
            ensureRandomUnEqual();
        }
    }

    private void setImageCodeIconSrc() {
        // For example, random 4821 produces the path /kaptcha.jpg?4821; Locale.CHINA fixes how the
        // number is formatted.
        ImageLoaderUtil.sx_displayImage(String.format(Locale.CHINA,"/kaptcha.jpg?%d",random), getImageCodeIcon, 0);
    }


    //<editor-fold desc="EditText处理">
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Typing one digit of the code enables the login button, and deleting the last character
        // disables it again.
        ViewUtil.setInputButtonState(loginTextView, !codeLayout.getCodeEditText().getText().toString().isEmpty());
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    //</editor-fold>


    private void getCode(){
        // Only emptiness is checked here; the number's format is left to the server.
        String mobileNo = mobileEditText.getText().toString();
        if(mobileNo.isEmpty()) {
            ToastUtil.showShortToast("手机号输入有误！");
            return;
        }

        if(imageCodeEditText.getText().toString().isEmpty()) {
            ToastUtil.showShortToast("图形验证码输入为空");
            return;
        }

        String domainKey="";
        if (selectedDomain != null) {
            domainKey=selectedDomain.getKeyy();
        }
        // Sends the mobile number, the typed captcha and the domain key; on success the code
        // layout starts its countdown.
        ApiManager.getInstance().getAuthCodeV4_5(mobileNo, imageCodeEditText.getText().toString(), domainKey, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                if (result.isSuccess()) {
                    ToastUtil.showShortToast("验证码已经发送，请注意查收!");
                    codeLayout.startCount();
                } else {
                    // Status -2 carries a list of domains in getObject, and the user must pick one
                    // before a code can be sent.
                    if(result.getStatusCode()==-2){
                        domains.clear();
                        try {
                            // If the cast or add fails, the list stays empty after the clear, and
                            // the flow falls through to the error toast below.
                            domains.addAll((ArrayList<Domain>)result.getObject());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The picker opens only for two or more domains; zero or one domain shows
                        // the error toast instead.
                        if (domains.size() > 1) {
                            ToastUtil.showShortToast("请选择域名！");
                            // The site view is made visible so the user can reopen the picker
                            // later, and the captcha text is cleared because a new image loads
                            // below.
                            siteTextView.setVisibility(View.VISIBLE);
                            imageCodeEditText.setText("");
                            Intent intent = new Intent(MobileLoginActivity.this, ChooseSiteActivity.class);
                            intent.putExtra("Intent_ChooseSiteActivity_Type", 4);
                            intent.putExtra("Intent_ChooseSiteActivity_Domains", domains);
                            startActivityForResult(intent, RequestCode_MobileLoginActivity_SelectedDomain);
                        } else {
                            ToastUtil.showShortToast("数据有误");
                        }
                    }else {
                        checkNetWork(result);
                    }
                    // Runs on every failure, both the -2 branch and the others, so the captcha
                    // field and the image are refreshed after each failed attempt.
                    updateImageCode();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mobile_login_get_image_code_icon:
                updateImageCode();
                break;
            case R.id.mobile_login_site_textview:
                Intent intent = new Intent(this, ChooseSiteActivity.class);
                intent.putExtra("Intent_ChooseSiteActivity_Type", 4);
                intent.putExtra("Intent_ChooseSiteActivity_Domains", domains);
                startActivityForResult(intent, RequestCode_MobileLoginActivity_SelectedDomain);
                break;
            case R.id.mobile_login_action_textview:
                login();
                break;
            case R.id.mobile_login_check_textview:
                check();
                break;
            case R.id.mobile_login_policy_textview:
                showPolicy();
                break;
            case R.id.mobile_login_agreement_textview:
                showAgreement();
                break;
            default:
                break;
        }
    }

    private void login() {
        // Without agreement, the keyboard is hidden and a toast is shown, and no request or
        // progress dialog is started.
        if (!isCheck) {
            Utils.hiddenKeyboard(mobileEditText);
            ToastUtil.showShortToast("请先阅读并同意《服务协议》和《隐私政策》");
            return;
        }
        // This dialog is dismissed at the top of loginFeedBack, whatever status comes back.
        startProgressDialog("登录", false);


        // The app's versionName is sent with the login; if the package lookup fails, an empty
        // string is sent instead.
        PackageManager manager = getPackageManager();
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String domainKey = "";
        if (selectedDomain != null) {
            domainKey = selectedDomain.getKeyy();
        }
        // The SMS path: the mobile number is the username, the password is empty, the mode
        // argument is 2, and the typed SMS code is passed.
        ApiManager.getInstance().login(mobileEditText.getText().toString(),
                "",
                domainKey, "",
                version, 2,codeLayout.getCodeEditText().getText().toString(),
                loginFeedBack);
    }

    /**
     * Shared by login() and doubleVerifyPasswordLogin, so both paths get the same dismissal,
     * domain picker and two-factor handling; statuses other than 1, 2 and 33 produce no visible
     * reaction.
     */
    private IFeedBack loginFeedBack = new IFeedBack() {
        @Override
        public void feedBack(NetResult result) {
            dismissProgressDialog();

            if (result.isSuccess()) {
                User u = (User) result.getObject();
                // A success with a null user does nothing further.
                if (u != null) {
                    getProfileInfo(u);
                }
            } else {

                // Unlike the other picker launches, this one also passes the typed mobile number
                // as the username.
                if (result.getStatusCode() == 1) {
                    // This list comes from getOtherObject(); the picker hands the chosen site back.
                    ArrayList<Domain> domains = (ArrayList<Domain>) result.getOtherObject();
                    Intent intent = new Intent(MobileLoginActivity.this, ChooseSiteActivity.class);
                    intent.putExtra("Intent_ChooseSiteActivity_Type", 4);
                    intent.putExtra("Intent_ChooseSiteActivity_Domains", domains);
                    intent.putExtra("Intent_ChooseSiteActivity_UserName", mobileEditText.getText().toString());
                    startActivityForResult(intent, RequestCode_MobileLoginActivity_SelectedDomain);
                } else if (result.getStatusCode() == 2) {
                    ToastUtil.showErrorShortToast(result.getErrorMessage());
                } else if(result.getStatusCode()==33){
                    final String userName= (String) result.getObject();
                    if(StrUtils.isNotEmpty(userName)){
                        String message = String.format( Locale.CHINA,"该账号开启双因子验证，请填写账号为%s的密码来登录。", userName);
                        new InputDialog(MobileLoginActivity.this).builder()
                                .setTitle("提示")
                                .setMessage(message)
                                .setEditType(1)
                                .setPassword(true)
                                .setInputHint("请输入登录密码")
                                .setPositiveText("登录")
                                .setOnComletionListener(new InputDialog.OnComletionListener() {
                                    @Override
                                    public void onCompletion(boolean isCancel, String result) {
                                        // Cancelling does nothing; an empty password only shows a
                                        // toast and sends no request.
                                        if(!isCancel){
                                            if(TextUtils.isEmpty(result)){
                                                ToastUtil.showShortToast("密码不能为空");
                                            }else {
                                                doubleVerifyPasswordLogin(userName,result);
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
     * The password path sends the server-supplied userName with the typed password, mode 1 and an
     * empty code, and routes the result into loginFeedBack again, so another status 33 would show
     * the dialog again.
     */
    private void doubleVerifyPasswordLogin(String userName,String pwd){
        startProgressDialog("登录", false);
        PackageManager manager = getPackageManager();
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String domainKey = "";
        if (selectedDomain != null) {
            domainKey = selectedDomain.getKeyy();
        }
        ApiManager.getInstance().login(userName,
                pwd,
                domainKey, "",
                version, 1,"",
                loginFeedBack);
    }

    private void check() {
        // Each tap flips the flag and then swaps the icon to match it.
        this.isCheck = !this.isCheck;

        if (this.isCheck) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_v3_checked);
            // setCompoundDrawables draws using the drawable's existing bounds, so the bounds are
            // set to its minimum size first, or the icon would have no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            checkBtn.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_v3_unchecked);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            checkBtn.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Opens WebUrlActivity with a fixed title and page address; showAgreement below does the same
     * for the agreement page.
     */
    private void showPolicy() {
        Intent intent = new Intent(this, WebUrlActivity.class);
        intent.putExtra("Intent_WebUrlActivity_Title", "隐私政策");
        intent.putExtra("Intent_WebUrlActivity_Url", "https://portal.example/static/agreement/privacy-policy.html");
        startActivity(intent);
    }

    private void showAgreement() {
        Intent intent = new Intent(this, WebUrlActivity.class);
        intent.putExtra("Intent_WebUrlActivity_Title", "用户协议");
        intent.putExtra("Intent_WebUrlActivity_Url", "https://portal.example/static/agreement/termcondition.html");
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a different request code leaves any earlier selection unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == RequestCode_MobileLoginActivity_SelectedDomain) {
            if (data != null) {
                Domain domain = (Domain) data.getSerializableExtra("Intent_ChooseSiteActivity_Domain");
                if (domain != null) {
                    // From here on getCode, login and doubleVerifyPasswordLogin send this domain's
                    // key, and the site view shows its name in the _333333 color.
                    selectedDomain = domain;
                    siteTextView.setText(selectedDomain.getName());
                    siteTextView.setTextColor(getResources().getColor(R.color._333333));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

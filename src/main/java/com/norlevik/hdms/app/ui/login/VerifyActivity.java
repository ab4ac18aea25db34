/*
 * Asks the user to confirm the phone number or email already bound to the account with a code,
 * then moves on to changing it. The intent supplies the verify type and the bound value, and
 * initView fills the texts for that type. The get-code view requests a code for the bound value
 * and starts its countdown on success. The submit button is enabled only while the code field is
 * non-empty; it checks the code and then opens BindActivity in the matching change mode. Any
 * CommonEvent on the default EventBus closes the screen.
 */
package com.norlevik.hdms.app.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.common.CommonEvent;
import com.norlevik.hdms.app.ui.widget.CodeEditTextLayout;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VerifyActivity extends BaseActivity implements TextWatcher {

    /**
     * Type values read from the Intent_VerifyActivity_Type extra. Any other value, including the
     * default 0, leaves the title and tip texts as laid out and sends no type extra to
     * BindActivity.
     */
    public static final int VerifyTypeMobile=10;
    public static final int VerifyTypeEmail=11;

    public static final String Intent_VerifyActivity_Type="Intent_VerifyActivity_Type";
    public static final String Intent_VerifyActivity_BindValue="Intent_VerifyActivity_BindValue";

    private TextView tipsTextView;
    private TextView curBindTipsTextView;
    private CodeEditTextLayout codeEditTextLayout;
    private TextView submitTextView;
    private String bindValue;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be matched by the unregister in onDestroy, or the finished activity stays
        // registered and keeps receiving CommonEvent.
        EventBus.getDefault().register(this);
        initView();
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.verify_layout;
    }

    @Override
    protected void bindView() {
        tipsTextView=(TextView)findViewById(R.id.verify_tips_textview);
        curBindTipsTextView=(TextView)findViewById(R.id.verify_cur_bind_tips_textview);
        codeEditTextLayout=(CodeEditTextLayout)findViewById(R.id.verify_code_edit_text_layout);
        submitTextView=(TextView)findViewById(R.id.verify_submit_textview);
        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initView() {
        // Uses the views found in bindView, so bindView must already have run. bindValue is the
        // raw bound phone or email; StrUtils masks it only for display.
        bindValue=getIntent().getStringExtra(Intent_VerifyActivity_BindValue);
        type=getIntent().getIntExtra(Intent_VerifyActivity_Type,0);
        if (type==VerifyTypeMobile){
            setTitle("手机号验证");
            tipsTextView.setText("为了您的账号安全，需要对现在绑定的手机号进行短信验证");
            curBindTipsTextView.setText(String.format(Locale.CHINA,"当前绑定 %s",StrUtils.mobileSecret(bindValue)));
        }else if (type==VerifyTypeEmail){
            setTitle("邮箱验证");
            tipsTextView.setText("为了您的账号安全，需要对现在绑定的邮箱进行邮件验证");
            curBindTipsTextView.setText(String.format(Locale.CHINA,"当前绑定 %s",StrUtils.emailSecret(bindValue)));
        }
        // Submit starts disabled because the code field is empty; onTextChanged turns it on and
        // off from then on.
        ViewUtil.setInputButtonState(submitTextView,false);
        codeEditTextLayout.getCodeEditText().addTextChangedListener(this);
        codeEditTextLayout.getGetCodeTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty code, even a single character, enables submit; clearing the field disables
        // it again.
        ViewUtil.setInputButtonState(submitTextView,!codeEditTextLayout.getCodeEditText().getText().toString().isEmpty());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    /**
     *  获取验证码
     */
    private void getCode(){
        // The code goes to the bound value from the intent. The countdown starts only when
        // checkNetWork accepts the result, so a failed request starts no countdown.
        ApiManager.getInstance().getCode(bindValue, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (checkNetWork(netResult)){
                    codeEditTextLayout.startCount();
                }
            }
        });
    }
    /**
     * 验证
     */
    private void submit(){
        // The callback dismisses the dialog before checking the result, so it also closes on
        // failure.
        startProgressDialog();
        ApiManager.getInstance().checkCode(codeEditTextLayout.getCodeEditText().getText().toString(), new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                if (checkNetWork(netResult)){
                    // Opens the bind screen in change-email or change-mobile mode. This screen is
                    // not finished here and stays underneath until a CommonEvent arrives.
                    Intent intent=new Intent(VerifyActivity.this,BindActivity.class);
                    if (type==VerifyTypeEmail){
                        intent.putExtra("Intent_BindPhoneActivity_Type",BindActivity.BindTypeChangeEmail);
                    }else if (type==VerifyTypeMobile){
                        intent.putExtra("Intent_BindPhoneActivity_Type",BindActivity.BindTypeChangeMobile);
                    }
                    startActivity(intent);
                }
            }
        });
    }
    @Subscribe
    public void onMessageEvent(CommonEvent event){
        // Any CommonEvent, whatever it carries, finishes this screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

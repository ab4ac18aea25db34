/*
 * Phone-only variant of password-recovery step two. It shows a hotline that opens the dialer when
 * tapped, and verifies a code the user enters. It takes no intent extras and sends no code itself.
 * The code field's observer is registered in initView and unregistered in onDestroy. A successful
 * verifyAuthCode opens RetrievePasswordStep3Activity; a failure shows a dialog and keeps the user
 * on this screen.
 */
package com.norlevik.hdms.app.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.login.widget.AuthCodeEditText;
import com.norlevik.hdms.app.ui.login.widget.AuthCodeEditTextObserverImpl;
import com.norlevik.hdms.app.util.Utils;

public class RetrievePasswordStep2PhoneActivity extends BaseActivity implements View.OnClickListener {
    private ImageView retrieveStepImageview;
    private TextView nextBtn;

    private TextView mPhoneTextView;
    private AuthCodeEditText auth;
    private AuthCodeEditTextObserverImpl observerImpl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        setTitle("找回密码", true);

        observerImpl= new AuthCodeEditTextObserverImpl();

        // Despite its id, this view is cast to and used as a TextView. It both shows the hotline
        // text and acts as the dial button.
        mPhoneTextView = (TextView) findViewById(R.id.retrieve_pwd_phone_middle_layout);
        mPhoneTextView.setOnClickListener(this);
        // highlight the number and both extension digits
        SpannableString phoneStr = new SpannableString("4000000000 转1转1");
        // Span offsets are hard-coded against the literal above. [0,10) covers the ten-digit
        // number; index 10 is the space, and 11 and 13 are the separators. 12 and 14 are the
        // single digits after each separator. Any change to the text needs these offsets updated.
        phoneStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 12, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 14, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPhoneTextView.setText(phoneStr);

        nextBtn= (TextView) findViewById(R.id.retrieve_pwd_step2_next_btn);
        nextBtn.setOnClickListener(this);

        auth= (AuthCodeEditText)findViewById(R.id.retrieve_pwd_auth_edittext);
        auth.registerObserver(observerImpl);
        auth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Swaps the background drawable directly instead of going through ButtonUtil. The
                // button stays clickable either way, which is why onClick checks for empty input
                // again.
                if (!TextUtils.isEmpty(auth.getText())) {
                    nextBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_login_enable));
                }
                else {
                    nextBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_login));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // scale the step image to the screen width, keeping its 702:54 ratio
        retrieveStepImageview= (ImageView) findViewById(R.id.retrieve_pwd_step_imageview);
        // Same sizing as the other steps: integer division truncates the height, so a 1008px width
        // gives 77px.
        int width= Utils.getScreenWidth(this)- Utils.dp2px(12)*2;
        RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) retrieveStepImageview.getLayoutParams();
        int height= width*54/702;
        lp.width= width;
        lp.height= height;
        retrieveStepImageview.setLayoutParams(lp);

        super.initView();
    }

    @Override
    protected void refreshData() {
        // Only delegates; this screen has no data of its own to reload.
        super.refreshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retrieve_pwd_phone_middle_layout: {
                Intent intent = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission; the number here must match the displayed text.
                intent.setAction(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:4000000000");
                intent.setData(data);
                // ACTION_DIAL only fills in the number, so no call permission is needed.
                // startActivity throws ActivityNotFoundException if no installed app handles it.
                startActivity(intent);
                break;
            }

            case R.id.retrieve_pwd_step2_next_btn: {
                // Rejects taps on an empty field, since the button's look alone does not block
                // clicks.
                if (TextUtils.isEmpty(auth.getText())) {
                    return;
                }

                // The non-cancelable progress dialog is dismissed first in the callback, on both
                // success and failure.
                startProgressDialog("验证中", false);
                ApiManager.getInstance().verifyAuthCode(auth.getText().toString(), new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                        dismissProgressDialog();
                        if (netResult.isSuccess()) {
                            // Step three is started with no extras; the verified code is not
                            // forwarded.
                            Intent intent= new Intent(RetrievePasswordStep2PhoneActivity.this, RetrievePasswordStep3Activity.class);
                            RetrievePasswordStep2PhoneActivity.this.startActivity(intent);
                        }
                        else {
                            // The user stays here with the entered code still in the field, so it
                            // can be corrected and resubmitted.
                            SimpleDialogFragment
                                    .createBuilder(RetrievePasswordStep2PhoneActivity.this, getSupportFragmentManager())
                                    .setTitle("提示")
                                    .setMessage("验证码验证失败")
                                    .setNegativeButtonText("重现输入")
                                    .show();
                        }
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.retrieve_password_step2_phone_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // auth is only assigned in initView, so it is checked before the observer is unregistered.
        if (auth!=null) {
            auth.unRegisterObserver(observerImpl);
        }
    }
}

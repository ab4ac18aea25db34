/*
 * Second step of password recovery: sends a verification code by email or SMS and checks the code
 * the user types. onCreate reads the AuthWayStatus from the intent before initView runs, because
 * initView uses it to choose which send button is visible. Each successful send starts a
 * CountDownTask on the pressed button, with at most one live task per channel. A successful
 * verifyAuthCode opens RetrievePasswordStep3Activity. onDestroy cancels unfinished tasks and
 * unregisters the code field's observer.
 */
package com.norlevik.hdms.app.ui.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.AuthWayStatus;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.task.CountDownTask;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.login.widget.AuthCodeEditText;
import com.norlevik.hdms.app.ui.login.widget.AuthCodeEditTextObserverImpl;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.ButtonUtil;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;

public class RetrievePasswordStep2Activity extends BaseActivity implements View.OnClickListener {
    private ImageView retrieveStepImageview;
    private TextView nextBtn;

    private RoundTextView emailBtn;
    private RoundTextView mobileBtn;
    private AuthCodeEditText auth;
    private AuthCodeEditTextObserverImpl observerImpl;

    /**
     * One countdown per channel. Before a new code is sent, any unfinished countdown for that
     * channel is cancelled and replaced. Both are cancelled in onDestroy.
     */
    private CountDownTask emailTask;
    private CountDownTask mobileTask;

    /**
     * Which channels the account offers. initView reads it directly, so the launching intent must
     * carry this extra.
     */
    private AuthWayStatus wayStatus;

    /**
     * Extra key under which the caller puts a Serializable AuthWayStatus.
     */
    public static final String Intent_RetrievePasswordStep2Activity_AuthWay= "Intent_RetrievePasswordStep2Activity_AuthWay";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, because button visibility there and the enabled states in
        // refreshData both depend on it.
        wayStatus= (AuthWayStatus) getIntent().getSerializableExtra(Intent_RetrievePasswordStep2Activity_AuthWay);
        initView();
    }

    @Override
    protected void initView() {
        setTitle("找回密码", true);

        // Created before the views so the same instance can be registered on auth, passed to each
        // CountDownTask, and unregistered in onDestroy.
        observerImpl= new AuthCodeEditTextObserverImpl();

        nextBtn= (TextView) findViewById(R.id.retrieve_pwd_step2_next_btn);
        nextBtn.setOnClickListener(this);

        auth= (AuthCodeEditText)findViewById(R.id.retrieve_pwd_auth_edittext);
        auth.setEnabled(true);
        auth.registerObserver(observerImpl);
        auth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the next button's state always follows whether the field
                // holds any text.
                ButtonUtil.setInputButtonState(nextBtn, !TextUtils.isEmpty(auth.getText()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        emailBtn= (RoundTextView)findViewById(R.id.retrieve_pwd_send_email_textview);
        emailBtn.setOnClickListener(this);

        mobileBtn= (RoundTextView)findViewById(R.id.retrieve_pwd_send_phone_textview);
        mobileBtn.setOnClickListener(this);

        // Only one send button stays visible. Mobile is shown when the account has one; otherwise
        // email is shown, even if isHasEmail is false. refreshData sets each button's enabled
        // state from the same flags.
        if (wayStatus.isHasMobile()) {
            emailBtn.setVisibility(View.GONE);
        }
        else {
            mobileBtn.setVisibility(View.GONE);
        }

        // scale the step image to the screen width, keeping its 702:54 ratio
        retrieveStepImageview= (ImageView) findViewById(R.id.retrieve_pwd_step_imageview);
        // Width is the screen minus a 12dp margin on each side. For example, a 1080px screen at 3x
        // density gives 1080 - 72 = 1008px, and a height of 1008*54/702 = 77px after integer
        // division.
        int width= Utils.getScreenWidth(this)- Utils.dp2px(12)*2;
        RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) retrieveStepImageview.getLayoutParams();
        int height= width*54/702;
        lp.width= width;
        lp.height= height;
        retrieveStepImageview.setLayoutParams(lp);

        // Sets the initial next-button state, since the text watcher only fires on later edits.
        ButtonUtil.setInputButtonState(nextBtn, !TextUtils.isEmpty(auth.getText()));

        ThemeUtil.setButtonStateColor(emailBtn, getResources().getColor(R.color._00C13C));
        ThemeUtil.setButtonStateColor(mobileBtn, getResources().getColor(R.color._00C13C));

        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Enabled state follows the channel flags, whichever button initView hid.
        emailBtn.setEnabled(wayStatus.isHasEmail());
        mobileBtn.setEnabled(wayStatus.isHasMobile());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retrieve_pwd_send_email_textview: {
                ApiManager.getInstance().notifyAuthCode("byEmail", new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                        if (netResult.isSuccess()) {

                            // An AsyncTask can execute only once, so a new CountDownTask is built
                            // for each send. Cancelling the unfinished one first keeps two
                            // countdowns from driving the same buttons.
                            if (emailTask!=null && emailTask.getStatus()!= AsyncTask.Status.FINISHED) {
                                emailTask.cancel(true);
                            }
                            // The pressed button is passed first and the other button second. The
                            // boolean is true only on the email path; the SMS path passes false.
                            emailTask= new CountDownTask(emailBtn, mobileBtn, true, observerImpl);
                            emailTask.execute();
                        }
                        else {
                            // No countdown starts on failure, so the user can press the send
                            // button again.
                            ToastUtil.showShortToast("获取验证码失败");
                        }
                    }
                });
                break;
            }

            case R.id.retrieve_pwd_send_phone_textview: {
                ApiManager.getInstance().notifyAuthCode("bySMS", new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                        if (netResult.isSuccess()) {

                            if (mobileTask!=null && mobileTask.getStatus()!=AsyncTask.Status.FINISHED) {
                                mobileTask.cancel(true);
                            }

                            mobileTask= new CountDownTask(mobileBtn, emailBtn, false, observerImpl);
                            mobileTask.execute();
                        }
                        else {
                            ToastUtil.showShortToast("获取验证码失败");
                        }
                    }
                });
                break;
            }

            case R.id.retrieve_pwd_step2_next_btn: {
                // Guards clicks that arrive while the field is empty, whatever the button looks
                // like.
                if (TextUtils.isEmpty(auth.getText())) {
                    return;
                }

                // Not cancelable, so the user waits for the callback, which dismisses it before
                // handling either outcome.
                startProgressDialog("验证中", false);
                ApiManager.getInstance().verifyAuthCode(auth.getText().toString(), new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                        dismissProgressDialog();
                        if (netResult.isSuccess()) {
                            // The verified code is not passed on; step three is started with no
                            // extras.
                            Intent intent= new Intent(RetrievePasswordStep2Activity.this, RetrievePasswordStep3Activity.class);
                            RetrievePasswordStep2Activity.this.startActivity(intent);
                        }
                        else {
                            // On failure the user stays here, and the entered code remains in the
                            // field for editing.
                            SimpleDialogFragment
                                    .createBuilder(RetrievePasswordStep2Activity.this, getSupportFragmentManager())
                                    .setTitle("提示")
                                    .setMessage("验证码验证失败")
                                    .setNegativeButtonText("重新输入")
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
        return R.layout.retrieve_password_step2_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // auth is only assigned in initView, so it is checked before unregistering.
        if (auth!=null) {
            auth.unRegisterObserver(observerImpl);
        }

        // Stops countdowns that still hold this screen's buttons and observer once the activity is
        // destroyed.
        if (emailTask!=null && emailTask.getStatus()!=AsyncTask.Status.FINISHED) {
            emailTask.cancel(true);
        }
        if (mobileTask!=null && mobileTask.getStatus()!=AsyncTask.Status.FINISHED) {
            mobileTask.cancel(true);
        }
    }
}

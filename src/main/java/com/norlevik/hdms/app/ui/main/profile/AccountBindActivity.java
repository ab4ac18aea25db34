/*
 * Sets the screen title and wires the unbind text view to send an UnbindWechatRequest. A progress
 * dialog is shown while the request runs. The result arrives through a CoboJsonHttpResponseHandler
 * callback, which is posted to the main looper before any UI is touched. Success and failure each
 * end with a toast, and the screen itself does not change.
 */
package com.norlevik.hdms.app.ui.main.profile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.profile.network.UnbindWechatRequest;
import com.norlevik.hdms.app.util.ToastUtil;

/**
 * 账号绑定: unbinds the WeChat account from this user.
 */
public class AccountBindActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.account_bind_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("账号绑定");
        findViewById(R.id.account_bind_wechat_unbind_textview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbindWechat();
            }
        });
    }

    private void unbindWechat() {
        startProgressDialog("", false);
        new UnbindWechatRequest().doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // The callback may arrive off the main thread, so dismissing the dialog and
                // showing the toasts are posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (netResult.isSuccess()) {
                            ToastUtil.showShortToast("解绑成功");
                        } else {
                            // The server's error message is not shown; every failure gets the same
                            // retry text.
                            ToastUtil.showErrorShortToast("解绑失败，请重试");
                        }
                    }
                });
            }
        }));
    }
}

package com.norlevik.hdms.app.ui.main.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;

/**
 * 账号安全: leads to the password change screen.
 */
public class AccountSecurityActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.account_security_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("账号安全");
        findViewById(R.id.account_security_change_pwd_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountSecurityActivity.this, ChangePwdActivity.class));
            }
        });
    }
}

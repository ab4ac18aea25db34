package com.norlevik.hdms.app.ui.login;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;

/**
 * Help opened from the login screen when a system domain is asked for: it tells where the
 * domain can be found.
 */
public class SiteHelpActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.site_help_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("找回系统域名");
    }
}

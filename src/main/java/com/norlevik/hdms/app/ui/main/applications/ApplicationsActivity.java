/*
 * Wraps one ApplicationsFragment in an activity. onCreate places the fragment in the content
 * frame, and isHome defers to it.
 */
package com.norlevik.hdms.app.ui.main.applications;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;

/**
 * 应用 opened from a menu entry rather than as a bottom tab.
 */
public class ApplicationsActivity extends BaseActivity {

    /**
     * Built when the activity is constructed, so isHome can delegate even before onCreate has run.
     */
    private ApplicationsFragment fragment = new ApplicationsFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().replace(R.id.applications_activity_content_frame, fragment).commit();
    }

    @Override
    protected boolean isHome() {
        return fragment.isHome();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.applications_activity_layout;
    }
}

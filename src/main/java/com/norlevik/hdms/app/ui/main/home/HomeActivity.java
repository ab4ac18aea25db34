/*
 * Places one HomeFragment, created with the activity, in the content frame during onCreate. isHome
 * is answered from that same instance, so the field must remain the fragment that was committed.
 */
package com.norlevik.hdms.app.ui.main.home;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.fragment.HomeFragment;

/**
 * 首页 opened from a menu entry rather than as a bottom tab.
 */
public class HomeActivity extends BaseActivity {

    private HomeFragment fragment = new HomeFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // replace clears any fragment already held by the frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.home_activity_content_frame, fragment).commit();
    }

    @Override
    protected boolean isHome() {
        return fragment.isHome();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.home_activity_layout;
    }
}

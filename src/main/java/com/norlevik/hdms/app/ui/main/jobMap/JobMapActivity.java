/*
 * Hosts JobMapFragment in its content frame and passes the activity's isHome answer to that
 * fragment.
 */
package com.norlevik.hdms.app.ui.main.jobMap;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;

/**
 * Thin host that places a JobMapFragment in its content frame.
 */
public class JobMapActivity extends BaseActivity {

    /**
     * The fragment is created with the activity, so isHome can ask it before onCreate has run.
     */
    private JobMapFragment fragment = new JobMapFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.job_map_activity_content_frame, fragment).commit();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.job_map_activity_layout;
    }

    @Override
    protected boolean isHome() {
        return fragment.isHome();
    }
}

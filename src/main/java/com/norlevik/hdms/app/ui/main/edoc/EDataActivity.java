/*
 * Hosts a single EDataFragment instance and hands the home-page question to it.
 */
package com.norlevik.hdms.app.ui.main.edoc;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;

/**
 * Thin host that places an EDataFragment in its content frame.
 */
public class EDataActivity extends BaseActivity {

    /**
     * Created with the activity, and the same instance is both placed in the frame and asked by
     * isHome.
     */
    private EDataFragment fragment = new EDataFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // replace puts the fragment into the frame in place of anything already there.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.edata_activity_content_frame, fragment).commit();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.edata_activity_layout;
    }

    @Override
    protected boolean isHome() {
        // The answer comes from the fragment's own flag.
        return fragment.isHome();
    }
}

/*
 * Places one GrowthPathFragment, created with the activity, into the content frame during
 * onCreate. isHome forwards to that same instance, so the field must stay the fragment that was
 * committed.
 */
package com.norlevik.hdms.app.ui.main.growthPath;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;

/**
 * Thin host that places a GrowthPathFragment in its content frame.
 */
public class GrowthPathActivity extends BaseActivity {

    private GrowthPathFragment fragment = new GrowthPathFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // replace removes any fragment already held by the frame, so only this instance sits in it
        // afterwards.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.growth_path_activity_content_frame, fragment).commit();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.growth_path_activity_layout;
    }

    @Override
    protected boolean isHome() {
        return fragment.isHome();
    }
}

/*
 * Hosts a FavoriteFragment created along with the activity and shows it by replacing the content
 * frame in onCreate; isHome answers with whatever the fragment reports.
 */
package com.norlevik.hdms.app.ui.main.coursesselection;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.coursesselection.fragment.FavoriteFragment;

/**
 * Thin host that places a FavoriteFragment in its content frame.
 */
public class FavoriteActivity extends BaseActivity {

    /**
     * Kept as a field so that isHome asks the same instance that was committed.
     */
    private FavoriteFragment fragment = new FavoriteFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.favorite_activity_content_frame, fragment).commit();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.favorite_activity_layout;
    }

    @Override
    protected boolean isHome() {
        return fragment.isHome();
    }
}

/*
 * Creates its fragment at field initialisation and forwards isHome to it, so the fragment decides
 * whether the activity counts as home.
 */
package com.norlevik.hdms.app.ui.main.poscourses;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;

/**
 * Thin host that places a PosCoursesFragment in its content frame.
 */
public class PosCoursesActivity extends BaseActivity {

    private PosCoursesFragment fragment = new PosCoursesFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replacing rather than adding keeps a single fragment in the frame if onCreate runs
        // again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.pos_courses_activity_content_frame, fragment).commit();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.pos_courses_activity_layout;
    }

    @Override
    protected boolean isHome() {
        return fragment.isHome();
    }
}

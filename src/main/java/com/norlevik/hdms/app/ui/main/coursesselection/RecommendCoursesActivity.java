/*
 * Hosts a RecommendCoursesFragment created along with the activity and commits it into the content
 * frame in onCreate; isHome simply returns the fragment's own answer.
 */
package com.norlevik.hdms.app.ui.main.coursesselection;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;

/**
 * Thin host that places a RecommendCoursesFragment in its content frame.
 */
public class RecommendCoursesActivity extends BaseActivity {

    /**
     * Kept as a field so that isHome asks the same instance that was committed.
     */
    private RecommendCoursesFragment fragment = new RecommendCoursesFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.recommend_courses_activity_content_frame, fragment).commit();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.recommend_courses_activity_layout;
    }

    @Override
    protected boolean isHome() {
        return fragment.isHome();
    }
}

/*
 * Hosts CourseSelectionFragment, handing it the start tab index from the intent extra (0 when
 * absent) and letting it answer isHome.
 */
package com.norlevik.hdms.app.ui.main.coursesselection;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;

public class CourseSelectionActivity extends BaseActivity {

    public static final String Intent_CourseSelectionActivity_Index = "Intent_CourseSelectionActivity_Index";

    private CourseSelectionFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int index = getIntent().getIntExtra(Intent_CourseSelectionActivity_Index, 0);

        fragment = new CourseSelectionFragment(index);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.course_selection_activity_content_frame, fragment).commit();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.course_selection_activity_layout;
    }

    @Override
    protected boolean isHome() {
        // fragment is only assigned in onCreate, so this must not be called before then.
        return fragment.isHome();
    }

}

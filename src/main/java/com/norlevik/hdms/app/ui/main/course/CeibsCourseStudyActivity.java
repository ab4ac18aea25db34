package com.norlevik.hdms.app.ui.main.course;

import android.content.Intent;
import android.os.Bundle;

/**
 * Plays a "CeibsCourse" the way CeibsNewCourseStudyActivity plays the new kind; callers name the
 * extras after this class, so they are handed on under the new screen's keys.
 */
public class CeibsCourseStudyActivity extends CeibsNewCourseStudyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        intent.putExtra(Intent_CeibsNewCourseStudyActivity_Eid, intent.getStringExtra("Intent_CeibsCourseStudyActivity_Eid"));
        intent.putExtra(Intent_CeibsNewCourseStudyActivity_Title, intent.getStringExtra("Intent_CeibsCourseStudyActivity_Title"));
        intent.putExtra(Intent_CeibsNewCourseStudyActivity_Flag, intent.getBooleanExtra("Intent_CeibsCourseStudyActivity_Flag", false));
        super.onCreate(savedInstanceState);
    }
}

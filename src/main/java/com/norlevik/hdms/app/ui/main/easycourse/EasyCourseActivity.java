/*
 * Hosts an EasyCourseFragment in its content frame, opening it at the tab index from the
 * Intent_EasyCourseActivity_CurrentIndex extra (0 when absent), and delegates isHome to it.
 */
package com.norlevik.hdms.app.ui.main.easycourse;

import android.content.Intent;
import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;

public class EasyCourseActivity extends BaseActivity {

	EasyCourseFragment fragment;
	public static final String Intent_EasyCourseActivity_CurrentIndex = "Intent_EasyCourseActivity_CurrentIndex";
	@Override
	protected int getLayoutResource() {
		return R.layout.easycourse_activity_layout;
	}

	@Override
	protected boolean isHome() {
		// Depends on fragment, which is only assigned in onCreate.
		return fragment.isHome();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		int currentIndex = intent.getIntExtra(Intent_EasyCourseActivity_CurrentIndex,0);
		fragment = new EasyCourseFragment(currentIndex);
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.easy_course_activity_content_frame, fragment)
				.commit();
	}
}

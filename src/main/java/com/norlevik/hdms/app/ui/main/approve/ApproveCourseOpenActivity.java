/*
 * Lets the user choose how a course is opened, then returns at once. Both rows share one click
 * handler. It maps the tapped row to a number, sets that number as the OK result and finishes.
 */
package com.norlevik.hdms.app.ui.main.approve;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;

/**
 * 开放状态: picks 公开 (1) or 非公开 (3) for a course being released and hands the choice back in
 * "Intent_ApproveCourseOpenActivity_OpenState".
 */
public class ApproveCourseOpenActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutResource() {
        return R.layout.approve_course_open_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("开放状态");
        findViewById(R.id.approve_course_open_public_layout).setOnClickListener(this);
        findViewById(R.id.approve_course_open_private_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two rows listen for clicks, so any click that is not on the public row comes
        // from the private row and gives 3.
        int openState = v.getId() == R.id.approve_course_open_public_layout ? 1 : 3;
        setResult(RESULT_OK, new Intent().putExtra("Intent_ApproveCourseOpenActivity_OpenState", openState));
        finish();
    }
}

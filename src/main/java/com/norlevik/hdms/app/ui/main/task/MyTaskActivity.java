package com.norlevik.hdms.app.ui.main.task;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;

/**
 * 我的任务
 */
public class MyTaskActivity extends BaseActivity {

    private MyTaskFragment fragment = new MyTaskFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的任务");
        getSupportFragmentManager().beginTransaction().replace(R.id.my_task_activity_content_frame, fragment).commit();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.my_task_activity_layout;
    }
}

/*
 * Hosts one ApproveFragment that is built from the list kind in the intent and placed in the
 * content frame. isHome defers to that fragment.
 */
package com.norlevik.hdms.app.ui.main.approve;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;

/**
 * 我的申请 / 我的审批: hosts ApproveFragment with the list kind from the intent, "requesting" or
 * "waiting".
 */
public class ApproveActivity extends BaseActivity {

    /**
     * Assigned only in onCreate, so isHome cannot be answered before then.
     */
    private ApproveFragment fragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.approve_activity_layout;
    }

    @Override
    protected boolean isHome() {
        return fragment.isHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reaches the fragment as null.
        fragment = new ApproveFragment(getIntent().getStringExtra("Intent_ApproveActivity_Param"));
        getSupportFragmentManager().beginTransaction().replace(R.id.approve_activity_content_frame, fragment).commit();
    }
}

/*
 * Places a NoticeFragment in the content frame on create and lets that fragment decide isHome for
 * the activity.
 */
package com.norlevik.hdms.app.ui.main.notice;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;

/**
 * 消息: hosts the message list outside the bottom tabs, with its back view shown.
 */
public class NoticeActivity extends BaseActivity {

    /**
     * Created at field initialisation, so it is never null when isHome reads it.
     */
    private NoticeFragment fragment = new NoticeFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // replace puts a fresh fragment in the frame on every onCreate, including when the
        // activity is re-created.
        getSupportFragmentManager().beginTransaction().replace(R.id.notice_activity_content_frame, fragment).commit();
    }

    @Override
    protected boolean isHome() {
        return fragment.isHome();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.notice_activity_layout;
    }
}

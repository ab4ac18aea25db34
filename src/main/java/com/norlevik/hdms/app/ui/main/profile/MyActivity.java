/*
 * Hosts MyFragment in its own activity under a "我的" title, and answers isHome by asking the
 * fragment.
 */
package com.norlevik.hdms.app.ui.main.profile;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;

/**
 * 我的
 */
public class MyActivity extends BaseActivity {
    /**
     * Created with the activity instance, so isHome can ask it even before onCreate adds it to the
     * frame.
     */
    private MyFragment myFragment = new MyFragment(true);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLineBottomTitle("我的");

        getSupportFragmentManager().beginTransaction().replace(R.id.my_content_frame, myFragment).commit();
    }

    @Override
    protected boolean isHome() {
        return myFragment.isHome();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.my_activity_layout;
    }
}

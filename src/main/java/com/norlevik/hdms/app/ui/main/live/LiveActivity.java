package com.norlevik.hdms.app.ui.main.live;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.live.fragment.LiveFragment;

/**
 * Thin host that places a LiveFragment (the live class list) in its content frame.
 */
public class LiveActivity extends BaseActivity {

    private LiveFragment fragment = new LiveFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.live_activity_content_frame, fragment).commit();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.live_activity_layout;
    }
}

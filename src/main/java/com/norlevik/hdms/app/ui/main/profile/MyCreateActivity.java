package com.norlevik.hdms.app.ui.main.profile;

import android.os.Bundle;
import android.view.MenuItem;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.profile.fragment.MyCreateFragment;

/**
 * 我创建的: hosts MyCreateFragment. Opened after a release with BackToRootActivity set, going back
 * returns to the home screen instead of the release screens below.
 */
public class MyCreateActivity extends BaseActivity {

    public static final String Intent_MyCreateActivity_BackToRootActivity = "Intent_MyCreateActivity_BackToRootActivity";

    private MyCreateFragment fragment;
    private boolean backToRootActivity;

    @Override
    protected int getLayoutResource() {
        return R.layout.my_create_activity_layout;
    }

    @Override
    protected boolean isHome() {
        return fragment.isHome();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backToRootActivity = getIntent().getBooleanExtra(Intent_MyCreateActivity_BackToRootActivity, false);
        fragment = new MyCreateFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.my_create_activity_content_frame, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (backToRootActivity && item.getItemId() == android.R.id.home) {
            showHomeView();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (backToRootActivity) {
            showHomeView();
        } else {
            super.onBackPressed();
        }
    }
}

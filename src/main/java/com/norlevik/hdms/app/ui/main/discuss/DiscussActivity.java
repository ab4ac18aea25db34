/*
 * Hosts a single DiscussFragment inside its own content frame and defers the home check to that
 * fragment once it exists. The index intent extra defaults to 0 when absent.
 */
package com.norlevik.hdms.app.ui.main.discuss;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.discuss.fragment.DiscussFragment;

public class DiscussActivity extends BaseActivity {
    DiscussFragment fragment;
    public static final String Intern_DiscussActivity_Index = "Intern_DiscussActivity_Index";
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class runs its
        // own creation.
        customToolBar = true;
        super.onCreate(savedInstanceState);
        index = getIntent().getIntExtra(Intern_DiscussActivity_Index, 0);
        fragment = new DiscussFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.discuss_activity_content_frame,fragment).commit();
    }

    @Override
    protected boolean isHome() {
        if (fragment != null) {
            return fragment.isHome();
        }
        return super.isHome();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.discuss_activity_layout;
    }
}

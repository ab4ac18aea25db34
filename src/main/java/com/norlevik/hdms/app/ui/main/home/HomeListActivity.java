/*
 * Hosts a HomeListFragment for a home tab's extended list, built from the name, parent id and type
 * extras. onCreate creates the fragment, keeps it in a field and places it in the content frame.
 * isHome delegates to that fragment, so its answer depends on onCreate having run.
 */
package com.norlevik.hdms.app.ui.main.home;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.home.fragment.HomeListFragment;
import com.norlevik.hdms.app.ui.main.home.widget.HomeHeaderView;

/**
 * 首页 tab 的扩展页面
 */

public class HomeListActivity extends BaseActivity {

    public static final String Intent_HomeListActivity_Name = "Intent_HomeListActivity_Name";
    public static final String Intent_HomeListActivity_Eparent_id = "Intent_HomeListActivity_Eparent_id";
    public static final String Intent_HomeListActivity_Type = "Intent_HomeListActivity_Type";

    /**
     * The fragment is kept in a field so that isHome can ask it.
     */
    private HomeListFragment fragment;

    @Override
    protected boolean isHome() {
        // Before onCreate creates the fragment this returns false; after that the fragment's own
        // answer is used.
        if (fragment != null) {
            return fragment.isHome();
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String name = getIntent().getStringExtra(Intent_HomeListActivity_Name);
        String eparent_id = getIntent().getStringExtra(Intent_HomeListActivity_Eparent_id);
        // Normal is the type used when the caller gives none.
        int type = getIntent().getIntExtra(Intent_HomeListActivity_Type, HomeHeaderView.HomeHeaderView_IntentType_Normal);

        // The constructor puts name, eparent_id and type into the fragment's arguments, so a
        // recreated fragment keeps them.
        fragment = new HomeListFragment(name, eparent_id, type);
        // replace removes any fragment already in the frame, so only this one remains.
        getSupportFragmentManager().beginTransaction().replace(R.id.home_list_activity_content_frame, fragment).commit();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.home_list_activity_layout;
    }
}

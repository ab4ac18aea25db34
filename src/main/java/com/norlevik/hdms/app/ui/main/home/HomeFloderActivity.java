/*
 * Hosts a HomeDeputyFragment for one home-directory entry, passing it the id, param and study-map
 * flag read from the intent. onCreate sets the title from the extra and puts the fragment into the
 * content frame; the activity keeps no state of its own.
 */
package com.norlevik.hdms.app.ui.main.home;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.home.fragment.HomeDeputyFragment;

/**
 * 首页的E目录标签的扩展页面
 */
public class HomeFloderActivity extends BaseActivity {

    public static final String Intent_HomeFloderActivity_Eid = "Intent_HomeFloderActivity_Eid";
    public static final String Intent_HomeFloderActivity_Title = "Intent_HomeFloderActivity_Title";
    public static final String Intent_HomeFloderActivity_StudyMap = "Intent_HomeFloderActivity_StudyMap";
    public static final String Intent_HomeFloderActivity_Param = "Intent_HomeFloderActivity_Param";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title extra is passed as it is, so a missing extra reaches setTitle as null.
        setTitle(getIntent().getStringExtra(Intent_HomeFloderActivity_Title));
        String eid = getIntent().getStringExtra(Intent_HomeFloderActivity_Eid);
        String param = getIntent().getStringExtra(Intent_HomeFloderActivity_Param);
        // The study-map flag defaults to false when the extra is absent.
        boolean studyMap = getIntent().getBooleanExtra(Intent_HomeFloderActivity_StudyMap, false);


        // The constructor puts eid, param and studyMap into the fragment's arguments, so a
        // recreated fragment keeps them.
        HomeDeputyFragment fragment = new HomeDeputyFragment(eid, param, studyMap);
        // replace removes any fragment already in the frame before adding this one, so the frame
        // shows one fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.home_floder_activity_content_frame, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.home_floder_layout;
    }
}

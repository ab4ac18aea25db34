/*
 * Hosts one CenterFragment, built from Intent extras, in its content frame, and lets that fragment
 * decide whether the screen counts as home.
 */
package com.norlevik.hdms.app.ui.main.center;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.coursesselection.fragment.BaseCoursesSelectionFragment;

public class CenterActivity extends BaseActivity {

    public static final String Intent_CenterActivity_Title = "Intent_CenterActivity_Title";
    public static final String Intent_CenterActivity_Sort_id = "Intent_CenterActivity_Sort_id";
    public static final String Intent_CenterActivity_Type = "Intent_CenterActivity_Type";
    public static final String Intent_CenterActivity_DataType = "Intent_CenterActivity_DataType";
    public static final String Intent_CenterActivity_SuperTagIsSortTag = "Intent_CenterActivity_SuperTagIsSortTag";

    private CenterFragment fragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.center_activity_layout;
    }
    @Override
    protected boolean isHome() {
        // Until onCreate has created the fragment, this falls back to the base behavior.
        if(fragment != null) {
            return fragment.isHome();
        }
        return super.isHome();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tag_id = getIntent().getStringExtra(Intent_CenterActivity_Sort_id);
        // Missing extras fall back to defaults: type to 1, the sort-tag flag to false, and the
        // string and serializable extras to null, so an Intent with no extras gives a fragment
        // with null tag_id, title and dataType.
        int type = getIntent().getIntExtra(Intent_CenterActivity_Type,1);
        BaseCoursesSelectionFragment.DataType dataType = (BaseCoursesSelectionFragment.DataType) getIntent().getSerializableExtra(Intent_CenterActivity_DataType);
        String title = getIntent().getStringExtra(Intent_CenterActivity_Title);
        boolean SuperTagIsSortTag = getIntent().getBooleanExtra(Intent_CenterActivity_SuperTagIsSortTag, false);
        fragment = new CenterFragment(tag_id,title,dataType,type,SuperTagIsSortTag);
        // replace swaps out any fragment already in the frame.
        getSupportFragmentManager().beginTransaction().replace(R.id.center_activity_content_frame, fragment).commit();
    }
}

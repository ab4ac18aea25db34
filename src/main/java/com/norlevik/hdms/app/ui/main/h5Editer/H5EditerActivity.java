/*
 * Reads the launch intent and builds one H5EditerFragment from it, passing this activity along,
 * then swaps that fragment into the content frame. The extra keys are public constants so that
 * callers and this class use the same names. Missing int and long extras arrive as 0 and missing
 * strings as null. Back presses first walk the fragment's web view history and close the activity
 * only when there is none.
 */
package com.norlevik.hdms.app.ui.main.h5Editer;

import android.os.Bundle;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseTaskActivity;

/**
 * Hosts an H5EditerFragment for the web page chosen by the type extra (see the types in
 * H5EditerFragment.initView); the other extras are that page's arguments.
 */
public class H5EditerActivity extends BaseTaskActivity {

    /**
     * The values under these keys are read in onCreate and passed to the fragment constructor in
     * this order, with the activity placed between Id and MasterSet.
     */
    public static final String Intent_H5EditerActivity_Type = "Intent_H5EditerActivity_Type";
    public static final String Intent_H5EditerActivity_Eid = "Intent_H5EditerActivity_Eid";
    public static final String Intent_H5EditerActivity_CourseEid = "Intent_H5EditerActivity_CourseEid";
    public static final String Intent_H5EditerActivity_Param = "Intent_H5EditerActivity_Param";
    public static final String Intent_H5EditerActivity_Id = "Intent_H5EditerActivity_Id";
    public static final String Intent_H5EditerActivity_MasterSet = "Intent_H5EditerActivity_MasterSet";
    public static final String Intent_H5EditerActivity_ThreadEid = "Intent_H5EditerActivity_ThreadEid";
    public static final String Intent_H5EditerActivity_Title = "Intent_H5EditerActivity_Title";

    private H5EditerFragment fragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.h5_editer_activity_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new H5EditerFragment(getIntent().getIntExtra(Intent_H5EditerActivity_Type, 0),
                getIntent().getStringExtra(Intent_H5EditerActivity_Eid),
                getIntent().getStringExtra(Intent_H5EditerActivity_CourseEid),
                getIntent().getStringExtra(Intent_H5EditerActivity_Param),
                getIntent().getLongExtra(Intent_H5EditerActivity_Id, 0),
                this,
                getIntent().getIntExtra(Intent_H5EditerActivity_MasterSet, 0),
                getIntent().getStringExtra(Intent_H5EditerActivity_ThreadEid),
                getIntent().getStringExtra(Intent_H5EditerActivity_Title));
        // replace removes any fragment already in the frame, so the one built here is the only one
        // shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.h5_editer_activity_content_frame, fragment).commit();
    }

    /**
     * Back goes back within the page's history first.
     */
    @Override
    public void onBackPressed() {
        // getWebView can be null before the fragment has its view; the check then falls through to
        // the normal back handling.
        if (fragment.getWebView() != null && fragment.getWebView().canGoBack()) {
            fragment.getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }
}

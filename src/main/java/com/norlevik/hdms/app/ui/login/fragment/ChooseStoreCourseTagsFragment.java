/*
 * Store-tag page: it inflates its own layout and, after the activity is created, binds its list
 * and refresh views into the base fragment's fields. It then hands control to the base initView.
 * newInstance sets the isStore flag on the base class before the fragment is added.
 */
package com.norlevik.hdms.app.ui.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The page of ChooseCourseTagsActivity that lists the course-store tags.
 */
public class ChooseStoreCourseTagsFragment extends BaseChooseCourseTagsFragment {

    private View rootView;

    public static ChooseStoreCourseTagsFragment newInstance(boolean isStore) {
        ChooseStoreCourseTagsFragment fragment = new ChooseStoreCourseTagsFragment();
        // Assigned before the fragment is added, so the base class has it by the time initView
        // runs.
        fragment.isStore = isStore;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept for initView, which looks up the list and refresh views in it.
        rootView = inflater.inflate(R.layout.choose_store_course_tags_layout, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so rootView is already set when initView looks up views.
        initView();
    }

    /**
     * The views are bound before super.initView(), which sets up the list and the refresh header.
     */
    @Override
    protected void initView() {
        listView = (ListView) rootView.findViewById(R.id.choose_store_course_tags_listview);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.choose_store_course_tags_refresh_layout);
        super.initView();
    }
}

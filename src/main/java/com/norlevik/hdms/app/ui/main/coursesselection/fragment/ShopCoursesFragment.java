/*
 * Tab fragment that differs from the other tabs only in its layout and view ids. newInstance fills
 * the inherited data type, background and flag fields, onCreateView binds refreshLayout and ptr,
 * and onActivityCreated then calls the inherited initView.
 */
package com.norlevik.hdms.app.ui.main.coursesselection.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.norlevik.hdms.app.R;

/**
 * One tab of the course selection pager; the data type, background and organ-name flag come from
 * the host, the list work from BaseCoursesSelectionFragment.
 */
public class ShopCoursesFragment extends BaseCoursesSelectionFragment {

    /**
     * The three values are assigned straight to inherited fields after construction, so they are
     * in place before any lifecycle callback runs.
     */
    public static ShopCoursesFragment newInstance(DataType dataType, LinearLayout bbg, boolean setAppOrganName) {
        ShopCoursesFragment fragment = new ShopCoursesFragment();
        fragment.mDataType = dataType;
        fragment.bbg = bbg;
        fragment.setAppOrganName = setAppOrganName;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shop_courses_layout, null);
        // refreshLayout and ptr are the inherited view fields that initView works on, so they have
        // to be set before onActivityCreated runs.
        refreshLayout = rootView.findViewById(R.id.shop_courses_refresh_layout);
        ptr = rootView.findViewById(R.id.shop_courses_listview);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here because onCreateView has already assigned both view fields by this point.
        initView();
    }

    @Override
    public void firstLoadData() {
        super.firstLoadData();
    }
}

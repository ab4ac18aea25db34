/*
 * Lists the enrolled students of the training identified by eid. This subclass sets
 * isLoadApplingData to false, and the base class does the loading. bindView takes the refresh
 * layout and ListView from the student page layout. initView then runs after the activity is
 * created.
 */
package com.norlevik.hdms.app.ui.main.train.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 已报名: enrolled students of one training.
 */
public class TrainStudentAppliedFragment extends BaseTrainStudentFragment {

    public static TrainStudentAppliedFragment newInstance(String eid) {
        TrainStudentAppliedFragment fragment = new TrainStudentAppliedFragment();
        fragment.eid = eid;
        // false picks enrolled students; TrainStudentApplingFragment sets true for applications
        // still pending and otherwise matches this class.
        fragment.isLoadApplingData = false;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.train_student_page_layout, null);
        bindView(view);
        return view;
    }

    @Override
    protected void bindView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.train_student_list_refresh_layout);
        ptr = (ListView) view.findViewById(R.id.train_student_list_listview);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindView ran in onCreateView, so both views are assigned before initView starts.
        initView();
    }
}

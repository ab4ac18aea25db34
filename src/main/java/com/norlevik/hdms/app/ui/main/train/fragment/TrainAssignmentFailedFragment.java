/*
 * Inflates the shared report layout (a refresh container, a list and an empty-state layout) and
 * binds it. It then leaves loading to BaseTrainAssignmentFragment.initView, which runs from
 * onActivityCreated after the views exist.
 */
package com.norlevik.hdms.app.ui.main.train.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 未提交: people of one training who have not handed in a summary.
 */
public class TrainAssignmentFailedFragment extends BaseTrainAssignmentFragment {

    /**
     * Writes eid and flag straight into the base-class fields rather than into an arguments
     * bundle. flag reaches the base loading logic unchanged.
     */
    public static TrainAssignmentFailedFragment newInstance(String eid, boolean flag) {
        TrainAssignmentFailedFragment fragment = new TrainAssignmentFailedFragment();
        fragment.eid = eid;
        fragment.flag = flag;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view.
        View view = inflater.inflate(R.layout.train_report_fragment_layout, null);
        // Binding here, during onCreateView, guarantees the fields are set before initView runs in
        // onActivityCreated.
        bindView(view);
        return view;
    }

    @Override
    protected void bindView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.train_report_fragment_refresh_layout);
        ptr = (ListView) view.findViewById(R.id.train_report_fragment_listview);
        emptyLayout = (LinearLayout) view.findViewById(R.id.train_report_fragment_empty_layout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs the base initView once the host activity exists.
        initView();
    }
}

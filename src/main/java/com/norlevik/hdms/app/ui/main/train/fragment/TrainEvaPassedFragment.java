/*
 * Inflates the shared report layout and stores the eid, a fixed flag of true and the count
 * listener in BaseTrainEvaFragment's fields. The base initView, called from onActivityCreated once
 * the views are bound, does the paged loading and the count reporting.
 */
package com.norlevik.hdms.app.ui.main.train.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.ui.main.train.TrainFeedBackCountInterface;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 已提交: evaluation papers handed in, loaded page by page from eid; the count goes to the host.
 */
public class TrainEvaPassedFragment extends BaseTrainEvaFragment {

    /**
     * Held only by this subclass; the base class fields do not include it.
     */
    private TrainDetail trainDetail;

    public static TrainEvaPassedFragment newInstance(String eid, TrainDetail trainDetail, TrainFeedBackCountInterface linstener) {
        TrainEvaPassedFragment fragment = new TrainEvaPassedFragment();
        fragment.eid = eid;
        fragment.trainDetail = trainDetail;
        // Fixed to true for this tab. The base class uses the flag when it loads.
        fragment.flag = true;
        // Goes into the base field trainevaLinstener, through which the count is reported.
        fragment.trainevaLinstener = linstener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.train_report_fragment_layout, null);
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
        // The views are bound in onCreateView, so the base initView can use them here.
        initView();
    }
}

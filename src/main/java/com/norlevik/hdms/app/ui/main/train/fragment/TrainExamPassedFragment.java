/*
 * Shows a training's passed exam papers in a pull-to-refresh list. The factory copies the papers
 * it is given into the inherited mDataList. When that list is non-empty, initView shows it
 * directly, switches off both refresh gestures, hides the empty layout and reports the count to
 * the listener. When it is empty, initView hands over to the base class's initView. onCreateView
 * runs bindView, so the views are assigned before onActivityCreated calls initView.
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
import com.norlevik.hdms.app.model.train.TrainPaperReport;
import com.norlevik.hdms.app.ui.main.train.TrainFeedBackCountInterface;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainExamPassedAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 已通过: passed exam papers worked out by the host; when the host hands none (its cache is in
 * use) the papers are loaded page by page from eid.
 */
public class TrainExamPassedFragment extends BaseTrainExamFragment {

    private TrainDetail trainDetail;

    /**
     * data must not be null, because addAll throws NullPointerException on a null collection; an
     * empty list makes initView fall back to the base class.
     */
    public static TrainExamPassedFragment newInstance(String eid, TrainDetail trainDetail, TrainFeedBackCountInterface linstener, List<TrainPaperReport> data) {
        TrainExamPassedFragment fragment = new TrainExamPassedFragment();
        fragment.eid = eid;
        fragment.trainDetail = trainDetail;
        fragment.flag = true;
        fragment.trainFeedBackCountInterface = linstener;
        fragment.mDataList.addAll(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout's root is not attached to container here, and the
        // returned view is added by the fragment machinery.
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
        initView();
    }

    @Override
    protected void initView() {
        // An empty list means no papers were handed in, so the base class's initView runs instead
        // and nothing below applies.
        if (mDataList.isEmpty()) {
            super.initView();
            return;
        }
        // The list is fixed as handed in, so pull-to-refresh and load-more are both switched off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        ptr.setAdapter(new TrainExamPassedAdapter(getActivity(), R.layout.train_exam_passed_item_layout, mDataList));
        emptyLayout.setVisibility(View.GONE);
        // The listener is optional; for three papers it receives feedBack(this, 3).
        if (trainFeedBackCountInterface != null) {
            trainFeedBackCountInterface.feedBack(this, mDataList.size());
        }
    }
}

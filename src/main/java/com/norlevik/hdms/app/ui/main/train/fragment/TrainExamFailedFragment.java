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
import com.norlevik.hdms.app.ui.main.train.adapter.TrainExamFailedAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 未通过: failed papers and students who never sat the exam, worked out by the host; when the host
 * hands none the failed papers are loaded page by page from eid.
 */
public class TrainExamFailedFragment extends BaseTrainExamFragment {

    private TrainDetail trainDetail;

    public static TrainExamFailedFragment newInstance(String eid, TrainDetail trainDetail, TrainFeedBackCountInterface linstener, List<TrainPaperReport> data, List<TrainPaperReport> unJoinData) {
        TrainExamFailedFragment fragment = new TrainExamFailedFragment();
        fragment.eid = eid;
        fragment.trainDetail = trainDetail;
        fragment.flag = false;
        fragment.trainFeedBackCountInterface = linstener;
        fragment.mDataList.addAll(data);
        fragment.mDataList.addAll(unJoinData);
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
        initView();
    }

    @Override
    protected void initView() {
        if (mDataList.isEmpty()) {
            super.initView();
            return;
        }
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        ptr.setAdapter(new TrainExamFailedAdapter(getActivity(), R.layout.train_exam_failed_item_layout, mDataList));
        emptyLayout.setVisibility(View.GONE);
        if (trainFeedBackCountInterface != null) {
            trainFeedBackCountInterface.feedBack(this, mDataList.size());
        }
    }
}

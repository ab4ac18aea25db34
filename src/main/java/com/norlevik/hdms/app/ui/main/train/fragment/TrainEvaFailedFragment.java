/*
 * Shows a fixed list of students supplied by the host at creation. There is no loading, refreshing
 * or paging. initView binds the list, switches between list and empty view, and reports the count
 * back with this fragment as sender. eid and trainDetail are stored but not read in the code
 * shown.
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
import com.norlevik.hdms.app.model.train.TrainStudent;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.train.TrainFeedBackCountInterface;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainEvaFailedAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 未提交: students who have not handed in the evaluation, as worked out by the host; the count
 * goes back to the host.
 */
public class TrainEvaFailedFragment extends BaseFragment {

    private String eid;
    private TrainDetail trainDetail;
    private TrainFeedBackCountInterface linstener;
    /**
     * Filled only in newInstance and never changed afterwards.
     */
    private List<TrainStudent> mDataList = new ArrayList<>();

    private SmartRefreshLayout refreshLayout;
    private ListView ptr;
    private LinearLayout emptyLayout;

    /**
     * unEvaData is copied into mDataList, so later changes to the host's list do not appear here.
     * A null list gives an empty page.
     */
    public static TrainEvaFailedFragment newInstance(String eid, TrainDetail trainDetail, TrainFeedBackCountInterface linstener, List<TrainStudent> unEvaData) {
        TrainEvaFailedFragment fragment = new TrainEvaFailedFragment();
        fragment.eid = eid;
        fragment.trainDetail = trainDetail;
        fragment.linstener = linstener;
        if (unEvaData != null) {
            fragment.mDataList.addAll(unEvaData);
        }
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
        // Both pull-to-refresh and load-more are off because the rows are fixed at creation.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        ptr.setAdapter(new TrainEvaFailedAdapter(getActivity(), R.layout.train_eva_failed_item_layout, mDataList));
        // Exactly one of the two containers is visible. For example, 0 students show the empty
        // view and 3 show the list.
        emptyLayout.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(mDataList.isEmpty() ? View.GONE : View.VISIBLE);
        // Passes this fragment along with the size so the host knows which tab sent the count, for
        // example 3. A null listener skips the report.
        if (linstener != null) {
            linstener.feedBack(this, mDataList.size());
        }
    }
}

/*
 * Builds a single list from two sources: failed papers and students who never sat. The failed
 * papers come from the host, or from the network when the host passes none. The network path
 * requests page after page into one accumulating list until a page comes back short. Both paths
 * end in show, which appends unJoinData, sets the adapter and reports the combined count to the
 * host.
 */
package com.norlevik.hdms.app.ui.main.train.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.model.train.TrainExam;
import com.norlevik.hdms.app.model.train.TrainPaperReport;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.GetTrainExamReportRequest;
import com.norlevik.hdms.app.ui.main.train.TrainFeedBackCountInterface;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainExamFailedAdapter;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 未通过: failed papers and students who never sat the exam, worked out by the host; when the host
 * hands no failed papers (its cache is in use) they are loaded page by page from eid and shown with
 * the never-sat rows.
 */
public class TrainExamFailedFragment extends BaseTrainExamFragment {

    private TrainDetail trainDetail;
    /**
     * Kept by reference and appended after the failed papers on every show. It must not be null.
     */
    private List<TrainPaperReport> unJoinData;

    public static TrainExamFailedFragment newInstance(String eid, TrainDetail trainDetail, TrainFeedBackCountInterface linstener, List<TrainPaperReport> data, List<TrainPaperReport> unJoinData) {
        TrainExamFailedFragment fragment = new TrainExamFailedFragment();
        fragment.eid = eid;
        fragment.trainDetail = trainDetail;
        fragment.flag = false;
        fragment.trainFeedBackCountInterface = linstener;
        // data must not be null. An empty list makes initView fetch the failed papers itself.
        fragment.mDataList.addAll(data);
        fragment.unJoinData = unJoinData;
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
        // For example, if the host passes an empty list, pages are fetched starting from 0. If the
        // host passes 4 papers, they are shown directly with no request.
        if (mDataList.isEmpty()) {
            // Starts with a new empty accumulator and page 0.
            loadFailed(new ArrayList<TrainPaperReport>(), 0);
            return;
        }
        show(mDataList);
    }

    /** Loads the failed papers (flag false) page by page, 100 a page, then shows them. */
    private void loadFailed(final List<TrainPaperReport> failed, final int page) {
        // The literal "false" is sent with eid and the page number.
        new GetTrainExamReportRequest(eid, "false", page).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // On failure only a toast appears. No adapter is set, no count is reported and no
                // retry follows, and papers gathered from earlier pages are dropped.
                if (!netResult.isSuccess()) {
                    ToastUtil.showNetErrorShortToast();
                    return;
                }
                TrainExam trainExam = JSON.parseObject(((JSONObject) netResult.getObject()).toString(), TrainExam.class);
                // A null paper list counts as an empty page, which ends the paging.
                List<TrainPaperReport> papers = trainExam.getPapers() != null ? trainExam.getPapers() : new ArrayList<TrainPaperReport>();
                failed.addAll(papers);
                // Paging stops at the first page shorter than 100. For example, 250 failed papers
                // come as pages 0, 1 and 2 with 100, 100 and 50, then show receives 250. Exactly
                // 200 papers need a third request that returns none.
                if (papers.size() < 100) {
                    show(failed);
                } else {
                    // The same list is passed on, so papers accumulate across pages in order.
                    loadFailed(failed, page + 1);
                }
            }
        }));
    }

    /** The failed papers, then the students who never sat; the tab label counts both. */
    private void show(List<TrainPaperReport> failed) {
        // Copies first so that appending unJoinData does not change mDataList or the accumulator.
        List<TrainPaperReport> rows = new ArrayList<>(failed);
        rows.addAll(unJoinData);
        // Refresh and load-more are off, so the list stays as built here.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        ptr.setAdapter(new TrainExamFailedAdapter(getActivity(), R.layout.train_exam_failed_item_layout, rows));
        emptyLayout.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        if (trainFeedBackCountInterface != null) {
            // For example, 5 failed papers plus 3 students who never sat report 8.
            trainFeedBackCountInterface.feedBack(this, rows.size());
        }
    }
}

/*
 * Loads training exam paper reports page by page into a ListView inside a SmartRefreshLayout; the
 * views, eid, flag and listener are protected fields set by subclasses. Each loadData sends eid,
 * flag as the text "true" or "false", and page. A matching reply clears the list on page 0,
 * appends the papers, refreshes the bottom marks and moves page on. requestSeq lets only the
 * newest request's reply through. ptr and refreshLayout are used directly in initView, so they
 * must be set before it runs.
 */
package com.norlevik.hdms.app.ui.main.train.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainExam;
import com.norlevik.hdms.app.model.train.TrainPaperReport;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.GetTrainExamReportRequest;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.train.TrainFeedBackCountInterface;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainAssignmentReportAdapter;
import com.norlevik.hdms.app.util.NetworkUtils;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BaseTrainExamFragment extends BaseFragment{

    protected ListView ptr;
    protected SmartRefreshLayout refreshLayout;
    protected LinearLayout emptyLayout;
    protected String eid;
    protected List<TrainPaperReport> mDataList = new ArrayList<>();
    protected TrainAssignmentReportAdapter adapter;
    /**
     * Index of the next page to request. It rises only after a reply parses, so a network failure
     * or parse failure repeats the same page on the next load.
     */
    private int page = 0;
    /**
     * Each loadData takes a new number and its callback keeps a copy; when a later request has
     * started, e.g. a refresh as seq 5 while a load-more as seq 4 is pending, reply 4 is ignored.
     */
    private int requestSeq = 0;

    /**
     * Told the total size on page-0 replies when flag is true; it may be left null, since the call
     * checks for null.
     */
    protected TrainFeedBackCountInterface trainFeedBackCountInterface;
    protected boolean flag;

    @Override
    protected void initView() {
        adapter = new TrainAssignmentReportAdapter(getActivity(),R.layout.train_assignment_report_item_layout,mDataList);
        ptr.setAdapter(adapter);
        addRefreshHeaderAndFooter(refreshLayout);
        View view = new View(getContext());
        // Adds a 10dp empty header view so the first report does not touch the top edge.
        ViewGroup.LayoutParams  params =  new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,Utils.dp2px(10));
        view.setLayoutParams(params);
        ptr.addHeaderView(view);
        firstLoadData();
    }


    @Override
    protected void firstLoadData() {
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Setting page to 0 before super makes the following load fetch the first page and replace
        // the list.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadMoreData() {
        super.loadMoreData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (ptr == null) {
            return;
        }
        if (NetworkUtils.isNetWorkAvailable(getActivity())) {
            final int seq = ++requestSeq;
            new GetTrainExamReportRequest(eid,flag?"true":"false",page).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    if (seq != requestSeq) {
                        return;
                    }
                    // Only the newest reply reaches this point, so it alone stops the refresh and
                    // load-more indicators.
                    RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                    if (netResult.isSuccess()) {
                        JSONObject jsonObject = (JSONObject) netResult.getObject();
                        TrainExam trainExam = null;
                        try {
                            trainExam = JSON.parseObject(jsonObject.toString(),TrainExam.class);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // When parsing fails, trainExam stays null, and neither the list nor page
                        // is touched.
                        if (trainExam != null) {
                            if (page ==0){
                                mDataList.clear();
                                adapter.setShowNoMoreData(false);
                                if (flag && trainFeedBackCountInterface != null) {
                                    trainFeedBackCountInterface.feedBack(BaseTrainExamFragment.this, trainExam.getSize());
                                }
                            }
                            if (trainExam.getPapers() != null) {
                                mDataList.addAll(trainExam.getPapers());
                            }
                            addBottomInDataList();
                            if (trainExam.getPapers() != null) {
                                // A page with under 100 papers is treated as the last, e.g. 12
                                // papers ends loading; a full page of 100 leaves load-more on, and
                                // the next, possibly empty, page then ends it.
                                if (trainExam.getPapers().size() < 100) {
                                    RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                                    adapter.setShowNoMoreData(true);
                                }
                            }

                            // With no reports, emptyLayout replaces the refresh layout and the
                            // adapter keeps its previous rows; otherwise the adapter receives the
                            // full accumulated list.
                            if (mDataList.isEmpty()){
                                emptyLayout.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            }else {
                                emptyLayout.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                                adapter.replaceAll(mDataList);
                            }
                            page ++;
                        }
                    } else {
                        ToastUtil.showNetErrorShortToast();
                    }
                }
            }));
        }else {
            RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
        }

    }



    /**
     * Sets bottom on the last report only, clearing it on all the others, so after appending 30
     * items to 100 the flag moves from index 99 to 129; an empty list leaves the loop unrun.
     */
    private void addBottomInDataList(){
        int size = mDataList.size();
        int last = size - 1;
        for (int i = 0 ; i < size;i++){
            TrainPaperReport trainPaperReport = mDataList.get(i);
            if (trainPaperReport != null){
                trainPaperReport.setBottom(i == last);
            }
        }
    }

}

/*
 * Loads training evaluation paper reports page by page into a ListView inside a
 * SmartRefreshLayout, sharing its views and settings with subclasses through protected fields.
 * refreshData resets page to 0, and loadData then requests the current page for eid and flag. On
 * page 0 the reply clears the list; each reply appends the returned papers and marks the last row
 * as bottom, and page advances only after the reply parses. requestSeq ties each reply to its
 * request, so only the newest one is applied. ptr and refreshLayout must be set before initView,
 * and emptyLayout before the first reply.
 */
package com.norlevik.hdms.app.ui.main.train.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainEva;
import com.norlevik.hdms.app.model.train.TrainPaperReport;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.GetTrainEvaReportRequest;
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

public class BaseTrainEvaFragment extends BaseFragment {

    protected ListView ptr;
    protected SmartRefreshLayout refreshLayout;
    protected LinearLayout emptyLayout;
    protected String eid;
    protected List<TrainPaperReport> mDataList = new ArrayList<>();
    protected TrainAssignmentReportAdapter adapter;
    /**
     * Index of the next page to request. It starts at 0 and rises only after a reply parses, so a
     * failed or stale request is retried with the same page.
     */
    private int page = 0;
    /**
     * Incremented for each request; a reply whose captured seq no longer matches is dropped, e.g.
     * a load-more sent as seq 3 is ignored once a refresh has sent seq 4.
     */
    private int requestSeq = 0;
    protected boolean flag;

    /**
     * Receives the total size on each page-0 reply while flag is true; it is called without a null
     * check, so it must be set whenever flag is true.
     */
    protected TrainFeedBackCountInterface trainevaLinstener;

    @Override
    protected void initView() {
        adapter = new TrainAssignmentReportAdapter(getActivity(),R.layout.train_assignment_report_item_layout,mDataList);
        ptr.setAdapter(adapter);
        addRefreshHeaderAndFooter(refreshLayout);
        View view = new View(getContext());
        // A 10dp blank header row puts space above the first report.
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
        // Reset before super, so the next load asks for page 0 and its reply clears the list
        // instead of appending to it.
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
            new GetTrainEvaReportRequest(eid, page, flag).doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    if (seq != requestSeq) {
                        return;
                    }
                    // Stale replies return before this point, so the refresh and load-more
                    // indicators are finished by the newest request's reply.
                    RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                    if (netResult.isSuccess()) {
                        JSONObject jsonObject = (JSONObject) netResult.getObject();
                        TrainEva trainEva = null;
                        try {
                            trainEva = JSON.parseObject(jsonObject.toString(),TrainEva.class);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A reply that fails to parse leaves both the list and page unchanged.
                        if (trainEva != null) {
                            if (page == 0) {
                                mDataList.clear();
                                adapter.setShowNoMoreData(false);
                                if (flag) {
                                    trainevaLinstener.feedBack(BaseTrainEvaFragment.this, trainEva.getSize());
                                }
                            }
                            if (trainEva.getPapers() != null) {
                                mDataList.addAll(trainEva.getPapers());
                            }
                            addBottomInDataList();
                            if (trainEva.getPapers() != null) {
                                // Fewer than 100 papers marks the end, e.g. 37 returned stops
                                // load-more; exactly 100 allows another page, and a null papers
                                // list sets no end state.
                                if (trainEva.getPapers().size() < 100){
                                    RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                                    adapter.setShowNoMoreData(true);
                                }
                            }

                            // An empty result hides the refresh layout and shows emptyLayout,
                            // without pushing the empty list to the adapter.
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
        } else {

            RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
        }

    }

    /**
     * Flags only the last report as bottom. The whole list is walked again because, after an
     * append, the old last item must be cleared: with 100 items and then 20 more, index 99 becomes
     * false and 119 true. An empty list does nothing.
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

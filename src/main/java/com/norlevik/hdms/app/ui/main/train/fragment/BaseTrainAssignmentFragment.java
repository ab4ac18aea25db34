/*
 * Loads a paged list of assignment paper reports for eid into a list view inside a pull-to-refresh
 * layout, and shows an empty layout instead when nothing comes back. initView builds the adapter
 * over mDataList and starts the first load; refreshData sets page back to 0 before handing off to
 * the base class, and loadData asks for the current page and merges the answer. Page 0 replaces
 * the list, later pages append to it, and a page of fewer than 100 papers marks the end. When flag
 * is set, page 0 also reports counts to trainAssignmentLinstener, so that listener must be
 * assigned before any load.
 */
package com.norlevik.hdms.app.ui.main.train.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainPaperReport;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.train.TrainAssignmentLinstener;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainAssignmentReportAdapter;
import com.norlevik.hdms.app.ui.main.train.model.TrainAssignment;
import com.norlevik.hdms.app.util.NetworkUtils;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BaseTrainAssignmentFragment extends BaseFragment {

    /**
     * Not set here; eid and flag both go into every report request, and flag also decides whether
     * page 0 reports counts to the listener.
     */
    protected String eid;
    protected boolean flag;

    protected SmartRefreshLayout refreshLayout;
    protected ListView ptr;
    protected LinearLayout emptyLayout;

    protected TrainAssignmentLinstener trainAssignmentLinstener;
    private int page = 0;
    /**
     * Raised by each loadData; the callback drops any answer whose number is no longer the latest,
     * so only the newest request touches the list.
     */
    private int requestSeq = 0;

    protected TrainAssignmentReportAdapter adapter;

    /**
     * The same list the adapter is built over; each successful answer is merged here and then
     * passed to adapter.replaceAll.
     */
    protected List<TrainPaperReport> mDataList = new ArrayList<>();

    @Override
    protected void initView() {
        adapter = new TrainAssignmentReportAdapter(getActivity(),R.layout.train_assignment_report_item_layout,mDataList);
        ptr.setAdapter(adapter);

        addRefreshHeaderAndFooter(refreshLayout);
        // A blank 10dp header row gives the list some top spacing above the first report.
        View headView = new View(getContext());
        headView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(10)));
        ptr.addHeaderView(headView);

        firstLoadData();
    }

    @Override
    protected void firstLoadData() {
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Page 0 tells the callback to clear the list before adding the new answer.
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
        // ptr is null until the view is bound, and nothing is requested before then.
        if (null == ptr)
            return;
        if (NetworkUtils.isNetWorkAvailable(getActivity())) {
            final int seq = ++requestSeq;
            ApiManager.getInstance().reportAssignment(eid, page,flag , new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {
                    // Example: a refresh takes number 1, then a load-more takes number 2; if
                    // answer 1 arrives late it is ignored, and it also does not stop the spinner,
                    // which answer 2 then stops.
                    if (seq != requestSeq) {
                        return;
                    }

                    RefreshUtil.finishRefreshAndLoadMore(refreshLayout);

                    if (result.isSuccess()) {
                        JSONObject jsonObject = (JSONObject)result.getObject();


                        // A parse failure leaves trainAssignment null, so the answer is dropped
                        // and page stays where it was.
                        TrainAssignment trainAssignment = null;
                        try {
                            trainAssignment = JSON.parseObject(jsonObject.toString(), TrainAssignment.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (null != trainAssignment) {
                            if (page == 0) {
                                mDataList.clear();
                                adapter.setShowNoMoreData(false);

                                if(flag){
                                    // Reports the papers count and the enrolled count minus it,
                                    // e.g. size 12 and enrollSize 30 give 12 and 18.
                                    trainAssignmentLinstener.assignmentFeedBack(trainAssignment.getSize(),trainAssignment.getEnrollSize()-trainAssignment.getSize());
                                }
                            }
                            // A response without papers adds nothing to the list.
                            if (null != trainAssignment.getPapers()) {
                                mDataList.addAll(trainAssignment.getPapers());
                            }
                            // Runs after every append, because the item that was last before it no
                            // longer is.
                            addBottomInDataList();
                            // Pages hold at most 100 papers, so a shorter page is the last one; a
                            // null papers list does not end loading more.
                            if (null != trainAssignment.getPapers() && trainAssignment.getPapers().size() < 100) {
                                RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                                adapter.setShowNoMoreData(true);
                            }
                            if (mDataList.isEmpty()) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                                adapter.replaceAll(mDataList);

                            }
                            // Advanced only after a parsed answer; a failed or unparsable answer
                            // keeps the page to ask for again.
                            page++;

                        }
                    } else {
                        ToastUtil.showNetErrorShortToast();
                    }
                }
            });
        } else {
            // Offline, the spinners are stopped and no request is made.
            RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
        }
    }

    private void addBottomInDataList() {
        // Marks only the last entry as bottom, e.g. with 3 entries indices 0 and 1 get false and
        // index 2 gets true; null entries are skipped, and an empty list leaves nothing to mark.
        int len = mDataList.size();
        int last = len - 1;
        for (int i = 0; i < len; i++) {
            TrainPaperReport item = mDataList.get(i);
            if (item != null) {
                item.setBottom(i == last);
            }
        }
    }
}

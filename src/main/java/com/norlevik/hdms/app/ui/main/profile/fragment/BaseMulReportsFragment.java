/*
 * Lists the user's reports of one kind (mParam) and one status (mSatus), fetched page by page from
 * ApiManager.getMyReport, and opens the matching detail screen when a row is tapped. initView
 * wires the adapter and the click handler, and every onResume starts a fresh first load behind a
 * progress dialog. Each response is parsed with fastjson into MyReports. Its process or over count
 * goes to mListen, depending on the status. The rows are then merged into mDataList, flagged first
 * or last, and either displayed or replaced by an empty view. A page with fewer than 100 rows ends
 * load-more.
 */
package com.norlevik.hdms.app.ui.main.profile.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.ui.main.cycleeva.CycleEvaDetailActivity;
import com.norlevik.hdms.app.ui.main.eva.EvaDetailActivity;
import com.norlevik.hdms.app.ui.main.exam.ExamDetailActivity;
import com.norlevik.hdms.app.ui.main.live.LiveDetailActivity;
import com.norlevik.hdms.app.ui.main.profile.adapter.MulReportsAdapter;
import com.norlevik.hdms.app.ui.main.profile.model.MyReport;
import com.norlevik.hdms.app.ui.main.profile.model.MyReports;
import com.norlevik.hdms.app.ui.main.train.TrainDetailActivity;
import com.norlevik.hdms.app.ui.main.vote.VoteDetailActivity;
import com.norlevik.hdms.app.util.NetworkUtils;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BaseMulReportsFragment extends BaseFragment {

    /**
     * Shared with the adapter and accumulated across pages. It is cleared only by a page-0
     * response.
     */
    protected List<MyReport> mDataList = new ArrayList<>();
    /**
     * Zero-based page index. It is reset by refreshData and advanced only after a response is
     * fully processed.
     */
    private int page = 0;
    protected ListView ptr;
    protected SmartRefreshLayout refreshLayout;
    protected MulReportsAdapter adapter;
    protected String mParam;
    protected String mSatus;
    /**
     * Receives the counts. It is called without a null check whenever mSatus is "process" or
     * "finished".
     */
    protected MulReportsNumCountListen mListen;

    /**
     * getIngCount receives the process count from the response, and getAllCount receives the over
     * count.
     */
    public interface MulReportsNumCountListen{
        void getIngCount(int count);
        void getAllCount(int count);
    }


    @Override
    protected void initView() {
        // mParam goes to the adapter and also decides which detail screen selectedItemAtPosition
        // opens, so it must be set before initView.
        adapter = new MulReportsAdapter(getActivity(),R.layout.mul_report_item_layout,mDataList,mParam);
        ptr.setAdapter(adapter);
        ptr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as an index into mDataList. No header view is
                // added in this class, so the two line up.
                selectedItemAtPosition(position);
            }
        });
        addRefreshHeaderAndFooter(refreshLayout);

    }

    @Override
    public void onResume() {
        // Reloading on every resume means that returning from a detail screen shows current data
        // and counts.
        firstLoadData();
        super.onResume();
    }

    @Override
    protected void firstLoadData() {
        // Shows a progress dialog. The response callback or the no-network branch dismisses it.
        startProgressDialog("加载中", false);
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Rewinding before the base refresh makes the next request fetch page 0, whose response
        // clears the old rows.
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
            ApiManager.getInstance().getMyReport(mParam, mSatus, String.valueOf(page), "", new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    // Indicators and the dialog are closed before parsing, so they close even if
                    // parsing throws.
                    RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                    dismissProgressDialog();
                    JSONObject responseObject = null;
                    try {
                        // The result object is turned back into a string, checked by org.json, and
                        // then mapped by fastjson. Any exception along the way jumps to the catch
                        // below.
                        responseObject = new JSONObject(netResult.getObject().toString());

                        Logger.json(netResult.getObject().toString());
                        MyReports myReports = JSON.parseObject(responseObject.toString(),MyReports.class);
                        // Statuses other than process and finished report no count to the
                        // listener.
                        if (mSatus.equalsIgnoreCase("process")){
                            mListen.getIngCount(myReports.getProcess());
                        }else if (mSatus.equalsIgnoreCase("finished")){
                            mListen.getAllCount(myReports.getOver());
                        }

                        // Page 0 replaces the list instead of appending to it.
                        if (page == 0) {
                            mDataList.clear();
                            adapter.setShowNoMoreData(false);
                        }
                        mDataList.addAll(myReports.getData());
                        // Flags are recomputed over the whole list after each merge. For three
                        // rows, only index 0 is first and only index 2 is last.
                        for (int i = 0; i < mDataList.size(); i++) {
                            MyReport myReport = mDataList.get(i);
                            myReport.setFirst(i == 0);
                            myReport.setLast(i == mDataList.size() - 1);
                        }
                        // For example, 100 rows leave load-more open, while 40 rows mark no more
                        // data and show the adapter's end footer.
                        if (myReports.getData()!=null && myReports.getData().size()<100){
                            RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                            adapter.setShowNoMoreData(true);
                        }
                        // When the list is empty, the empty view is shown and the adapter is not
                        // updated.
                        if (mDataList.isEmpty()){
                            showEmpty(refreshLayout,"无数据");
                        }else{
                            showContent();
                            adapter.replaceAll(mDataList);
                        }

                        // Skipped when an exception occurs, so the same page is requested next
                        // time.
                        page++;
                    } catch (Exception e) {
                        // A parse failure only marks the result as an error and logs the trace. No
                        // message is shown to the user.
                        netResult.setStatusCode(NetResult.ERROR_CODE);
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // Without a network, nothing is requested and page stays the same.
            RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
            dismissProgressDialog();
        }
    }

    /**
     * Picks the target screen from mParam, compared case-insensitively. Each screen gets its own
     * extra keys holding the row's name and/or eid. An mParam that matches none of the branches
     * does nothing on tap.
     */
    private void selectedItemAtPosition(int position) {
        MyReport myReport = mDataList.get(position);
        if (myReport != null) {
            if (mParam.equalsIgnoreCase("cycleeva")) {
                Intent intent = new Intent(getActivity(), CycleEvaDetailActivity.class);
                intent.putExtra("Intent_CycleEvaDetailActivity_title", myReport.getName());
                intent.putExtra("Intent_CycleEvaDetailActivity_eid", myReport.getEid());
                startActivity(intent);
            } else if (mParam.equalsIgnoreCase("exam")) {
                Intent intent = new Intent(getActivity(), ExamDetailActivity.class);
                intent.putExtra("Intent_ExamDetailActivity_title", myReport.getName());
                intent.putExtra("Intent_ExamDetailActivity_eid", myReport.getEid());
                startActivity(intent);
            } else if (mParam.equalsIgnoreCase("eva")) {//evaluation
                Intent intent = new Intent(getActivity(), EvaDetailActivity.class);
                intent.putExtra("Intent_EvaDetailActivity_title", myReport.getName());
                intent.putExtra("Intent_EvaDetailActivity_eid", myReport.getEid());
                startActivity(intent);
            } else if (mParam.equalsIgnoreCase("assignable")) {
                Intent intent = new Intent(getActivity(), TrainDetailActivity.class);
                intent.putExtra("Intent_TrainDetailActivity_name", myReport.getName());
                intent.putExtra("Intent_TrainDetailActivity_eid", myReport.getEid());
                // Training detail is the only target that also receives an open flag set to true.
                intent.putExtra("Intent_TrainDetailActivity_open", true);
                startActivity(intent);
            } else if (mParam.equalsIgnoreCase("onlineCourse")) {
                // Online course rows are split by link type. coursePackage opens the package
                // screen, and any other link type opens the course detail screen with type 1 and
                // the off-standard flag.
                if (myReport.getLinktype().equalsIgnoreCase("coursePackage")){
                    Intent intent = new Intent(getActivity(), CoursePackageDetailActivity.class);
                    intent.putExtra("Intent_CoursePackageDetailActivity_Eid",myReport.getEid());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getmActivity(), CourseDetailActivity.class);
                    intent.putExtra("Intent_CourseDetailActivity_CourseId", myReport.getEid());
                    intent.putExtra("Intent_CourseDetailActivity_Type", 1);//表示在线课程
                    intent.putExtra("Intent_CourseDetailActivity_IsOffStandard", true);
                    startActivity(intent);
                }

            }else if (mParam.equalsIgnoreCase("liveplan")) {//直播
                Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
                intent.putExtra("Intent_LiveDetail_Eid", myReport.getEid());

                startActivity(intent);

            } else if (mParam.equalsIgnoreCase("vote")) {//投票
                Intent intent = new Intent(getActivity(), VoteDetailActivity.class);
                intent.putExtra("Intent_VoteDetailActivity_Eid", myReport.getEid());

                startActivity(intent);

            }
        }
    }

}

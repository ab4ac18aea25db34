/*
 * Shows a paged list of courses for one job map entry and opens the course detail screen when a
 * row is tapped. initView binds the adapter over mDataList, adds the click handler and the refresh
 * header and footer, then starts the first load. loadData requests the current page for eid and
 * flag. Its callback replaces the list and fills the hosting JobMapDetailActivity header only on
 * page 0, otherwise appends, then advances page. refreshLayout and ptr must be non-null when
 * initView runs.
 */
package com.norlevik.hdms.app.ui.main.jobMap.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.jobMap.JobMapDetailActivity;
import com.norlevik.hdms.app.ui.main.jobMap.adapter.JobMapDetailAdapter;
import com.norlevik.hdms.app.ui.main.jobMap.model.JobMapDetail;
import com.norlevik.hdms.app.util.NetworkUtils;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BaseJobMapFragment extends BaseFragment  {
    protected SmartRefreshLayout refreshLayout;
    protected ListView ptr;
    protected List<Course> mDataList = new ArrayList<Course>();
    protected JobMapDetailAdapter adapter;
    /**
     * Zero-based page index sent to the server. It only advances after a successful response, so a
     * failed load retries the same page.
     */
    private int page;
    protected boolean flag;
    protected String eid;

    @Override
    protected void initView() {
        adapter = new JobMapDetailAdapter(getActivity(), R.layout.job_map_detail_item_layout, mDataList);
        ptr.setAdapter(adapter);
        ptr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Course course = mDataList.get(position);
                // A null row opens nothing.
                if (course == null) {
                    return;
                }
                Intent intent = new Intent(getmActivity(), CourseDetailActivity.class);
                // The detail screen receives the course's eid and type 1 under these extra keys.
                intent.putExtra("Intent_CourseDetailActivity_CourseId", course.getEid());
                intent.putExtra("Intent_CourseDetailActivity_Type", 1);
                startActivity(intent);
            }
        });
        addRefreshHeaderAndFooter(refreshLayout);
        firstLoadData();
    }



    @Override
    protected void firstLoadData() {
        super.firstLoadData();

    }

    @Override
    protected void refreshData() {
        // Reset before delegating, so the next loadData fetches the first page and its callback
        // replaces the list instead of appending.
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
        // Guards against a call before the list view is bound.
        if (ptr == null) return;
        boolean isNetworkAvailable = NetworkUtils.isNetWorkAvailable(getActivity());
        if (!isNetworkAvailable) {
            // Offline: stops both indicators so the spinner does not hang, and sends no request.
            RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
            return;
        }

        ApiManager.getInstance().listJobMapCourse(eid,flag, page, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // Runs before the success check, so indicators stop on both success and failure.
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                if (netResult.isSuccess()) {
                    JobMapDetail jobMapDetail = (JobMapDetail) netResult.getObject();
                    // First page only: drops old rows and the no-more footer. The cast assumes the
                    // host is JobMapDetailActivity.
                    if (page == 0) {
                        mDataList.clear();
                        adapter.setShowNoMoreData(false);
                        ((JobMapDetailActivity)getmActivity()).setHeaderData(jobMapDetail.getImage(), jobMapDetail.getDesc());
                    }
                    mDataList.addAll(jobMapDetail.getResults());
                    // Recomputed after every append, because the previously last row is no longer
                    // last.
                    addBottomInDataList();
                    if (mDataList.isEmpty()) {
                        showEmpty(refreshLayout);
                    } else {
                        showContent();
                    }
                    adapter.replaceAll(mDataList);
                    // A short page counts as the end: 37 results stop load-more and show the
                    // footer. Exactly 100 leaves load-more on, and the next request may return
                    // nothing.
                    if (jobMapDetail.getResults().size() < 100) {
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                        adapter.setShowNoMoreData(true);
                    }
                    page ++;
                } else {
                    ToastUtil.showNetErrorShortToast();
                }
            }
        });

    }

    /**
     * Marks only the final index as bottom: with three rows, rows 0 and 1 get false and row 2 gets
     * true. Null rows are skipped, so a null last row leaves no row marked.
     */
    private void addBottomInDataList() {
        for (int i = 0; i < mDataList.size(); i++) {
            Course course = mDataList.get(i);
            if (course == null) {
                continue;
            }
            course.setBottom(i == mDataList.size() - 1);
        }
    }
}

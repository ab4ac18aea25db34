/*
 * Lists the courses of one growth path, page by page, in a ListView inside a SmartRefreshLayout;
 * tapping a course opens CourseDetailActivity. ptr and refreshLayout must be assigned before
 * initView runs, because initView uses ptr at once. eid and flag are passed unchanged to
 * listGrowthPathCourse. Each successful response appends to mDataList, moves the bottom flag to
 * the new last course, and rebinds the adapter. The first page also pushes header data and segment
 * titles into the hosting GrowthPathDetailActivity. page counts successful loads and is reset by
 * refreshData.
 */
package com.norlevik.hdms.app.ui.main.growthPath.fragment;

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
import com.norlevik.hdms.app.ui.main.growthPath.GrowthPathDetailActivity;
import com.norlevik.hdms.app.ui.main.growthPath.adapter.GrowthPathDetailAdapter;
import com.norlevik.hdms.app.ui.main.growthPath.model.GrowthPathDetail;
import com.norlevik.hdms.app.util.NetworkUtils;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BaseGrowthPathFragment extends BaseFragment {

    protected boolean flag;
    protected String eid;
    /**
     * Zero-based index of the next page to request; while it is 0, the next response replaces the
     * list instead of appending to it.
     */
    private int page;

    protected SmartRefreshLayout refreshLayout;
    protected ListView ptr;
    protected GrowthPathDetailAdapter adapter;
    protected List<Course> mDataList = new ArrayList<>();

    @Override
    protected void initView() {
        adapter = new GrowthPathDetailAdapter(getActivity(), R.layout.growth_path_detail_item_layout, mDataList);
        ptr.setAdapter(adapter);

        ptr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes mDataList, the same list the adapter was built on.
                Course course = BaseGrowthPathFragment.this.mDataList.get(position);

                if (course != null) {
                    Intent detail = new Intent(BaseGrowthPathFragment.this.getmActivity(), CourseDetailActivity.class);
                    detail.putExtra("Intent_CourseDetailActivity_CourseId", course.getEid());
                    detail.putExtra("Intent_CourseDetailActivity_Type", 1);
                    startActivity(detail);
                }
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
        // Resetting first makes the following load request page 0, which clears the old rows and
        // hides the footer.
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
        if (ptr == null) return;

        if (NetworkUtils.isNetWorkAvailable(getActivity())) {
            ApiManager.getInstance().listGrowthPathCourse(eid, flag, page, new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    // Both refresh and load-more indicators stop first, on success and failure
                    // alike.
                    RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                    if (netResult.isSuccess()) {
                        GrowthPathDetail detail = (GrowthPathDetail) netResult.getObject();

                        // Only the first page clears the list, turns the footer off and updates
                        // the header. The cast requires the host activity to be a
                        // GrowthPathDetailActivity.
                        if (BaseGrowthPathFragment.this.page == 0) {
                            BaseGrowthPathFragment.this.mDataList.clear();
                            BaseGrowthPathFragment.this.adapter.setShowNoMoreData(false);

                            GrowthPathDetailActivity activity = (GrowthPathDetailActivity) getmActivity();
                            activity.setHeaderData(detail.isShowTop(), detail.getImage(), detail.getDesc());
                            activity.updateSegmentedTitle(detail);
                        }

                        BaseGrowthPathFragment.this.mDataList.addAll(detail.getResults());
                        // Re-marking after the append moves the bottom flag. After pages of 100
                        // and 37 rows, row 100 loses the flag and row 137 gains it.
                        addBottomInDataList();
                        if (BaseGrowthPathFragment.this.mDataList.isEmpty()) {
                            showEmpty(refreshLayout);
                        } else {
                            showContent();
                        }
                        BaseGrowthPathFragment.this.adapter.replaceAll(BaseGrowthPathFragment.this.mDataList);

                        // Fewer than 100 results is taken as the last page: load-more stops and
                        // the footer shows. A full page of 100 leaves load-more open, and if the
                        // next page comes back empty, it also ends paging here.
                        if (detail.getResults().size() < 100) {
                            RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                            adapter.setShowNoMoreData(true);
                        }

                        // The page advances only after a successful response, so a failed request
                        // is retried with the same page number.
                        BaseGrowthPathFragment.this.page++;
                    } else {
                        ToastUtil.showNetErrorShortToast();
                    }
                }
            });
        } else {
            // Without a network only the indicators are stopped; the list and page stay as they
            // were.
            RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
        }

    }

    /**
     * Sets the bottom flag on the last element and clears it on every other one, skipping null
     * entries. It must run after each append so that only the current last row carries the flag.
     */
    private void addBottomInDataList() {
        for (int index = 0; index < mDataList.size(); index++) {
            Course course = mDataList.get(index);
            if (course != null) {
                course.setBottom(index == mDataList.size() - 1);
            }
        }
    }
}

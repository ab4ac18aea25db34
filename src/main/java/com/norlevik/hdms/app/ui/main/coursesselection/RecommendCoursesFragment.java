/*
 * Shows the recommended-course list in a fragment with pull-to-refresh and opens a course package
 * or course detail screen on tap. onCreateView inflates the layout and sets the toolbar title.
 * Once the activity is created, initView looks up the views through rootView, sets up the adapter
 * and click handling, and then calls the base initView. loadData fetches the whole list in one
 * request. The callback fills mData only when page is 0, marks the last item, decides whether
 * load-more should end, and advances page. mData is shared by the adapter and the click listener.
 */
package com.norlevik.hdms.app.ui.main.coursesselection;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.ui.main.coursesselection.adapter.RecommendCourseAdapter;
import com.norlevik.hdms.app.ui.main.coursesselection.model.SuggCourseItem;
import com.norlevik.hdms.app.ui.main.coursesselection.model.SuggCourses;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RecommendCoursesFragment extends BaseFragment {

    /**
     * Kept from onCreateView because initView runs later and finds its views through it.
     */
    private View rootView;
    private SmartRefreshLayout refreshLayout;

    private ListView ptr;
    private RecommendCourseAdapter adapter;
    /**
     * Shared with the adapter and read by position in the click listener.
     */
    private List<SuggCourseItem> mData = new ArrayList<SuggCourseItem>();

    /**
     * Tracked and reset like a page number, but never sent with the request, so every load fetches
     * the same full list; only the load at 0 is shown.
     */
    private int page = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so it is not attached here; the fragment framework receives it
        // as the return value.
        rootView = inflater.inflate(R.layout.recommend_course_list_layout, null);

        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.cobo_toolbar);
        setFragmentTitle("好课推荐", toolbar);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // View setup waits until the host activity is created and relies on rootView from
        // onCreateView.
        initView();
    }

    @Override
    protected void initView() {
        ptr = ((ListView) rootView.findViewById(R.id.recommend_course_listview));
        refreshLayout = ((SmartRefreshLayout) rootView.findViewById(R.id.recommend_course_refresh_layout));
        addRefreshHeaderAndFooter(refreshLayout);
        ptr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SuggCourseItem item = mData.get(position);
                // A tap on a null item does nothing.
                if (item != null) {
                    // getLinktype() gives "" for a missing link type, so such an item opens the
                    // course detail page.
                    if (item.getLinktype().equalsIgnoreCase("CoursePackage")) {
                        Intent intent = new Intent(getmActivity(), CoursePackageDetailActivity.class);
                        intent.putExtra("Intent_CoursePackageDetailActivity_Eid", item.getEid());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getmActivity(), CourseDetailActivity.class);
                        intent.putExtra("Intent_CourseDetailActivity_CourseId", item.getEid());
                        intent.putExtra("Intent_CourseDetailActivity_Type", 1);
                        startActivity(intent);
                    }
                }
            }
        });
        adapter = new RecommendCourseAdapter(getmActivity(), R.layout.recommend_course_item_layout, mData);
        ptr.setAdapter(adapter);

        // The base initView runs last, after the list and adapter are in place.
        super.initView();
    }

    @Override
    protected void firstLoadData() {
        // The dialog is shown only for the first load, and the callback dismisses it on every
        // response.
        startProgressDialog("", false);
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Resetting page makes the next response count as a fresh list, which clears and refills
        // mData.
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

        ApiManager.getInstance().getSuggCourseList(new IFeedBack() {
            @Override
            public void feedBack(NetResult nr) {
                dismissProgressDialog();
                // Both the refresh and the load-more states are finished here, whatever the
                // result, and the no-more-data call below may then end load-more for good.
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);

                // On failure only the dialog and the indicators are handled; the list, page and
                // views stay as they were, with no message shown.
                if (nr.isSuccess()) {
                    // page is 0 on the first load and after a refresh, so those replace the list.
                    // A later load-more gets the same full response again, since the request
                    // ignores page, so it is not appended and ends further loading.
                    if (page == 0) {
                        mData.clear();
                        adapter.setShowNoMoreData(false);
                    }
                    // The result object is expected to be a SuggCourses; its data list may be
                    // null.
                    SuggCourses courses = (SuggCourses) nr.getObject();
                    // A null data list leaves mData empty, which leads to the empty view below.
                    if (page == 0 && courses.getData() != null) {
                        mData.addAll(courses.getData());
                    }
                    addBottomInDataList();

                    // Load-more ends on any later page, on null data, or on fewer than 100 items.
                    // For example, a first load of 40 items ends it at once. A first load of 120
                    // items keeps it open, and the next load-more then runs with page 1 and ends
                    // it.
                    if (page > 0 || courses.getData() == null || courses.getData().size() < 100) {
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                        adapter.setShowNoMoreData(true);
                    }

                    // Empty happens on page 0 only, when data was null or had no items.
                    if (mData.isEmpty()) {
                        showEmpty(refreshLayout);
                    } else {
                        showContent();
                        adapter.replaceAll(mData);
                    }

                    // Advanced after every success, so the first load-more sees page 1.
                    page++;
                }
            }
        });
    }

    /**
     * Sets bottom to true only on the last item: with three items, indices 0 and 1 get false and
     * index 2 gets true. Null entries are skipped.
     */
    private void addBottomInDataList() {
        for (int i = 0; i < mData.size(); i++) {
            SuggCourseItem s = mData.get(i);
            if (s != null) {
                s.setBottom(i == (mData.size() - 1));
            }
        }
    }

}

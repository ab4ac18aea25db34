/*
 * Shows a paged list of newly published courses and opens a course package or course detail screen
 * when a row is tapped. onCreate runs initView, which wires the list, the adapter and the refresh
 * layout, then starts the first load with a progress dialog. loadData requests the current page
 * with the "lastest" ordering. Its callback replaces mData when page is 0 and appends to it
 * otherwise, then marks the last item and advances page. mData is shared by the adapter and the
 * click listener, and page links the request to how its response is applied.
 */
package com.norlevik.hdms.app.ui.main.coursesselection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.store.Course;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.CoursePackageDetailActivity;
import com.norlevik.hdms.app.ui.main.coursesselection.adapter.NewOnlineAdapter;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NewOnlineActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;

    private ListView ptr;
    private NewOnlineAdapter adapter;
    /**
     * Handed to the adapter and read by position in the click listener, so its order must match
     * the rows shown.
     */
    private List<Course> mData = new ArrayList<Course>();

    /**
     * Zero-based page index sent with each request; refreshData resets it, and only a successful
     * response advances it, so a failed load asks for the same page again.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("最新上线");

        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.new_online_layout;
    }

    @Override
    protected void initView() {
        ptr = ((ListView) findViewById(R.id.new_online_listview));
        refreshLayout = ((SmartRefreshLayout) findViewById(R.id.new_online_refresh_layout));
        addRefreshHeaderAndFooter(refreshLayout);
        ptr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Course c = mData.get(position);
                // The literal is the receiver, so a null class name falls to the else branch and
                // opens the course detail screen; "coursepackage" in any case opens the package
                // screen.
                if ("CoursePackage".equalsIgnoreCase(c.getClass_name())) {
                    Intent intent = new Intent(NewOnlineActivity.this, CoursePackageDetailActivity.class);
                    intent.putExtra("Intent_CoursePackageDetailActivity_Eid", c.getEid());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(NewOnlineActivity.this, CourseDetailActivity.class);
                    intent.putExtra("Intent_CourseDetailActivity_CourseId", c.getEid());
                    intent.putExtra("Intent_CourseDetailActivity_Type", 1);
                    startActivity(intent);
                }
            }
        });
        adapter = new NewOnlineAdapter(this, R.layout.new_online_item_layout, mData);

        ptr.setAdapter(adapter);

        firstLoadData();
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
        // page must be 0 before the request goes out so that the response clears the old list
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

        ApiManager.getInstance().requestForNewOnlineWithOrderby("lastest", "", "", page, new IFeedBack() {
            @Override
            public void feedBack(NetResult nr) {
                dismissProgressDialog();
                // Both the refresh and the load-more indicators are stopped whatever the result.
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                showContent();

                if (nr.isSuccess()) {
                    // A page-0 response replaces the whole list and clears the no-more-data footer
                    // left by an earlier load.
                    if (page == 0) {
                        mData.clear();
                        adapter.setShowNoMoreData(false);
                    }
                    List<Course> courses = (List<Course>) nr.getObject();
                    mData.addAll(courses);
                    // Run over the whole list after appending, because the item that was last
                    // before is no longer last.
                    addBottomInDataList();

                    // An empty page ends loading: if page 2 returns an empty list, load-more stops
                    // and the footer shows, while the earlier rows stay.
                    if (courses.isEmpty()) {
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                        adapter.setShowNoMoreData(true);
                    }

                    // The empty view appears only when the whole list is empty, for example when
                    // page 0 returns nothing.
                    if (mData.isEmpty()) {
                        showEmpty(refreshLayout);
                    } else {
                        showContent();
                        adapter.replaceAll(mData);
                    }

                    // Advanced after every success, including an empty page.
                    page++;
                } else {
                    ToastUtil.showShortToast(R.string.net_error);

                    // On failure mData and page stay unchanged, and the retry view is shown over
                    // the list.
                    showRetryView(ptr);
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
            Course s = mData.get(i);
            if (s != null) {
                s.setBottom(i == (mData.size() - 1));
            }
        }
    }

}

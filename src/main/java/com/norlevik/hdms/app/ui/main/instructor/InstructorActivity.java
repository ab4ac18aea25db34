/*
 * Shows a pull-to-refresh, paged list of instructors and passes an instructor's resume to a
 * show-more panel when tapped. Results from requestForInstructors are appended to dataArray, which
 * is also the list given to InstructorAdapter, and are pushed into the adapter with replaceAll
 * after each load. The page counter is the shared state: refreshData resets it to 0, loadData
 * sends it, and each successful response advances it, so a reply for page 0 clears the old list
 * first. A footer row appears under the last item once the loaded count reaches the server's
 * total.
 */
package com.norlevik.hdms.app.ui.main.instructor;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.home.model.Instructor;
import com.norlevik.hdms.app.ui.main.instructor.adapter.InstructorAdapter;
import com.norlevik.hdms.app.ui.main.instructor.model.InstructorModel;
import com.norlevik.hdms.app.ui.widget.TTShowMoreView;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class InstructorActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private InstructorAdapter adapter;
    private TTShowMoreView showMoreView;

    /**
     * Backing list for the adapter; it is cleared, appended to and re-flagged here, then handed to
     * the adapter with replaceAll.
     */
    private List<Instructor> dataArray = new ArrayList<>();
    /**
     * Next page to request; starts at 0 and advances only on a successful response.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("内部讲师");
        initView();
    }

    @Override
    protected void bindView() {
        refreshLayout = findViewById(R.id.instructor_refresh_layout);
        listView = findViewById(R.id.instructor_listview);
        showMoreView = findViewById(R.id.instructor_show_more_view);
    }

    @Override
    protected void initView() {
        addRefreshHeaderAndFooter(refreshLayout);

        adapter = new InstructorAdapter(this, R.layout.instructor_item_layout, dataArray);
        // Only resumes reported with showEnable true reach the panel; rows without a resume report
        // false and are ignored here.
        adapter.setOnShowMoreClickListen(new InstructorAdapter.OnShowMoreClickListen() {
            @Override
            public void onShowMore(Context context, boolean showEnable, String expandTitle, String contentMsg) {
                if (showEnable) {
                    showMoreView.setContent(expandTitle, contentMsg);
                }
            }
        });
        listView.setAdapter(adapter);
        super.initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.instructor_layout;
    }

    @Override
    protected void firstLoadData() {
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Resetting before the base refresh makes the next response take the page-0 branch that
        // clears the old list.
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

        ApiManager.getInstance().requestForInstructors(page, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // Runs for success and failure alike, so neither the spinner nor the refresh and
                // load-more indicators stay on after a failed request.
                dismissProgressDialog();
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                if (netResult.isSuccess()) {
                    InstructorModel instructorModel = (InstructorModel) netResult.getObject();
                    // A page-0 reply replaces the list instead of appending, and the footer stays
                    // hidden until the total is reached again.
                    if (page == 0) {
                        dataArray.clear();
                        adapter.setShowNoMoreData(false);
                    }
                    dataArray.addAll(instructorModel.getData());
                    addBottomInDataList();
                    // Example: with a total of 25 and 10 items per reply, the size goes 10, 20,
                    // 25; only the third reply stops further loading and turns on the footer.
                    if (dataArray.size() >= instructorModel.getTotal()) {
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                        adapter.setShowNoMoreData(true);
                    }
                    if (dataArray.isEmpty()) {
                        showEmpty(refreshLayout);
                    }else {
                        showContent();
                        adapter.replaceAll(dataArray);
                    }
                    // Incremented only after the page-0 check above, so that check sees the page
                    // this reply was handled as.
                    page++;
                }
            }
        });
    }

    /**
     * Sets isLast true only on the item at the final index and false on every other non-null item,
     * so the previous tail loses the flag when a new page is appended.
     */
    private void addBottomInDataList() {
        for (int i = 0; i < dataArray.size(); i++) {
            Instructor instructor = dataArray.get(i);
            if (instructor != null) {
                instructor.setLast(i == (dataArray.size() - 1));
            }
        }
    }

}

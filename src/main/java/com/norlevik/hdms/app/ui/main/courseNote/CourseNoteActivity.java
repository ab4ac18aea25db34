/*
 * Shows the user's course notes as a paged, pull-to-refresh list and opens a detail screen when a
 * row is tapped. Each load asks ApiManager for the current page. The callback clears the list when
 * that page is 0, appends the results, flags the last note as the bottom row, and switches between
 * the empty and content views. The page counter is shared state: refreshData resets it and each
 * successful response advances it.
 */
package com.norlevik.hdms.app.ui.main.courseNote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.courseNote.adapter.CourseNoteAdapter;
import com.norlevik.hdms.app.ui.main.courseNote.model.CourseNote;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CourseNoteActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private ListView listView;

    /**
     * Backing list shared with the adapter; loadData refills it and item clicks read it by
     * position.
     */
    private List<CourseNote> data = new ArrayList<>();
    private CourseNoteAdapter adapter;
    /**
     * Next page to request; starts at 0 and is incremented only after a successful load, so a
     * failed load retries the same page.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("我的笔记");

        initView();
    }

    @Override
    protected void bindView() {
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.course_note_refresh_layout);
        listView = (ListView)findViewById(R.id.course_note_listview);
    }

    @Override
    protected void initView() {
        addRefreshHeaderAndFooter(refreshLayout);

        adapter = new CourseNoteAdapter(this, R.layout.course_note_item_layout, data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CourseNote courseNote = data.get(position);
                if (courseNote != null) {
                    // Eid, title and content travel as extras, so the detail screen renders the
                    // note without another request.
                    Intent intent = new Intent(CourseNoteActivity.this, CourseNoteDetailActivity.class);
                    intent.putExtra(CourseNoteDetailActivity.Intent_CourseNoteDetailActivity_Eid, courseNote.getEid());
                    intent.putExtra(CourseNoteDetailActivity.Intent_CourseNoteDetailActivity_Title, courseNote.getTitle());
                    intent.putExtra(CourseNoteDetailActivity.Intent_CourseNoteDetailActivity_Content, courseNote.getContent());
                    startActivity(intent);
                }
            }
        });

        super.initView();
    }

    @Override
    protected void firstLoadData() {
        startProgressDialog();

        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Resetting to 0 makes the next response replace the list instead of appending to it.
        page = 0;

        super.refreshData();
    }

    @Override
    protected void loadData() {
        super.loadData();

        ApiManager.getInstance().listCoursesNote(page, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // Dialog and refresh indicators are stopped before the result is checked, so they
                // close on failure too.
                dismissProgressDialog();
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);

                if (netResult.isSuccess()) {
                    // A page 0 response is a fresh load, so old rows are dropped and the footer is
                    // hidden again.
                    if (page == 0) {
                        data.clear();
                        adapter.setShowNoMoreData(false);
                    }
                    List<CourseNote> newData = (List<CourseNote>)netResult.getObject();
                    data.addAll(newData);
                    addBottomInDataList();
                    if (data.isEmpty()) {
                        showEmpty(refreshLayout);
                    } else {
                        showContent();
                    }
                    adapter.replaceAll(data);

                    // An empty page marks the end and shows the no-more-data footer under the
                    // bottom row.
                    if (newData.size() <= 0) {
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                        adapter.setShowNoMoreData(true);
                    }
                    // After the page 0 response this becomes 1, so the next load-more fetches page
                    // 1.
                    page++;
                } else {
                    ToastUtil.showErrorNetToast(netResult.getErrorMessage());
                }
            }
        });
    }

    /**
     * Sets bottom on the last note only and clears it on every other, because a previous page's
     * last note is no longer last once more are appended. Example: 3 notes give bottomIndex 2, so
     * only the third is true; an empty list gives -1 and the loop does not run.
     */
    private void addBottomInDataList() {
        int totalCount = data.size();
        int bottomIndex = totalCount - 1;

        for (int i = 0; i < data.size(); i ++) {
            CourseNote courseNote = data.get(i);
            if (courseNote != null) {
                courseNote.setBottom(i == bottomIndex);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.course_note_layout;
    }
}

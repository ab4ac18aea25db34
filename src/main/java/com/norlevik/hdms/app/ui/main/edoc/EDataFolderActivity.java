/*
 * Pages through one folder's entries, sorted by "modified". The folder id and the screen title
 * come from the intent. initView attaches an EDocAdapter to mDataList. refreshData resets page to
 * 0, and each loadData call requests the current page. The callback replaces the list on page 0 or
 * appends on later pages. It marks the last row, sets the no-more-data state and moves page
 * forward, but only when the request succeeds.
 */
package com.norlevik.hdms.app.ui.main.edoc;

import android.os.Bundle;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.edoc.Edoc;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.manager.EdocHttpManager;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.edoc.adapter.EDocAdapter;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the documents and sub-folders of one folder, given by eid and title; rows open further
 * folders or document details through EDocAdapter.
 */
public class EDataFolderActivity extends BaseActivity {

    /**
     * Extra key for the folder id that onCreate reads.
     */
    public static final String Intent_EDataFolderActivity_eid = "Intent_EDataFolderActivity_eid";
    /**
     * Extra key for the text shown as the screen title.
     */
    public static final String Intent_EDataFolderActivity_title = "Intent_EDataFolderActivity_title";

    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private EDocAdapter mDocAdapter;
    /**
     * Holds every row loaded so far and is the list handed to the adapter.
     */
    private List<Edoc> mDataList = new ArrayList<>();
    private String eid;
    /**
     * The zero-based page to request next. It is reset by refreshData and raised by one after each
     * successful load.
     */
    private int page;

    @Override
    protected int getLayoutResource() {
        return R.layout.edata_folder_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Becomes null if the extra is missing, and is then passed to the request as it is.
        eid = getIntent().getStringExtra(Intent_EDataFolderActivity_eid);
        setTitle(getIntent().getStringExtra(Intent_EDataFolderActivity_title));
        initView();
    }

    @Override
    protected void bindView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.edata_folder_refresh_layout);
        listView = (ListView) findViewById(R.id.edata_folder_listview);
    }

    @Override
    protected void initView() {
        // The refresh header and footer are added before super.initView() so they exist before any
        // refresh or load-more is started.
        addRefreshHeaderAndFooter(refreshLayout);
        mDocAdapter = new EDocAdapter(this, R.layout.edoc_item_layout, mDataList);
        listView.setAdapter(mDocAdapter);
        super.initView();
    }

    @Override
    protected void refreshData() {
        // Set to 0 first so the reload asks for the first page and the callback clears the old
        // rows.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadData() {
        new EdocHttpManager().getEdocList(eid, "modified", true, page, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // Stops both the refresh and load-more indicators whether the request succeeded or
                // failed.
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                if (netResult.isSuccess()) {
                    // Only the first page replaces the rows; later pages are appended to them.
                    if (page == 0) {
                        mDataList.clear();
                    }
                    List<Edoc> list = (List<Edoc>) netResult.getObject();
                    if (list != null) {
                        mDataList.addAll(list);
                    }
                    // hasMore is true only when the extra object is a Boolean equal to true. A
                    // null value or any other type counts as no more pages.
                    boolean hasMore = netResult.getOtherObject() instanceof Boolean && (Boolean) netResult.getOtherObject();
                    // Only the last row is marked as the bottom. The loop runs over the whole list
                    // because, after a new page, the old last row is no longer last. With 3 rows,
                    // indexes 0 and 1 get false and index 2 gets true.
                    for (int i = 0; i < mDataList.size(); i++) {
                        mDataList.get(i).setBottom(i == mDataList.size() - 1);
                    }
                    mDocAdapter.setShowNoMoreData(!hasMore);
                    mDocAdapter.replaceAll(mDataList);
                    RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout, hasMore);
                    // An empty first page shows the empty state. Otherwise the list is shown.
                    if (mDataList.isEmpty()) {
                        showEmpty(refreshLayout);
                    } else {
                        showContent();
                    }
                    // Raised only on success, so after a failure the next load asks for the same
                    // page again.
                    page++;
                } else {
                    // On failure the rows and the page number stay as they were.
                    ToastUtil.showShortToast(R.string.net_error);
                }
            }
        });
    }
}

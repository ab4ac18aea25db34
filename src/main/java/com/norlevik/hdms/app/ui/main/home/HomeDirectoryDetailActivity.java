/*
 * Shows one home-directory entry as a refreshable list, using the id passed in the intent. It
 * loads either a study map or pages of directory tiles. onCreate reads the extras and then calls
 * initView, which binds a HomeDeputyAdapter over the shared mDataList and starts the first load.
 * loadData chooses the request from isStudyMap. Both callbacks rebuild or extend mDataList, flag
 * its last row as bottom with addBottomInDataList, and then hand the list to the adapter. page
 * counts tile pages between calls and is reset by refreshData.
 */
package com.norlevik.hdms.app.ui.main.home;

import android.os.Bundle;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.home.adapter.HomeDeputyAdapter;
import com.norlevik.hdms.app.ui.main.home.model.HomeTileDataModel;
import com.norlevik.hdms.app.ui.main.home.model.HomeTileModel;
import com.norlevik.hdms.app.ui.main.home.model.TopTileItem;
import com.norlevik.hdms.app.ui.main.studyMap.model.StudyMap;
import com.norlevik.hdms.app.ui.main.studyMap.model.StudyMapChild;
import com.norlevik.hdms.app.ui.main.studyMap.model.StudyMapChildData;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeDirectoryDetailActivity extends BaseActivity {

    /**
     * These are the extra keys a caller sets. Without an Eid, loadData requests nothing. A missing
     * Title becomes an empty string, and a missing StudyMap flag counts as false.
     */
    public static final String Intent_HomeDirectoryDetailActivity_Eid = "Intent_HomeDirectoryDetailActivity_Eid";
    public static final String Intent_HomeDirectoryDetailActivity_Title = "Intent_HomeDirectoryDetailActivity_Title";
    public static final String Intent_HomeDirectoryDetailActivity_StudyMap = "Intent_HomeDirectoryDetailActivity_StudyMap";
    /**
     * Param and Param2 are sent only with the study-map request; the tile request uses eid and
     * page alone.
     */
    public static final String Intent_HomeDirectoryDetailActivity_Param2 = "Intent_HomeDirectoryDetailActivity_Param2";
    public static final String Intent_HomeDirectoryDetailActivity_Param = "Intent_HomeDirectoryDetailActivity_Param";

    private SmartRefreshLayout refreshLayout;
    private ListView ptr;
    private String eid;
    private boolean isStudyMap;
    private String param;
    private String param2;

    /**
     * The adapter is built over this same list, so it holds StudyMapChild rows in study-map mode
     * and HomeTileModel rows otherwise.
     */
    private List mDataList = new ArrayList();
    private HomeDeputyAdapter mAdapter;
    /**
     * Zero-based page index for the tile request. It advances after each successful response.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eid = getIntent().getStringExtra(Intent_HomeDirectoryDetailActivity_Eid);
        isStudyMap = getIntent().getBooleanExtra(Intent_HomeDirectoryDetailActivity_StudyMap, false);
        param2 = getIntent().getStringExtra(Intent_HomeDirectoryDetailActivity_Param2);
        param = getIntent().getStringExtra(Intent_HomeDirectoryDetailActivity_Param);
        String titile = getIntent().getStringExtra(Intent_HomeDirectoryDetailActivity_Title);

        // A missing title becomes an empty string, so setTitle never receives null.
        if (titile == null) {
            titile = "";
        }

        setTitle(titile);

        // Runs after the intent fields are set, because initView ends by starting the first load
        // and that load reads them.
        initView();
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.home_directory_refresh_layout);
        ptr = (ListView) findViewById(R.id.home_directory_listview);
        addRefreshHeaderAndFooter(refreshLayout);

        mAdapter = new HomeDeputyAdapter(this, R.layout.home_deputy_list_layout, mDataList);
        ptr.setAdapter(mAdapter);

        firstLoadData();
    }

    @Override
    protected void firstLoadData() {
        // The progress dialog and the initial load happen only while no rows exist yet.
        if (mDataList.size() <= 0) {
            startProgressDialog();
            super.firstLoadData();
        }
    }

    @Override
    protected void refreshData() {
        // Restarting at page 0 makes the next tile response clear the list instead of appending to
        // it.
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

        if (eid != null) {
            if (isStudyMap) {
                ApiManager.getInstance().getStudyMap(eid, param, param2, new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                        // The dialog and the refresh and load-more indicators close before the
                        // result is checked, so they end on success and on failure alike.
                        dismissProgressDialog();
                        RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                        if (checkNetWork(netResult)) {
                            // A study-map response always replaces the whole list; page plays no
                            // part in this branch.
                            mDataList.clear();

                            StudyMap studyMap = (StudyMap) netResult.getObject();
                            // In leaf-only mode with at least one child, all children are wrapped
                            // into one StudyMapChild row whose items are those children, so five
                            // leaves give one row. Otherwise each child becomes its own row.
                            // Either way the rows get eid as their parent.
                            if (studyMap.isOnlyLeaf() && studyMap.getChildren().size() > 0) {
                                //只显示叶子节点
                                StudyMapChild studyMapChild = new StudyMapChild();
                                StudyMapChildData studyMapChildData = new StudyMapChildData();
                                studyMapChildData.setItems(studyMap.getChildren());
                                studyMapChild.setData(studyMapChildData);
                                studyMapChild.setEparent_id(eid);
                                mDataList.add(studyMapChild);
                            } else {
                                for (StudyMapChild child : studyMap.getChildren()) {
                                    child.setEparent_id(eid);
                                }
                                mDataList.addAll(studyMap.getChildren());
                            }
                            // This runs once the list is final, so that only the true last row is
                            // flagged as bottom.
                            addBottomInDataList();

                            if (mDataList.isEmpty()) {
                                showEmpty(refreshLayout);
                            } else {
                                showContent();
                            }

                            // The header is hidden in leaf-only mode, where everything sits in the
                            // single wrapper row.
                            mAdapter.setShowHeaderView(!studyMap.isOnlyLeaf());
                            mAdapter.replaceAll(mDataList);

                            // This stops load-more when the response holds at least total
                            // children, also in leaf-only mode where they share one row.
                            if (studyMap.getChildren().size() >= studyMap.getTotal()) {
                                RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                                mAdapter.setShowNoMoreData(true);
                            }
                        } else {
                            ToastUtil.showShortToast(R.string.net_error);
                            showRetryView(ptr);
                        }
                    }
                });
            } else {
                ApiManager.getInstance().listHomeDirectoryDetail(eid, page, new IFeedBack() {
                    @Override
                    public void feedBack(NetResult netResult) {
                        dismissProgressDialog();
                        RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                        if (checkNetWork(netResult)) {

                            // The first page drops old rows and clears the no-more-data state left
                            // by an earlier load.
                            if (page == 0) {
                                mDataList.clear();
                                mAdapter.setShowNoMoreData(false);
                            }

                            try {
                            // Total comes from getOtherObject. If this cast or the one below
                            // fails, the exception is caught and the page adds no row.
                            int total = (Integer) netResult.getOtherObject();
                            List items = (List) netResult.getObject();

                                HomeTileModel tileModel = new HomeTileModel();
                                HomeTileDataModel homeTileDataModel = new HomeTileDataModel();
                                homeTileDataModel.setItems(items);
                                tileModel.setData(homeTileDataModel);
                                // Each page adds a single tile row holding that page's items, so
                                // mDataList grows by one row per page.
                                mDataList.add(tileModel);
                                addBottomInDataList();

                                if (mDataList.isEmpty()) {
                                    showEmpty(refreshLayout);
                                } else {
                                    showContent();
                                }
                                mAdapter.replaceAll(mDataList);

                                // This compares the row count with total. After page 0 there is
                                // one row, so a total of 1 or less ends load-more at once.
                                if (mDataList.size() >= total) {
                                    RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                                    mAdapter.setShowNoMoreData(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }



                            // The page index advances after any successful response, even when the
                            // block above threw.
                            page++;
                        } else {
                            ToastUtil.showShortToast(R.string.net_error);
                            showRetryView(ptr);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.home_directory_detail_layout;
    }

    /**
     * Sets the bottom flag on the last row and clears it on every other TopTileItem or
     * StudyMapChild row, so calling it again after appending moves the flag. Rows of other types
     * are left unchanged.
     */
    private void addBottomInDataList() {
        for (int i = 0; i < mDataList.size(); i++) {
            Object object = mDataList.get(i);
            if (object instanceof TopTileItem) {
                TopTileItem topTileItem = (TopTileItem) object;
                topTileItem.setBottom(i == mDataList.size() - 1);
            } else if (object instanceof StudyMapChild) {
                StudyMapChild child = (StudyMapChild) object;
                child.setBottom(i == mDataList.size() - 1);
            }
        }
    }
}

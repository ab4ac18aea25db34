/*
 * Searches the user's favourite courses by keyword, loading pages into a ListView through
 * FavoriteAdapter. onSearchClick stores the key, enables refreshing and calls refreshData, which
 * resets page to 0 before the base refresh runs. loadData fetches the current page, replaces the
 * list when page is 0 and appends otherwise, marks only the last item as the bottom, and advances
 * page on success. A page with fewer than 100 results ends load-more, and clearing the search
 * empties the list and turns refreshing off.
 */
package com.norlevik.hdms.app.ui.main.coursesselection;

import android.os.Bundle;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.coursesselection.adapter.FavoriteAdapter;
import com.norlevik.hdms.app.ui.main.coursesselection.model.FavCourse;
import com.norlevik.hdms.app.ui.main.coursesselection.model.FavCourses;
import com.norlevik.hdms.app.ui.widget.TTSearchLayout;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FavoriteSearchActivity extends BaseActivity implements TTSearchLayout.OnSearchListener {

    private TTSearchLayout searchLayout;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;

    private List<FavCourse> mDataList = new ArrayList<>();

    private FavoriteAdapter adapter;

    private int page;

    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("我的收藏");

        initView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fav_search_layout;
    }

    @Override
    protected void bindView() {
        searchLayout = (TTSearchLayout) findViewById(R.id.fav_search_layout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.fav_search_refresh_layout);
        listView = (ListView) findViewById(R.id.fav_search_listview);

        searchLayout.setOnSearchListener(this);
    }

    @Override
    protected void initView() {

        adapter = new FavoriteAdapter(this, R.layout.fav_item_layout, mDataList);
        listView.setAdapter(adapter);
        // The refresh header and footer drive refreshData and loadData for this layout.
        addRefreshHeaderAndFooter(refreshLayout);

    }

    @Override
    protected void refreshData() {
        // Resetting page before the base refresh makes loadData take its page-0 branch and clear
        // the old results.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadData() {
        startProgressDialog();
        // page is sent as a string; key is whatever the last search stored.
        ApiManager.getInstance().requestForFavSearch(key, String.valueOf(page), new IFeedBack() {
            @Override
            public void feedBack(NetResult res) {
                dismissProgressDialog();
                // Refresh and load-more are closed on both success and failure; on failure page
                // stays the same, so the next load asks for the same page again.
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                if (res.isSuccess()) {
                    if (page == 0) {
                        mDataList.clear();
                        adapter.setShowNoMoreData(false);
                    }
                    FavCourses favCourses = (FavCourses) res.getObject();
                    mDataList.addAll(favCourses.getData());
                    addBottomInDataList();
                    if (mDataList.isEmpty()) {
                        showEmpty(refreshLayout);
                    }else {
                        showContent();
                    }
                    adapter.replaceAll(mDataList);
                    // 100 is treated as a full page: 40 results end load-more and show the
                    // no-more-data footer, while exactly 100 leave it open.
                    if (favCourses.getData().size() < 100) {
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                        adapter.setShowNoMoreData(true);
                    }
                    // page advances only after a successful load.
                    page++;
                }
            }
        });
    }

    @Override
    public void onClearClick() {
        // Clearing also disables refreshing, so a pull cannot reload results for the old key.
        mDataList.clear();
        showContent();
        adapter.replaceAll(mDataList);
        RefreshUtil.setEnable(refreshLayout, false);
    }

    @Override
    public void onSearchClick(String key) {
        mDataList.clear();
        this.key = key;
        RefreshUtil.setEnable(refreshLayout, true);
        refreshData();
    }

    // 只把最后一项标记为底部
    private void addBottomInDataList() {
        // Every item is rewritten, not just the newest one, because after a page is appended the
        // previous last item still carries the bottom flag; null entries are skipped.
        for (int i = 0; i < mDataList.size(); i++) {
            FavCourse favCourse = mDataList.get(i);
            if (favCourse != null) {
                favCourse.setBottom(i == (mDataList.size() - 1));
            }
        }
    }

}

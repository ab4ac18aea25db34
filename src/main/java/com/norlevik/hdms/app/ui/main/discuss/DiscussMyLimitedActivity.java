/*
 * Pages through the limited users returned by ApiManager.getLimitUsers into a list with
 * pull-to-refresh and load-more. page is the next page to request. refreshData resets it to 0, and
 * each successful load that returns a list appends the rows and advances it by one. A page shorter
 * than page_size ends load-more.
 */
package com.norlevik.hdms.app.ui.main.discuss;

import android.os.Bundle;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.discuss.adapter.DiscussMylimitedAdapter;
import com.norlevik.hdms.app.ui.main.discuss.model.LimitedUser;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DiscussMyLimitedActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private DiscussMylimitedAdapter adapter;
    private List<LimitedUser> data = new ArrayList<>();
    /**
     * Next page index to fetch. It starts at 0 and rises only after a load returns a non-null
     * list, so a failed request retries the same page.
     */
    private int page;
    /**
     * Page size sent to the server and the threshold used to detect the last page.
     */
    private int page_size = 20;

    @Override
    protected int getLayoutResource() {
        return R.layout.discuss_my_limited_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("管理禁言");
        initView();
    }

    @Override
    protected void initView() {
        refreshLayout = findViewById(R.id.discuss_my_limited_refresh_layout);
        listView = findViewById(R.id.discuss_my_limited_listview);
        addRefreshHeaderAndFooter(refreshLayout);
        adapter = new DiscussMylimitedAdapter(this,R.layout.discuss_my_limited_item_layout,data);
        listView.setAdapter(adapter);
        super.initView();
    }

    @Override
    protected void firstLoadData() {
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    public void refreshData() {
        // Resetting the page before delegating makes the next loadData replace the list instead of
        // appending to it.
        page = 0;
        super.refreshData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        ApiManager.getInstance().getLimitUsers(page, page_size, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                // Ends both the refresh and load-more animations whatever the result.
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                if (result.isSuccess()){
                    List<LimitedUser> result_data = (List<LimitedUser>) result.getObject();
                    if (result_data != null){
                        // The first page drops earlier rows and clears the no-more footer that a
                        // previous final page may have set.
                        if (page == 0){
                            data.clear();
                            adapter.setShowNoMoreData(false);
                        }
                        data.addAll(result_data);
                        addBottomInDataList();
                        // An empty result with no earlier rows shows the empty view instead of the
                        // list.
                        if (data.isEmpty()){
                            showEmpty(refreshLayout);
                        }else {
                            showContent();
                            adapter.replaceAll(data);
                        }
                        // Fewer rows than page_size means the server has no more. With 45 users,
                        // pages 0 and 1 return 20 each and page 2 returns 5, which ends load-more.
                        // With exactly 40, page 2 returns an empty list, which also ends it while
                        // the 40 rows stay shown.
                        if (result_data.size() < page_size){
                            RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                            adapter.setShowNoMoreData(true);
                        }
                        ++page;
                    }
                }
            }
        });
    }

    /**
     * Marks only the last user as the bottom row and re-marks the whole list on every load, since
     * each new page moves the end; null entries are skipped.
     */
    private void addBottomInDataList(){
        for(int i=0; i<data.size(); i++){
            LimitedUser limitedUser = data.get(i);
            if (limitedUser != null){
                if (i == data.size() - 1){
                    limitedUser.setBottom(true);
                }else {
                    limitedUser.setBottom(false);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

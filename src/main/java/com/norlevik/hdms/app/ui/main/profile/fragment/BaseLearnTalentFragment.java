/*
 * Shows a ranked list of TopShowItem entries that are fetched page by page from
 * ApiManager.getLearnTalentList for the key in mParam. initView builds the adapter over mDataList,
 * adds a 10dp spacer header and starts the first load. refreshData rewinds page to 0 before the
 * base refresh runs. Each successful response merges rows into mDataList, clearing it first for
 * page 0. It then renumbers ranks and first/last flags in dealData, hands the list to the adapter
 * and advances page. A page with fewer than 100 rows ends load-more.
 */
package com.norlevik.hdms.app.ui.main.profile.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.profile.adapter.LearnTalentAdapter;
import com.norlevik.hdms.app.ui.main.profile.model.TopShowItem;
import com.norlevik.hdms.app.ui.main.profile.model.TopShowPage;
import com.norlevik.hdms.app.util.NetworkUtils;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.norlevik.hdms.app.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BaseLearnTalentFragment extends BaseFragment {
    /**
     * Backs the adapter and grows across pages. It is cleared only when a page-0 response arrives.
     */
    protected List<TopShowItem> mDataList = new ArrayList<>();
    /**
     * Zero-based page index, sent to the server as a string. It advances only after a successful
     * response.
     */
    private int page = 0;
    protected ListView ptr;
    protected SmartRefreshLayout refreshLayout;
    protected LearnTalentAdapter adapter;
    protected String mParam;
    protected String mSatus;

    @Override
    protected void initView() {
        // ptr and refreshLayout are dereferenced here without a check, so a subclass must assign
        // them before initView runs.
        adapter = new LearnTalentAdapter(getActivity(),R.layout.learn_talent_item_layout,mDataList);
        ptr.setAdapter(adapter);
        addRefreshHeaderAndFooter(refreshLayout);
        // The blank 10dp header view adds top spacing. It also shifts ListView positions by one
        // relative to mDataList indices.
        View view = new View(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(10)));
        ptr.addHeaderView(view);
        firstLoadData();
    }

    @Override
    protected void firstLoadData() {
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Rewinding before the base refresh makes the next request ask for page 0, and the
        // response to page 0 clears the old rows.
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
        if (ptr == null) {
            return;
        }
        if (NetworkUtils.isNetWorkAvailable(getActivity())) {
            ApiManager.getInstance().getLearnTalentList(mParam, String.valueOf(page), new IFeedBack() {
                @Override
                public void feedBack(NetResult netResult) {
                    // Stops the refresh and load-more indicators on every response, whether it
                    // succeeded or failed.
                    RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                    if (netResult.isSuccess()) {
                        TopShowPage topShowPage = (TopShowPage)netResult.getObject();
                        if (page == 0) {
                            mDataList.clear();
                            adapter.setShowNoMoreData(false);
                        }
                        // The page's enable flag decides whether the adapter shows credits.
                        adapter.setmShowCredits(topShowPage.isEnable());
                        if (topShowPage.getData() != null) {
                            mDataList.addAll(topShowPage.getData());
                        }
                        dealData();
                        adapter.replaceAll(mDataList);
                        // Only successful pages advance the index, so a failed request asks for
                        // the same page again.
                        page++;
                        // For example, a page of 100 rows leaves load-more open, while a page of
                        // 37 rows marks no more data. A null data list leaves the state unchanged.
                        if (topShowPage.getData()!=null && topShowPage.getData().size()<100){
                            RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                            adapter.setShowNoMoreData(true);
                        }
                    } else {
                        ToastUtil.showNetErrorShortToast();
                    }
                }
            });

        } else {
            // With no network, no request is sent and page is untouched. The indicators are only
            // stopped.
            RefreshUtil.finishRefreshAndLoadMore(refreshLayout);

        }
    }

    /**
     * Ranks are 1-based across the whole accumulated list. For three rows, the ranks are 1, 2 and
     * 3, only index 0 is first and only index 2 is last. Middle rows have both flags cleared, so a
     * row that was last before another page arrived loses its last flag. A single row is both
     * first and last.
     */
    private void dealData() {
        for (int i = 0; i < mDataList.size(); i++) {
            TopShowItem topShowItem = mDataList.get(i);
            topShowItem.setRank(i+1);
            if (i == 0){
                topShowItem.setFirst(true);
            }
            if (i == mDataList.size() - 1){
                topShowItem.setLast(true);
            }
            if (i != 0 && i !=  mDataList.size() - 1){
                topShowItem.setFirst(false);
                topShowItem.setLast(false);
            }
        }
    }
}

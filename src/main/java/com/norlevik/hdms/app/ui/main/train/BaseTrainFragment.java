/*
 * Shows a paged, pull-to-refresh list of trainings fetched through the shared ApiManager and opens
 * a detail screen when a row is tapped. initView wires the adapter, click handling and spacer
 * views before the base initialisation runs. refreshData resets the page to zero; loadData then
 * requests that page with the status, open flag, status position and search key. The callback
 * merges results into mDataList, re-marks the first and last rows, copies the list into
 * originDataList and advances the page. search and resetOriginDataArray change the key and restart
 * loading.
 */
package com.norlevik.hdms.app.ui.main.train;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.Train;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.live.LiveDetailActivity;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainAdapter;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BaseTrainFragment extends BaseFragment {

    /**
     * The same flag is passed to the adapter, to the list request and to TrainDetailActivity, so
     * all three see one open/closed mode.
     */
    protected boolean isOpen;
    protected List<Train> mDataList = new ArrayList<>();//全部数据
    protected List<Train> originDataList = new ArrayList<>();
    /**
     * Zero-based page to request next. It is reset to 0 by refreshData and incremented after each
     * successful load; a response for page 0 replaces the list instead of appending to it.
     */
    protected int page;
    protected String status;
    protected int statusPosition;
    /**
     * 关键字
     */
    private String key;
    /**
     * These views are never assigned in this class, yet initView uses them directly, so they must
     * be set before initView runs.
     */
    protected SmartRefreshLayout refreshLayout;
    protected ListView ptr;
    protected TrainAdapter mAdapter;

    @Override
    protected void initView() {

        addRefreshHeaderAndFooter(refreshLayout);

        mAdapter = new TrainAdapter(getActivity(), R.layout.train_item_layout, mDataList, isOpen);
        ptr.setAdapter(mAdapter);

        ptr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The spacer header added below takes list position 0, so row positions are
                // shifted by one. With 3 items, positions 1 to 3 map to indices 0 to 2, and
                // position 4 (the footer) fails the size check because 3 <= 3.
                if (position < 1) {
                    return;
                }
                if (mDataList.size() <= position - 1) {
                    return;
                }

                Train train = mDataList.get(position - 1);

                if (train != null) {
                    // The type is compared case-insensitively. A LivePlan row opens the live
                    // detail screen with only its eid; any other type opens TrainDetailActivity
                    // with its name, eid, open flag and an enroll flag set to true.
                    if (train.getType().equalsIgnoreCase("LivePlan")) {
                        Intent intent = new Intent(getActivity(), LiveDetailActivity.class);//直播详情
                        intent.putExtra("Intent_LiveDetail_Eid", train.getEid());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), TrainDetailActivity.class);
                        intent.putExtra("Intent_TrainDetailActivity_name", train.getName());
                        intent.putExtra("Intent_TrainDetailActivity_eid", train.getEid());
                        intent.putExtra("Intent_TrainDetailActivity_open", isOpen);
                        intent.putExtra("Intent_TrainDetailActivity_toEnroll", true);
                        startActivity(intent);
                    }
                }
            }
        });

        // Separate spacer views are added as header and footer, giving 10dp of padding at each
        // end of the list.
        View headerView = new View(getContext());
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(10)));
        View footerView = new View(getContext());
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dp2px(10)));
        ptr.addHeaderView(headerView);
        ptr.addFooterView(footerView);

        super.initView();
    }

    @Override
    protected void firstLoadData() {
        super.firstLoadData();

        startProgressDialog();
    }

    @Override
    protected void refreshData() {
        // Resetting the page before delegating means a load after the refresh requests page 0, and
        // the callback treats that page as a replacement rather than an append.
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
        ApiManager.getInstance().getTrainList(page, status, isOpen, statusPosition, key, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {

                // Both indicators and the progress dialog are closed before the result is checked,
                // so success and failure alike end the loading state.
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                dismissProgressDialog();

                if (netResult.isSuccess()) {
                    showContent();
                    // A first page clears the old rows and hides the "no more data" footer, which
                    // a previous last page may have turned on.
                    if (page == 0) {
                        mDataList.clear();
                        mAdapter.setShowNoMoreData(false);
                    }

                    // The result object is cast directly to a list of Train, so the API call must
                    // return that type on success.
                    List<Train> trainList = (List<Train>) netResult.getObject();
                    mDataList.addAll(trainList);
                    //标记首项与末项，其余项清除标记

                    for (int i = 0; i < mDataList.size(); i++) {
                        Train train = mDataList.get(i);
                        if (i == 0) {
                            train.setFirst(true);
                        }
                        if (i == mDataList.size() - 1) {
                            train.setLast(true);
                        }
                        if (i != 0 && i != mDataList.size() - 1) {
                            train.setFirst(false);
                            train.setLast(false);
                        }
                    }
                    

                    // originDataList is refilled as a full copy after every successful load, so it
                    // matches mDataList at that moment.
                    originDataList.clear();
                    originDataList.addAll(mDataList);
                    page++;
                    // The secondary result object is unboxed as a boolean flag for more pages.
                    // When it is false, load-more is disabled and the adapter shows its end
                    // marker.
                    boolean hasMoreData = (boolean) netResult.getOtherObject();
                    if (!hasMoreData) {
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                        mAdapter.setShowNoMoreData(true);
                    }

                    // The empty check runs after the merge, so an empty page 0 shows the empty
                    // state. An empty later page leaves the existing rows visible.
                    if (mDataList.isEmpty()) {
                        showEmpty(refreshLayout);
                    } else {
                        showContent();
                        mAdapter.replaceAll(mDataList);
                    }
                } else {
                    // On failure, the page counter and list are left unchanged, so a retry
                    // requests the same page again.
                    showRetryView(ptr);
                }

            }
        });
    }

    /**
     * The key is stored before loading because loadData reads it for every request, including
     * later pages.
     */
    public void search(String key) {
        this.key = key;
        firstLoadData();
    }

    /**
     * Clears the key to an empty string rather than null, then reloads without a search filter.
     */
    public void resetOriginDataArray() {
        this.key = "";
        firstLoadData();
    }

}

/*
 * Shows a paged, pull-to-refresh list of live plans; tapping one opens LiveDetailActivity with
 * that plan's eid. onCreateView inflates the layout and sets the title, and onActivityCreated
 * calls initView to wire up the list before the base class's setup runs. The page field is shared
 * between refreshData, which resets it, and loadData, whose callback either replaces the list
 * (page 0) or appends to it, then advances the page.
 */
package com.norlevik.hdms.app.ui.main.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.livestreaming.Lives;
import com.norlevik.hdms.app.model.livestreaming.Plan;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.live.Adapter.LiveAdapter;
import com.norlevik.hdms.app.ui.main.live.LiveDetailActivity;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends BaseFragment {

    private View rootView;
    private SmartRefreshLayout refreshLayout;

    private List<Plan> dataArray = new ArrayList<>();
    private LiveAdapter adapter;
    /**
     * Index of the next page to request: refreshData resets it to 0, and it grows by one after
     * each successful response.
     */
    private int page = 0;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.live_layout, null);
        Toolbar cobo_toolbar = (Toolbar) rootView.findViewById(R.id.cobo_toolbar);
        setFragmentTitle("直播", cobo_toolbar);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.live_listview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.live_refresh_layout);
        addRefreshHeaderAndFooter(refreshLayout);
        adapter = new LiveAdapter(getmActivity(), R.layout.live_item_layout, dataArray);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight onto dataArray, because the adapter displays this
                // same list.
                Plan plan = dataArray.get(position);
                if (plan != null) {
                    Intent intent = new Intent(getmActivity(), LiveDetailActivity.class);
                    intent.putExtra("Intent_LiveDetail_Eid",plan.getEid());
                    startActivity(intent);
                }
            }
        });

        super.initView();
    }

    @Override
    protected void firstLoadData() {
        // The dialog opened here is closed in loadData's callback, whether the request succeeds or
        // fails.
        startProgressDialog("请稍后...", false);
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Resetting before the base refresh makes the next request fetch page 0, so its callback
        // clears the old items.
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
        ApiManager.getInstance().getLiveList(page, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // Both the dialog and the refresh animation are ended before the result is
                // checked, so a failed request does not leave them running.
                dismissProgressDialog();
                RefreshUtil.finishRefresh(refreshLayout);
                if (netResult.isSuccess()) {
                    // A page-0 result starts a fresh list and clears the no-more-data footer; any
                    // later page is appended.
                    if (page == 0) {
                        dataArray.clear();
                        adapter.setShowNoMoreData(false);
                    }
                    Lives lives = (Lives) netResult.getObject();
                    // getPlans may be null; items are appended only when a list is present.
                    if (lives.getPlans() != null) {
                        dataArray.addAll(lives.getPlans());
                    }
                    // The bottom flags are recomputed after appending, so only the new last item
                    // stays marked.
                    addBottomInDataList();
                    if (dataArray.isEmpty()) {
                        showEmpty(refreshLayout);
                    } else {
                        showContent();
                        adapter.replaceAll(dataArray);
                    }
                    // A page of fewer than 100 plans is treated as the last page. For example, 37
                    // items ends loading, while exactly 100 allows another request. A null plan
                    // list skips this step.
                    if (lives.getPlans() != null && lives.getPlans().size() < 100) {
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                        adapter.setShowNoMoreData(true);
                    }
                    // The page advances only on success, so a failed load retries the same page
                    // next time.
                    page++;
                } else {
                    // ERROR_CODE results show the server's message; every other failure shows the
                    // generic network-error toast.
                    if (netResult.getStatusCode() == NetResult.ERROR_CODE) {
                        ToastUtil.showShortToast(netResult.getErrorMessage());
                    } else {
                        ToastUtil.showNetErrorShortToast();
                    }
                }
            }
        });
    }

    /**
     * Sets each non-null plan's bottom flag to whether it is the last element. With three items,
     * indices 0 and 1 get false and index 2 gets true; after an append, the old last item is reset
     * to false.
     */
    private void addBottomInDataList() {
        for (int i = 0; i < dataArray.size(); i++) {
            Plan plan = dataArray.get(i);
            if (plan != null) {
                plan.setBottom(i == dataArray.size() - 1);
            }
        }
    }

}

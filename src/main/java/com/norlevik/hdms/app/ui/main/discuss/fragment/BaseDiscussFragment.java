/*
 * Base list fragment for forum threads that pages through the server list and opens a thread's
 * detail screen on tap. Each resume shows the progress dialog and goes through firstLoadData.
 * refreshData sets page back to 0 so the next response replaces the list, while later responses
 * append to it. param, orderby and type are sent with every request and are protected so
 * subclasses can set them. mDataList is shared with the adapter and is what item clicks index
 * into.
 */
package com.norlevik.hdms.app.ui.main.discuss.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Discuss;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.discuss.DiscussThreadDetailActivity;
import com.norlevik.hdms.app.ui.main.discuss.adapter.DiscussAdapter;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BaseDiscussFragment extends BaseFragment {
    protected ListView ptr;
    protected SmartRefreshLayout refreshLayout;
    protected int page;
    protected String param;
    protected String orderby;
    protected String type;
    /**
     * The same list instance is handed to the adapter, so click positions index it directly.
     */
    protected List<Discuss> mDataList;
    protected DiscussAdapter mAdapter;

    public BaseDiscussFragment() {
        mDataList = new ArrayList<>();
    }



    @Override
    protected void initView() {
        // Default ordering; loadData sends whatever orderby holds when each request is made.
        orderby = "creationdesc";
        addRefreshHeaderAndFooter(refreshLayout);
        ptr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Discuss discuss = mDataList.get(position);
                if (discuss != null) {
                    Intent intent = new Intent(getActivity(), DiscussThreadDetailActivity.class);
                    intent.putExtra("Intent_DiscussThreadDetailActivity_Eid", discuss.getEid());
                    startActivity(intent);
                }
            }
        });

        mAdapter = new DiscussAdapter(getActivity(), R.layout.discuss_item_layout, mDataList);
        ptr.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, not only the first, so returning to the screen reloads with the
        // progress dialog shown.
        firstLoadData();
    }

    @Override
    protected void firstLoadData() {
        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        // Resetting page makes the next response clear mDataList and hide the no-more marker
        // before adding rows.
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
        // Null filter fields become empty strings, so these three are never sent as null.
        if (param == null) {
            param = "";
        }
        if (orderby == null) {
            orderby = "";
        }
        if (type == null) {
            type = "";
        }

        ApiManager.getInstance().getDiscussList(page, param, orderby, type, "", new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                if (netResult.isSuccess()) {
                    showContent();
                    // Page 0 means a fresh load, so old rows are dropped; the adapter is also
                    // created here if initView has not built it yet.
                    if (page == 0) {
                        mDataList.clear();
                        if (mAdapter == null) {
                            mAdapter = new DiscussAdapter(getActivity(), R.layout.discuss_item_layout, mDataList);
                        }
                        mAdapter.setShowNoMoreData(false);
                    }

                    // A null array adds nothing.
                    List<Discuss> array = (List<Discuss>) netResult.getObject();
                    if (array != null) {
                        mDataList.addAll(array);
                    }
                    // Runs after every append so only the current last row carries the bottom
                    // flag; for example, 30 rows followed by 12 more leaves index 41 flagged and
                    // clears index 29.
                    addBottomInDataList();
                    // fewer than a full page (30) means there is nothing more to load
                    if (array != null && array.size() < 30) {
                        RefreshUtil.finishLoadMoreWithNoMoreData(refreshLayout);
                        mAdapter.setShowNoMoreData(true);
                    }

                    if (mDataList.isEmpty()) {
                        showEmpty(refreshLayout);
                    } else {
                        showContent();
                        mAdapter.replaceAll(mDataList);
                    }

                    // Incremented only on success, so after a failed request the next load asks
                    // for the same page again.
                    page++;
                } else {
                    ToastUtil.showShortToast(R.string.net_error);
                    showRetryView(ptr);
                }
            }
        });
    }

    /**
     * Sets the bottom flag on the final element only and clears it on all others; null entries are
     * skipped.
     */
    private void addBottomInDataList() {
        for (int i = 0; i < mDataList.size(); i++) {
            Discuss discuss = mDataList.get(i);
            if (discuss != null) {
                discuss.setBottom(i == mDataList.size() - 1);
            }
        }
    }

}

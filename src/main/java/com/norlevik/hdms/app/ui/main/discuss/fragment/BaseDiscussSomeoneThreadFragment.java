/*
 * Base fragment listing the threads one person has posted, loaded in a single request with no
 * paging, and reporting that person's summary counts to an optional listener. Resume triggers a
 * load only while the list is empty. Each successful response clears mDataList and refills it,
 * then passes the summary carried in the result's other object to onSomeoneSummaryLinster. Tapping
 * a row opens the thread detail screen with that thread's id.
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
import com.norlevik.hdms.app.ui.main.discuss.model.DiscussSomeoneSummary;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.norlevik.hdms.app.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BaseDiscussSomeoneThreadFragment extends BaseFragment {
    protected ListView ptr;
    protected SmartRefreshLayout refreshLayout;
    /**
     * Person whose threads are requested and the filter sent with them; both are read each time a
     * request is made.
     */
    protected String someoneEid;
    protected String filter;

    protected List<Discuss> mDataList;
    protected DiscussAdapter mAdapter;

    protected BaseDiscussSomeoneThreadFragment.OnSomeoneSummaryLinster onSomeoneSummaryLinster;


    public BaseDiscussSomeoneThreadFragment() {
        mDataList = new ArrayList<>();
    }



    @Override
    protected void initView() {
        // Only a pull-down header is added, since every load returns the whole list and there is
        // no page to advance.
        addRefreshHeader(refreshLayout);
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
        firstLoadData();
    }

    @Override
    protected void firstLoadData() {
        // Skips loading once rows exist, so resuming the screen keeps the current list instead of
        // fetching again.
        if (mDataList.size() <= 0) {
            startProgressDialog();
            super.firstLoadData();
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

    @Override
    protected void loadMoreData() {
        super.loadMoreData();
    }

    @Override
    protected void loadData() {
        super.loadData();

        // The section argument is fixed to this person's threads, and the third argument is always
        // empty.
        ApiManager.getInstance().getSomeoneDiscussInfoList(someoneEid, "myThreads", "", filter, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                dismissProgressDialog();
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                if (checkNetWork(netResult)) {
                    showContent();
                    // Cleared before adding, so each response replaces the list rather than
                    // appending to it.
                    mDataList.clear();

                    List<Discuss> eArray = (List<Discuss>) netResult.getObject();
                    mDataList.addAll(eArray);

                    if (mDataList.isEmpty()) {
                        showEmpty(refreshLayout);
                    } else {
                        showContent();
                        mAdapter.replaceAll(mDataList);
                    }
                    // Summary counts travel in the result's other object; nothing is reported when
                    // that is null or no listener is set.
                    DiscussSomeoneSummary dicsussSummary = (DiscussSomeoneSummary) netResult.getOtherObject();
                    if (dicsussSummary != null) {
                        if (onSomeoneSummaryLinster != null) {
                            onSomeoneSummaryLinster.onSomeoneSummary(dicsussSummary);
                        }
                    }

                } else {
                    ToastUtil.showShortToast(R.string.net_error);
                    showRetryView(ptr);
                }
            }
        });
    }

    /**
     * Set by a host on onSomeoneSummaryLinster to receive the person's summary after each
     * successful load that carries one.
     */
    public interface OnSomeoneSummaryLinster {
        void onSomeoneSummary(DiscussSomeoneSummary discussSomeoneSummary);
    }

}

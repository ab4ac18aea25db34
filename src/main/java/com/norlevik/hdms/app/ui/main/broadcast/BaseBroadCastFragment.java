/*
 * Shows a pull-to-refresh list of broadcasts, loaded page by page from ApiManager using the page
 * and status fields that subclasses set. Pulling down resets page to 0 and reloads, while pulling
 * up asks for the next page. Each successful reply fills the shared mDataList, which the adapter
 * renders. The reply then advances page and decides whether pull-up stays enabled. Tapping a row
 * marks that broadcast read, stores it, redraws the list and opens its detail screen.
 */
package com.norlevik.hdms.app.ui.main.broadcast;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.BroadCastDaoImpl;
import com.norlevik.hdms.app.model.BroadCast;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.broadcast.adapter.BroadCastAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class BaseBroadCastFragment extends BaseFragment {

    protected PullToRefreshListView ptr;
    protected List<BroadCast> mDataList = new ArrayList<BroadCast>();
    protected BroadCastAdapter mAdapter;

    protected String status;
    protected int page;

    @Override
    protected void initView() {
        // OnRefreshListener2 gives pull-down and pull-up separate handlers.
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                page = 0;
                // Mode is narrowed to start-only until the reply decides whether more pages exist.
                ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载更多
                refreshData();
            }
        });

        mAdapter = new BroadCastAdapter(getActivity(),R.layout.message_item_layout,mDataList);
        ptr.getRefreshableView().setAdapter(mAdapter);
        ptr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is treated as a non-data header row, so list position n maps to
                // mDataList index n-1; tapping position 3 opens item 2.
                if(position > 0) {
                    BroadCast broadcast = mDataList.get(position - 1);
                    broadcast.setRead(true);

                    BroadCastDaoImpl.getInstance().update(broadcast);
                    // Redraws the list so the tapped row switches to the read color at once.
                    mAdapter.replaceAll(mDataList);


                    Intent intent = new Intent(getActivity(), BroadCastContentActivity.class);
                    intent.putExtra(BroadCastContentActivity.Intent_BroadCastContentActivity_id,broadcast.getEid());
                    intent.putExtra(BroadCastContentActivity.Intent_BroadCastContentActivity_name,broadcast.getName());
                    startActivity(intent);
                }
            }
        });
        super.initView();

    }

    @Override
    protected void refreshData() {
        super.refreshData();
        ApiManager.getInstance().getBroadCastList(page, status, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // Runs before the success check, so the refresh indicator stops on failure too.
                ptr.onRefreshComplete();
                if(netResult.isSuccess()) {
                    // For page 0 and for the "read" and "unread" statuses the list is replaced;
                    // for any other status, later pages are appended to the earlier ones.
                    if(page == 0 || status.equalsIgnoreCase("read") || status.equalsIgnoreCase("unread")) {
                        mDataList.clear();
                    }
                    List<BroadCast> list = (List<BroadCast>) netResult.getObject();
                    mDataList.addAll(list);
                    mAdapter.replaceAll(mDataList);

                    // An empty page leaves pull-up disabled: a reply of zero items sets start-only
                    // mode, while a non-empty reply allows both directions.
                    page++;
                    if(list.isEmpty())
                        ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    else
                        ptr.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        });
    }
}

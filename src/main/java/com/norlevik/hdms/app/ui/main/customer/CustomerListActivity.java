/*
 * Shows the user's service tickets in a pull-to-refresh list, paged from 0. refreshData resets the
 * page to 0 and loadMoreData advances it; both go through loadData. Its callback appends to
 * dataList, clearing the list first on page 0, and pushes it into the adapter. A failed load
 * beyond page 0 steps the counter back, so the next load-more asks for the same page again.
 */
package com.norlevik.hdms.app.ui.main.customer;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Service;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问题: the user's customer-service tickets, a page at a time.
 */
public class CustomerListActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private QuickAdapter<Service> mAdapter;
    private List<Service> dataList = new ArrayList<>();
    /**
     * Zero-based page last requested; it is changed before the request is sent and rolled back if
     * a later page fails.
     */
    private int page = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.customer_list_layout;
    }

    @Override
    protected void bindView() {
        refreshLayout = findViewById(R.id.customer_list_refresh_layout);
        listView = findViewById(R.id.customer_list_listview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的问题");
        mAdapter = new QuickAdapter<Service>(this, R.layout.customer_list_item_layout, dataList) {
            @Override
            protected void convert(BaseAdapterHelper helper, Service item) {
                // the ticket is read by its JSON names, as the server sends them
                JSONObject object = (JSONObject) JSON.toJSON(item);
                helper.setText(R.id.customer_list_item_des_textview, object.getString("description"));
                helper.setText(R.id.customer_list_item_time_textview, object.getString("create_time"));
            }
        };
        listView.setAdapter(mAdapter);
        addRefreshHeaderAndFooter(refreshLayout);
        refreshData();
    }

    @Override
    protected void refreshData() {
        page = 0;
        loadData();
    }

    @Override
    protected void loadMoreData() {
        page++;
        loadData();
    }

    @Override
    protected void loadData() {
        ApiManager.getInstance().getServiceList(page, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // Stops both the refresh and the load-more spinner whatever the outcome, so a
                // failure does not leave the layout stuck.
                RefreshUtil.finishRefreshAndLoadMore(refreshLayout);
                if (netResult.isSuccess()) {
                    // Page 0 replaces the list and later pages append to it. Example: page 0
                    // returns 10 tickets and page 1 returns 5, so the list holds 15.
                    if (page == 0) {
                        dataList.clear();
                    }
                    // Unchecked cast: on success getObject must hold a List of Service.
                    dataList.addAll((List<Service>) netResult.getObject());
                    mAdapter.replaceAll(dataList);
                    // The empty view shows only when the whole list is empty, so an empty later
                    // page keeps the rows already shown.
                    if (dataList.isEmpty()) {
                        showEmpty(refreshLayout);
                    } else {
                        showContent();
                    }
                } else if (page > 0) {
                    page--;
                }
            }
        });
    }
}

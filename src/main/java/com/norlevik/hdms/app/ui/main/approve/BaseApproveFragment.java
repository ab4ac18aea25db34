package com.norlevik.hdms.app.ui.main.approve;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.approve.Approval;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.approval.GetApprovalListRequest;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.approve.adapter.ApproveAdapter;
import com.norlevik.hdms.app.util.RefreshUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Base list of approvals; subclasses set filter and param before initView, and both go to the list
 * request and the adapter.
 */
public class BaseApproveFragment extends BaseFragment {

    protected ListView ptr;
    protected SmartRefreshLayout refreshLayout;
    protected ApproveAdapter mAdapter;
    protected List<Approval> mDataList = new ArrayList<Approval>();

    protected String filter;
    protected String param;

    @Override
    protected void initView() {
        addRefreshHeader(refreshLayout);

        ptr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Approval approval = mDataList.get(position);
                if (approval != null) {
                    Intent intent = new Intent(getActivity(), ApproveDetailActivity.class);
                    intent.putExtra("Intent_ApproveDetailActivity_EID", approval.getEid());
                    intent.putExtra("Intent_ApproveDetailActivity_name", approval.getTitle());
                    // Assumes param is non-null; "requesting" lists also pass the class name to
                    // the detail screen.
                    if(param.equalsIgnoreCase("requesting")){
                        intent.putExtra("Intent_ApproveDetailActivity_param", "requesting");
                        intent.putExtra("Intent_ApproveDetailActivity_class_name", approval.getClass_name());
                    }
                    startActivity(intent);
                }
            }
        });

        mAdapter = new ApproveAdapter(getActivity(), R.layout.approve_item_layout, mDataList, filter);
        ptr.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so the list reflects actions taken on the detail screens.
        firstLoadData();
    }

    @Override
    protected void firstLoadData() {
        // Shown before the base load runs; it is dismissed in the list response callback.
        startProgressDialog("",false);
        super.firstLoadData();
    }

    @Override
    protected void refreshData() {
        super.refreshData();

    }

    @Override
    protected void loadData() {
        super.loadData();
        // Always asks for page "0", so the list is loaded again in full each time and never paged.
        GetApprovalListRequest request = new GetApprovalListRequest(param, filter, "0");
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
                    public void run() {
                        dismissProgressDialog();
                        // Ends the pull-to-refresh animation whatever the result.
                        RefreshUtil.finishRefresh(refreshLayout);

                        if (netResult.isSuccess()) {

                            showContent();

                            // Cleared before parsing, so a parse failure leaves the list empty
                            // without an empty-state view.
                            mDataList.clear();
                            try {
                                // Expects the response object to be JSON with a "data" array of
                                // approvals.
                                List<Approval> arr = JSON.parseArray(new JSONObject(netResult.getObject().toString()).getJSONArray("data").toString(), Approval.class);
                                mDataList.addAll(arr);

                                if (mDataList.isEmpty()) {
                                    showEmpty(refreshLayout);
                                }else {
                                    showContent();

                                    // When the list comes back empty the adapter is not given the
                                    // cleared list.
                                    mAdapter.replaceAll(mDataList);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                mAdapter.replaceAll(mDataList);
                            }
                        } else {
                            if (ptr != null) {
                                showRetryView(refreshLayout);
                            }
                        }
                    }
                });

            }
        }));
    }

}

/*
 * A BaseApproveFragment that provides only its view. newInstance assigns the inherited param and
 * filter fields. onCreateView inflates the shared list layout and holds its ListView and
 * SmartRefreshLayout in inherited fields. initView runs after the activity is created.
 */
package com.norlevik.hdms.app.ui.main.approve;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 退回: the approvals of one filter, listed by BaseApproveFragment.
 */
public class ApproveRejectFragment extends BaseApproveFragment {

    public static ApproveRejectFragment newInstance(String param, String filter) {
        ApproveRejectFragment fragment = new ApproveRejectFragment();
        fragment.param = param;
        fragment.filter = filter;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.approve_list_layout, null);
        ptr = (ListView) rootView.findViewById(R.id.approve_list_listview);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.approve_list_refresh_layout);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the inherited ptr and refreshLayout already point at the
        // inflated views.
        initView();
    }
}

package com.norlevik.hdms.app.ui.main.profile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 历史: the reports with status "finished", listed by BaseMulReportsFragment; the count goes to the
 * listener.
 */
public class AllMulReportsFragment extends BaseMulReportsFragment {

    public static AllMulReportsFragment newInstance(String param, MulReportsNumCountListen listen) {
        AllMulReportsFragment fragment = new AllMulReportsFragment();
        fragment.mParam = param;
        fragment.mSatus = "finished";
        fragment.mListen = listen;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mul_report_list_layout, null);
        ptr = (ListView) rootView.findViewById(R.id.mul_report_list_listview);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.mul_report_list_refresh_layout);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }
}

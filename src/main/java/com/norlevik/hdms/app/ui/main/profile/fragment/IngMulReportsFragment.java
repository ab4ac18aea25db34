package com.norlevik.hdms.app.ui.main.profile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 进行中: the reports with status "process", listed by BaseMulReportsFragment; the count goes to the
 * listener.
 */
public class IngMulReportsFragment extends BaseMulReportsFragment {

    public static IngMulReportsFragment newInstance(String param, MulReportsNumCountListen listen) {
        IngMulReportsFragment fragment = new IngMulReportsFragment();
        fragment.mParam = param;
        fragment.mSatus = "process";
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

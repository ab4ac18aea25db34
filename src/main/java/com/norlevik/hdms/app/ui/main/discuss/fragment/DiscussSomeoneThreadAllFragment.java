package com.norlevik.hdms.app.ui.main.discuss.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * All threads of one person. The typed tabs extend it with their filter; the views are looked up
 * in this fragment's own view, since the pager holds several copies of the layout.
 */
public class DiscussSomeoneThreadAllFragment extends BaseDiscussSomeoneThreadFragment {

    /**
     * Only this tab reports the person's summary, to the given listener.
     */
    public static DiscussSomeoneThreadAllFragment newInstance(String someoneEid, OnSomeoneSummaryLinster linster) {
        DiscussSomeoneThreadAllFragment fragment = new DiscussSomeoneThreadAllFragment();
        fragment.someoneEid = someoneEid;
        fragment.onSomeoneSummaryLinster = linster;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.discuss_someone_thread_list_layout, container, false);
        ptr = (ListView) view.findViewById(R.id.discuss_someone_thread_listview);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.discuss_someone_thread_refresh_layout);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }
}

/*
 * Shows the "all" category of global search: a ListView of result groups drawn by GSAllAdapter
 * over the shared dataArray. onCreateView binds the list and refresh layout. onActivityCreated
 * then falls back to the host activity as the show-all listener when none was passed, and builds
 * the adapter. setKey forwards the key to the adapter, so the adapter must exist first. Only the
 * refresh header is added because the base class treats the "all" response as a single page.
 */
package com.norlevik.hdms.app.ui.main.globalSearch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.globalSearch.adapter.GSAllAdapter;
import com.norlevik.hdms.app.ui.main.home.widget.HomeHeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GSAllFragment extends BaseGSFragment {

    private GSAllAdapter mAdapter;
    private HomeHeaderView.OnShowAllListener onShowAllListener;

    public GSAllFragment() {
    }

    /**
     * The listener is not stored in arguments. A recreated fragment gets it from the activity in
     * onActivityCreated instead.
     */
    public GSAllFragment(String type,
                         HomeHeaderView.OnShowAllListener onShowAllListener) {
        super(type);
        this.onShowAllListener = onShowAllListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.gs_all_layout,container,false);

        ptr = (ListView) view.findViewById(R.id.gs_all_listview);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.gs_all_refresh_layout);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (onShowAllListener == null && getActivity() instanceof HomeHeaderView.OnShowAllListener) {
            onShowAllListener = (HomeHeaderView.OnShowAllListener) getActivity();
        }
        // Called here because the views exist and the base class has restored type.
        initView();
    }

    @Override
    protected void initView() {
        addRefreshHeader(refreshLayout);

        mAdapter = new GSAllAdapter(this,getContext(),dataArray,onShowAllListener);
        ptr.setAdapter(mAdapter);
    }

    @Override
    protected void firstLoadData() {

        startProgressDialog();
        super.firstLoadData();
    }

    @Override
    public void setKey(String key) {
        // The adapter receives the key before the base class clears the list.
        mAdapter.setKey(key);
        super.setKey(key);
    }

    @Override
    protected void reloadListView() {
        // A notify is enough because the adapter holds the same dataArray instance.
        mAdapter.notifyDataSetChanged();
    }
}

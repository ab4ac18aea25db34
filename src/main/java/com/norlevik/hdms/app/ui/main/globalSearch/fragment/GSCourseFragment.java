package com.norlevik.hdms.app.ui.main.globalSearch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.center.adapter.CenterAdapter;
import com.norlevik.hdms.app.model.store.Course;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Course search results of the global search, one page at a time; a tap opens the hit.
 */
public class GSCourseFragment extends BaseGSFragment {

    private CenterAdapter mAdapter;
    private View view;

    public GSCourseFragment() {
    }

    public GSCourseFragment(String type) {
        super(type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The pager asks again for the view when the page comes back in range: the first one is
        // kept, since the empty view of an earlier search was put around its list.
        if (view == null) {
            view = inflater.inflate(R.layout.gs_list_layout, container, false);
            ptr = (ListView) view.findViewById(R.id.gs_list_listview);
            refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.gs_list_refresh_layout);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        mAdapter = new CenterAdapter(getContext(), R.layout.center_item_layout, dataArray);
        ptr.setAdapter(mAdapter);
        ptr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                didSelectedCourse((Course) dataArray.get(position));
            }
        });
    }

    @Override
    protected void reloadListView() {
        mAdapter.setSearchKey(key);
        mAdapter.replaceAll(dataArray);
    }
}

/*
 * Training-document tab that sets type 2 and leaves listing to BaseTrainEdocFragment. It binds no
 * views in onCreateView. Instead, initView looks up the ListView and refresh layout before
 * delegating to the base initView.
 */
package com.norlevik.hdms.app.ui.main.trainEdoc.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 培训文档「管理员相关」 tab: the training files of type 2.
 */
public class ManagerFragment extends BaseTrainEdocFragment {

    public static ManagerFragment newInstance(int index) {
        ManagerFragment fragment = new ManagerFragment();
        fragment.index = index;
        // Type 2 selects this tab's files; the sibling tabs use 1, 3 and 4.
        fragment.type = 2;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.train_edoc_list_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        // Both views are assigned before super.initView is called, so they are in place when the
        // base setup runs.
        ptr = (ListView) findViewById(R.id.train_edoc_list_listview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.train_edoc_list_refresh_layout);
        super.initView();
    }
}

/*
 * Lists tasks in the "valid" list layout, as a subclass of BaseMyTaskFFragment. newInstance sets
 * status and isSearch directly on the new instance. When the activity is created, initView assigns
 * the list, refresh and empty-view widgets, then calls super.initView, and it loads data right
 * away only when not in search mode.
 */
package com.norlevik.hdms.app.ui.main.task;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyValidTaskFFragment extends BaseMyTaskFFragment {

    public static MyValidTaskFFragment newInstance(String status, boolean isSearch) {
        MyValidTaskFFragment fragment = new MyValidTaskFFragment();
        fragment.status = status;
        fragment.isSearch = isSearch;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_valid_task_list_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        ptr = (ListView) findViewById(R.id.my_task_valid_listview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.my_task_valid_refresh_layout);
        emptyView = (LinearLayout) findViewById(R.id.my_task_valid_emptyview);
        emptyViewTips = (TextView) findViewById(R.id.my_task_valid_emptyview_tips);
        emptyViewCourseSelectionBtn = (TextView) findViewById(R.id.my_task_valid_emptyview_course_selection_btn);
        // Empty-view code 1, the same code the "valid" choice sets in the status sheets.
        emptyViewType = 1;
        // The widgets are assigned first so they are already set when super.initView runs.
        super.initView();
        // In search mode nothing loads until a search is submitted.
        if (!isSearch) {
            firstLoadData();
        }
    }
}

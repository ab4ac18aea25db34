/*
 * Shows my task list, binding the views of its own layout into the list, refresh and empty-view
 * fields of BaseMyTaskFFragment before the base initView runs.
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

public class MyTaskFFragment extends BaseMyTaskFFragment {

    /**
     * Status and the search flag are written straight into the new instance's inherited fields.
     */
    public static MyTaskFFragment newInstance(String status, boolean isSearch) {
        MyTaskFFragment frag = new MyTaskFFragment();
        frag.status = status;
        frag.isSearch = isSearch;
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_task_list_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Unlike the all-courses fragment, emptyViewType is not set here; the first load starts only
     * when not searching.
     */
    protected void initView(){
        ptr = (ListView) findViewById(R.id.my_task_list_listview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.my_task_list_refresh_layout);
        emptyView = (LinearLayout) findViewById(R.id.my_task_list_emptyview);
        emptyViewTips = (TextView) findViewById(R.id.my_task_list_emptyview_tips);
        emptyViewCourseSelectionBtn = (TextView) findViewById(R.id.my_task_list_emptyview_course_selection_btn);
        super.initView();
        if (!isSearch){
            firstLoadData();
        }
    }
}

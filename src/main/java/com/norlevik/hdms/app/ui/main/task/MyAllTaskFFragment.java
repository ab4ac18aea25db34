/*
 * Shows the full course list for my tasks, binding the views of its own layout into the list,
 * refresh and empty-view fields inherited from BaseMyTaskFFragment.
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

/**
 * 我的任务的所有课程表
 */
public class MyAllTaskFFragment extends BaseMyTaskFFragment {
    /**
     * Status and the search flag are written straight into the new instance's inherited fields.
     */
    public static MyAllTaskFFragment newInstance(String status, boolean isSearch) {
        MyAllTaskFFragment frag = new MyAllTaskFFragment();
        frag.status = status;
        frag.isSearch = isSearch;
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against
        // container.
        return inflater.inflate(R.layout.my_all_task_list_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * The inherited view fields and emptyViewType 2 are filled in before super.initView is called.
     * In search mode no initial load is started here.
     */
    protected void initView(){
        ptr = (ListView) findViewById(R.id.my_task_all_listview);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.my_task_all_refresh_layout);
        emptyView = (LinearLayout) findViewById(R.id.my_task_all_emptyview);
        emptyViewTips = (TextView) findViewById(R.id.my_task_all_emptyview_tips);
        emptyViewCourseSelectionBtn = (TextView) findViewById(R.id.my_task_all_emptyview_course_selection_btn);
        emptyViewType = 2;

        super.initView();
        if (!isSearch){
            firstLoadData();
        }
    }
}

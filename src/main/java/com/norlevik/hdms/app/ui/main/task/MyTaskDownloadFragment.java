/*
 * Lists the courses saved for offline use, read from OfflineCourseDaoImpl, in a pull-to-refresh
 * list; tapping a row opens CourseDetailActivity for that course. The whole list is reloaded on
 * resume, on a pull, and when an EventBus success or failure event of type 1 arrives.
 */
package com.norlevik.hdms.app.ui.main.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.OfflineCourseDaoImpl;
import com.norlevik.hdms.app.model.course.OfflineCourse;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.course.CourseDetailActivity;
import com.norlevik.hdms.app.ui.main.task.adapter.MyTaskDownloadAdapter;
import com.norlevik.hdms.app.util.downloadmanager.FailEvent;
import com.norlevik.hdms.app.util.downloadmanager.OnResultInterface;
import com.norlevik.hdms.app.util.downloadmanager.PauseEvent;
import com.norlevik.hdms.app.util.downloadmanager.ProgressEvent;
import com.norlevik.hdms.app.util.downloadmanager.SuccessEvent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的下载
 */
public class MyTaskDownloadFragment extends BaseFragment implements OnResultInterface {

    protected PullToRefreshListView ptr;// Pull To Refresh
    protected MyTaskDownloadAdapter mTaskAdapter;
    /**
     * The adapter gets this same list when it is created; refreshData rebuilds it in place.
     */
    protected List<OfflineCourse> mDataList = new ArrayList<>();

    public static MyTaskDownloadFragment newInstance() {
        return new MyTaskDownloadFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.my_download_task_list_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }


    protected void initView() {
        ptr = (PullToRefreshListView) findViewById(R.id.my_download_task_listview);
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each pull resets the mode to start-only before reloading.
                ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                refreshData();
            }
        });

        mTaskAdapter = new MyTaskDownloadAdapter(getActivity(), R.layout.my_download_task_item_layout, mDataList);
        ptr.getRefreshableView().setAdapter(mTaskAdapter);

        //选中item
        ptr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of mDataList, so position 0 is ignored and position
                // 3 opens element 2.
                if (position > 0) {
                    OfflineCourse model = mDataList.get(position - 1);
                    Intent intent = new Intent(getmActivity(), CourseDetailActivity.class);
                    intent.putExtra("Intent_CourseDetailActivity_RosterId", model.getEid());
                    intent.putExtra("Intent_CourseDetailActivity_Type", 3); //离线下载
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Replaces the contents with every stored course and then ends the pull indicator. initView
     * must have run first, because ptr and mTaskAdapter are used here.
     */
    protected void refreshData(){
        super.refreshData();

        mDataList.clear();
        mDataList.addAll(OfflineCourseDaoImpl.getInstance().queryForAll(OfflineCourse.class));
        mTaskAdapter.replaceAll(mDataList);
        ptr.onRefreshComplete();

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }


    @Subscribe
    @Override
    public void onFailure(FailEvent failEvent) {
        // Only type-1 failures and successes cause a reload; other types are ignored.
        if (failEvent.getType() == 1) {
            refreshData();
        }
    }

    /**
     * Progress events are received but leave the list unchanged.
     */
    @Subscribe
    @Override
    public void onProgress(ProgressEvent progressEvent) {

    }

    @Override
    public void onPauseDownService(PauseEvent pauseEvent) {

    }

    @Subscribe
    @Override
    public void onSuccess(SuccessEvent successEvent) {
        if (successEvent.getType() == 1) {
            refreshData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so the event handlers run only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


}

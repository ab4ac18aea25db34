/*
 * Turns the monitors of a training plan into TrainStudent rows and lists them in a pull-to-refresh
 * list view. initView converts the monitors already held in trainDetail before building the
 * adapter, so the first display needs no request. A pull fetches the plan again by eid; when an
 * answer arrives, the parsed detail replaces trainDetail, and on the main thread the list is
 * rebuilt from its monitors and handed to the adapter, with the empty view shown when there are
 * none. dataArray is the single list shared by the converter and the adapter.
 */
package com.norlevik.hdms.app.ui.main.train.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.DiscussMonitor;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.model.train.TrainStudent;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.ViewAppliedTrainRequest;
import com.norlevik.hdms.app.ui.BaseFragment;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainStudentAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lists the plan's monitors by showing them as student rows; trainDetail comes from newInstance
 * and is kept in the arguments, so a fragment recreated by the system reads it back from there.
 */
public class TrainMonitorListFragment extends BaseFragment {

    private PullToRefreshListView trainMonitorListview;
    private TrainDetail trainDetail;
    private TrainStudentAdapter mAdapter;
    /**
     * Filled only by monitorToStudent, and passed to the adapter both at creation and on each
     * refresh.
     */
    private List<TrainStudent> dataArray = new ArrayList<>();

    public static TrainMonitorListFragment newInstance(TrainDetail trainDetail) {
        TrainMonitorListFragment trainMonitorListFragment = new TrainMonitorListFragment();
        trainMonitorListFragment.trainDetail = trainDetail;
        Bundle args = new Bundle();
        // Stored under the key trainDetail, which onCreateView reads back when the field is null.
        args.putString("trainDetail", JSON.toJSONString(trainDetail));
        trainMonitorListFragment.setArguments(args);
        return trainMonitorListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps an existing field and parses the arguments only when it is null, as after the
        // system recreates the fragment.
        if (trainDetail == null && getArguments() != null) {
            trainDetail = JSON.parseObject(getArguments().getString("trainDetail"), TrainDetail.class);
        }
        View v = inflater.inflate(R.layout.train_monitor_list_layout, null);
        bindView(v);
        return v;
    }

    @Override
    protected void bindView(View v) {
        trainMonitorListview = v.findViewById(R.id.train_monitor_listview);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        // Runs before the adapter is built, so the adapter starts over the converted monitors.
        monitorToStudent();
        trainMonitorListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }
        });
        // Built with four arguments, the last one false, unlike the student list's adapter.
        mAdapter = new TrainStudentAdapter(getActivity(), R.layout.train_student_item_layout, dataArray, false);
        trainMonitorListview.setAdapter(mAdapter);
        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Skips the request when the list view was never bound; trainDetail and its plan must be
        // non-null to build it.
        if (trainMonitorListview != null) {
            ViewAppliedTrainRequest request = new ViewAppliedTrainRequest(trainDetail.getPlan().getEid());
            request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
                @Override
                public void feedBack(NetResult result) {
                    JSONObject jsonObject = (JSONObject)result.getObject();
                    // The detail is replaced and the list rebuilt only when an answer body
                    // arrives.
                    if (jsonObject != null) {
                        trainDetail = JSON.parseObject(jsonObject.toString(), TrainDetail.class);
                        Looper looper = Looper.getMainLooper();
                        Handler handler = new Handler(looper);
                        // Posted to the main looper so the spinner and list are changed on the
                        // main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                trainMonitorListview.onRefreshComplete();
                                monitorToStudent();
                                mAdapter.replaceAll(dataArray);
                                // The empty view is shown only when no monitors remain; a
                                // non-empty list just refreshes the adapter.
                                if (dataArray.isEmpty()) {
                                    showEmpty(trainMonitorListview);
                                }
                            }
                        });
                    } else {
                        // Without an answer body the spinner still stops, and the old rows stay.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                trainMonitorListview.onRefreshComplete();
                            }
                        });
                    }
                }
            }));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 将培训计划中的辅导员转换为学员列表项
     */
    private void monitorToStudent() {
        // Clearing first means a second conversion replaces the rows rather than adding
        // duplicates.
        dataArray.clear();
        // Needs a non-null plan and monitors list; an empty list leaves dataArray empty.
        for (DiscussMonitor monitor : trainDetail.getPlan().getMonitors()) {
            TrainStudent student = new TrainStudent();
            // Each monitor's asker name, image, department, phone and email become the student's
            // name, image, org, mobile and email.
            student.setName(monitor.getAsker());
            student.setImage(monitor.getAsker_image());
            student.setOrg(monitor.getDept());
            student.setMobile(monitor.getAsker_phone());
            student.setEmail(monitor.getAsker_email());
            dataArray.add(student);
        }
    }
}

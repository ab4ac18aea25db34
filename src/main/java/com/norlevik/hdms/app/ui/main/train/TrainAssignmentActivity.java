/*
 * Lists the homework items of one training and reloads them from the server each time the screen
 * resumes. initView takes the TrainDetail extra and binds an adapter over dataArray. onResume
 * sends a ViewAppliedTrainRequest for the plan's eid, parses the JSON reply into a fresh
 * TrainDetail, and refills both dataArray and the adapter from it. An empty homework list switches
 * the list view to an empty state through a LoadingAndRetryManager made on demand, and a later
 * non-empty reply switches it back.
 */
package com.norlevik.hdms.app.ui.main.train;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.ViewAppliedTrainRequest;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainAssignmentAdapter;
import com.norlevik.hdms.app.ui.main.train.model.Homework;
import com.zhy.base.loadandretry.LoadingAndRetryManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TrainAssignmentActivity extends BaseActivity {

    public static final String Intent_TrainAssignmentActivity_train = "Intent_TrainAssignmentActivity_train";

    private ListView trainAssignmentListview;

    private TrainAssignmentAdapter mAdapter;
    private TrainDetail trainDetail;
    /**
     * The same list object given to the adapter in initView. It starts empty, so the list shows
     * nothing until the first reply, and each reply clears and refills it.
     */
    private List<Homework> dataArray = new ArrayList<>();
    /**
     * Made on the first empty reply and kept afterwards, so the list view is wrapped only once.
     */
    private LoadingAndRetryManager listLoadingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("总结");
        initView();
    }

    @Override
    protected void bindView() {
        trainAssignmentListview = (ListView) findViewById(R.id.train_assignment_listview);
    }

    @Override
    protected void initView() {
        trainDetail = (TrainDetail) getIntent().getSerializableExtra(Intent_TrainAssignmentActivity_train);

        // The adapter also holds a TrainDetail, which each reply swaps through updateTrainDetail.
        mAdapter = new TrainAssignmentAdapter(this, R.layout.train_assignment_item_layout, dataArray, trainDetail);

        trainAssignmentListview.setAdapter(mAdapter);

        super.initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including on return from another screen, so the list always
        // matches the server's latest reply.
        startProgressDialog("加载中", false);
        // On the first resume trainDetail is the intent extra. Later resumes use the plan of the
        // detail parsed from the previous reply, because that reply replaces this field.
        ViewAppliedTrainRequest request = new ViewAppliedTrainRequest(trainDetail.getPlan().getEid());
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // Dismissed for every reply, including a null one, before the hop to the UI
                // thread.
                dismissProgressDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result, or an object that is not an org.json JSONObject, leaves
                        // trainDetail and the list as they were.
                        if (netResult != null && netResult.getObject() instanceof JSONObject) {
                            JSONObject json = (JSONObject) netResult.getObject();
                            // The org.json object is turned into text and parsed again with
                            // fastjson into a TrainDetail.
                            trainDetail = JSON.parseObject(json.toString(), TrainDetail.class);
                            dataArray.clear();
                            dataArray.addAll(trainDetail.getHomeworkTemps());
                            // The adapter gets the new detail before its rows are replaced.
                            mAdapter.updateTrainDetail(trainDetail);
                            mAdapter.replaceAll(dataArray);
                            if (trainDetail.getHomeworkTemps().isEmpty()){
                                // A manager is made on the first empty result, and it takes over
                                // the list view to show the empty state.
                                if (listLoadingManager == null) {
                                    listLoadingManager = new LoadingAndRetryManager(trainAssignmentListview, null);
                                }
                                mLoadingAndRetryManager = listLoadingManager;
                                mLoadingAndRetryManager.showEmpty();
                            } else if (listLoadingManager != null) {
                                listLoadingManager.showContent();
                            }
                        }
                    }
                });
            }
        }));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.train_assignment_layout;
    }
}

/*
 * Lists the exams of one training plan. initView uses the plan passed in the intent to title the
 * screen and to back the list adapter. onResume reloads the plan from the server each time the
 * screen comes into view, replacing the adapter's plan detail and exam list. An empty exam list is
 * covered by an empty view through a LoadingAndRetryManager.
 */
package com.norlevik.hdms.app.ui.main.train;

import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.exam.Exam;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.train.ViewAppliedTrainRequest;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.train.adapter.TrainExamAdapter;
import com.zhy.base.loadandretry.LoadingAndRetryManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 考试
 */

public class TrainExamActivity extends BaseActivity {

    public static final String Intent_TrainExamActivity_train = "Intent_TrainExamActivity_train";

    private TrainDetail trainDetail;
    private ListView trainExamListview;
    private List<Exam> dataArray = new ArrayList<>();

    private TrainExamAdapter mAdapter;

    private LoadingAndRetryManager mEmptyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A placeholder title, which initView replaces with the plan's name.
        setTitle("考试");
        initView();
    }

    @Override
    protected int getLayoutResource() {

        return R.layout.train_exam_list_layout;
    }

    @Override
    protected void bindView() {

        this.trainExamListview = findViewById(R.id.train_exam_listview);
    }

    @Override
    protected void initView() {

        // The intent must carry the plan, since this method and onResume both dereference it
        // without a null check.
        trainDetail = (TrainDetail) this.getIntent().getSerializableExtra(Intent_TrainExamActivity_train);
        setTitle(trainDetail.getName());

        // The adapter is built on dataArray, which onResume refills in place.
        mAdapter = new TrainExamAdapter(this, R.layout.train_exam_layout, dataArray, trainDetail);
        trainExamListview.setAdapter(mAdapter);

        super.initView();
    }

    @Override
    protected void refreshData() {

        super.refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the list reloads whenever the user returns to this screen.
        startProgressDialog("加载中", false);

        ViewAppliedTrainRequest viewAppliedTrainRequest = new ViewAppliedTrainRequest(trainDetail.getPlan().getEid());
        viewAppliedTrainRequest.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {

                // The dialog closes before the reply is checked, so a null or non-JSON reply
                // leaves the current list unchanged.
                TrainExamActivity.this.dismissProgressDialog();

                TrainExamActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (netResult != null && netResult.getObject() instanceof JSONObject) {

                            JSONObject jsonObject = (JSONObject) netResult.getObject();

                            // Replaces the intent's plan with the server copy, so later resumes
                            // and the adapter use the fresh detail.
                            trainDetail = JSON.parseObject(jsonObject.toString(), TrainDetail.class);

                            dataArray.clear();
                            dataArray.addAll(trainDetail.getExams());

                            mAdapter.updateTrainDetail(trainDetail);
                            mAdapter.replaceAll(dataArray);

                            if (trainDetail.getExams().isEmpty()) {

                                // The manager is made on the first empty result and shows the empty
                                // view over the list.
                                if (mEmptyManager == null) {
                                    mEmptyManager = new LoadingAndRetryManager(trainExamListview, null);
                                }
                                mLoadingAndRetryManager = mEmptyManager;
                                mLoadingAndRetryManager.showEmpty();
                            } else if (mEmptyManager != null) {
                                // Once an empty view has been shown, a later non-empty load
                                // switches back to the list.
                                mEmptyManager.showContent();
                            }

                        }
                    }
                });
            }
        }));
    }
}

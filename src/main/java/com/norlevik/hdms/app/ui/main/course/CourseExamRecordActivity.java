/*
 * Fetches the records of one test for one roster entry and lists them. loadData sends an
 * EasyRecordRequest with the roster eid and test id. It then re-parses the JSON reply as a
 * TaskDetail and fills the shared records list from its exam. An empty result shows the empty
 * view, and a failed or non-object reply shows the retry view.
 */
package com.norlevik.hdms.app.ui.main.course;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.TaskDetail;
import com.norlevik.hdms.app.model.exam.ExamRecord;
import com.norlevik.hdms.app.network.CoboJsonHttpResponseHandler;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.network.request.task.EasyRecordRequest;
import com.norlevik.hdms.app.ui.BaseActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 测验记录: asks the roster's latest record of one test and lists the exam's submissions.
 */
public class CourseExamRecordActivity extends BaseActivity {

    private ListView listView;
    private CourseExamRecordAdapter adapter;
    private List<ExamRecord> records = new ArrayList<>();
    /**
     * Both the roster eid and the test id come from the intent and go into the request unchanged.
     */
    private String rosterEid;
    private String testId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("测验记录");
        rosterEid = getIntent().getStringExtra("Intent_CourseExamRecordActivity_RosterEid");
        testId = getIntent().getStringExtra("Intent_CourseExamRecordActivity_TestId");
        initView();
    }

    @Override
    protected void bindView() {
        listView = findViewById(R.id.course_exam_record_listview);
    }

    @Override
    protected void initView() {
        // The adapter is built over the same records list that loadData refills.
        adapter = new CourseExamRecordAdapter(this, R.layout.course_exam_record_item_layout, records);
        listView.setAdapter(adapter);
        super.initView();
    }

    @Override
    protected void loadData() {
        // The dialog is dismissed inside the posted runnable, whatever the outcome.
        startProgressDialog();
        EasyRecordRequest request = new EasyRecordRequest();
        request.setRosterEid(rosterEid);
        request.setTest_id(testId);
        request.doRequest(new CoboJsonHttpResponseHandler(new IFeedBack() {
            @Override
            public void feedBack(final NetResult netResult) {
                // The handler's thread is not known, so the list is filled on the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (netResult.isSuccess() && netResult.getObject() instanceof JSONObject) {
                            // The reply object is turned back into text and parsed by fastjson as
                            // a TaskDetail.
                            TaskDetail detail = JSON.parseObject(netResult.getObject().toString(), TaskDetail.class);
                            // Clearing first means a reload replaces the list instead of adding to
                            // it.
                            records.clear();
                            // A reply with no exam leaves the list empty, which shows the empty
                            // view.
                            if (detail != null && detail.getExam() != null) {
                                // The exam's isShowPassed flag is passed to the adapter before the
                                // rows are set.
                                adapter.setmShowPassed(detail.getExam().isShowPassed());
                                records.addAll(detail.getExam().getRecords());
                            }
                            adapter.replaceAll(records);
                            if (records.isEmpty()) {
                                showEmpty(listView);
                            } else {
                                showContent();
                            }
                        } else {
                            // A failed request, or a reply that is not a JSONObject, shows the
                            // retry view in place of the list.
                            showRetryView(listView);
                        }
                    }
                });
            }
        }));
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.course_exam_record_layout;
    }
}

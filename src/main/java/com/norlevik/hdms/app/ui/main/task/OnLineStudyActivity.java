package com.norlevik.hdms.app.ui.main.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.TaskDetail;
import com.norlevik.hdms.app.model.eva.Eva;
import com.norlevik.hdms.app.model.exam.Exam;
import com.norlevik.hdms.app.model.store.CourseNode;
import com.norlevik.hdms.app.model.store.CourseType;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.task.fragment.OnLineStudyFragment;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线学习：hosts OnLineStudyFragment for one roster and keeps the per-node study record
 * ("status;mediaRecord;staySeconds" by page index, as the fragment reads it), which goes to the
 * server when the lesson is left.
 */
public class OnLineStudyActivity extends BaseActivity implements OnLineStudyFragment.OnReadContentAtIndexLinstener {

    private OnLineStudyFragment fragment = new OnLineStudyFragment();
    private String eid;
    private Exam exam;
    private Eva eva;
    private boolean isOffStandard;
    private int selNode;
    private Map<String, String> recordMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eid = getIntent().getStringExtra("Intent_OnLineStudyActivity_eid");
        exam = (Exam) getIntent().getSerializableExtra("Intent_OnLineStudyActivity_Exam");
        eva = (Eva) getIntent().getSerializableExtra("Intent_OnLineStudyActivity_Eva");
        isOffStandard = getIntent().getBooleanExtra("Intent_OnLineStudyActivity_IsOffStandard", false);
        selNode = getIntent().getIntExtra("Intent_OnLineStudyActivity_Sel_Node", 0);
        setTitle(getIntent().getStringExtra("Intent_OnLineStudyActivity_name"));
        getSupportFragmentManager().beginTransaction().replace(R.id.online_study_activity_content_frame, fragment).commit();
        initView();
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        startProgressDialog("加载中", false);
        ApiManager.getInstance().getTaskDetail(eid, false, new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                dismissProgressDialog();
                // A lesson left before its content came has no pages to fill.
                if (isFinishing()) return;
                if (result.isSuccess()) {
                    TaskDetail detail = (TaskDetail) result.getObject();
                    if (detail.getCourse() == null || detail.getCourse().getNodes() == null) {
                        return;
                    }
                    if (detail.getExam() != null) exam = detail.getExam();
                    if (detail.getEva() != null) eva = detail.getEva();
                    // The record so far, so that leaving sends it whole and stay times go on from it.
                    if (recordMap.isEmpty() && detail.getRecordJson() != null) {
                        recordMap.putAll(JSON.parseObject(detail.getRecordJson(), new TypeReference<Map<String, String>>() {
                        }));
                    }
                    // The course's class name names its kind (EasyCourse, OpenCourse, ...); a course built here is a CoboCourse.
                    CourseType type = CourseType.CoboCourse;
                    for (CourseType t : CourseType.values()) {
                        if (t.name().equalsIgnoreCase(detail.getCourse().getClass_name())) type = t;
                    }
                    fragment.notifactionDataChange(detail, type, selNode, exam, eva, eid,
                            false, isOffStandard, recordMap);
                } else if (!TextUtils.isEmpty(result.getErrorMessage())) {
                    ToastUtil.showShortToast(result.getErrorMessage());
                }
            }
        });
    }

    @Override
    public void contentViewDidScroll(CourseNode node) {
        setTitle(node.getTitle());
    }

    @Override
    public Map<String, String> onStaySecondChangeAtIndex(int index, int staySeconds, CourseNode node) {
        // A node counts as studied (2) once the stay time reaches its required time.
        String status = staySeconds >= node.getMasterMins() ? "2" : "1";
        recordMap.put(String.valueOf(index), status + ";" + node.getMediaRecord() + ";" + staySeconds);
        return recordMap;
    }

    @Override
    public void onProgressUpdate(float progress, CourseNode node) {
        if (progress >= 1) {
            recordMap.put(String.valueOf(fragment.getCurPage()), "2;" + node.getMediaRecord() + ";" + fragment.getStaySeconds());
        }
    }

    /** Leaving the lesson sends its study record, with the page shown ("curr"), as ApiManager.quitCourse takes it. */
    @Override
    protected void onPause() {
        super.onPause();
        if (!isFinishing()) return;
        Map<String, String> record = new HashMap<>(recordMap);
        record.put("curr", String.valueOf(fragment.getCurPage()));
        ApiManager.getInstance().quitCourse(eid, JSON.toJSONString(record), false, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                if (netResult.isSuccess() && netResult.getObject() instanceof String) {
                    ToastUtil.showShortToast((String) netResult.getObject());
                }
            }
        });
    }

    // The fragment calls neither of these two.
    @Override
    public void onReadContentAtIndex(int index, boolean completed) {
    }

    @Override
    public void onSaveVideoRecordAtIndex(CourseNode node) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The catalogue returns the chosen node's position.
        if ((requestCode & 0xffff) == OnLineStudyFragment.Intent_Action_OnLineStudyFragment_Nodes
                && resultCode == RESULT_OK && data != null) {
            fragment.showContentAtIndex(data.getIntExtra("Intent_OnLineStudyActivity_Sel_Node", 0));
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.online_study_activity_layout;
    }
}

/*
 * Submits an exam's answer map to a server endpoint, then shows the outcome and decides what the
 * user may do next. initView reads the exam id, answer map, endpoint and name from the launching
 * Intent, and the submit button calls refreshData, which posts asynchronously and rebuilds the
 * tip, icon, record list and buttons in its callback. A failed submission saves the answers
 * locally under "result_" plus the exam id, and a later success deletes that entry. The back key
 * and toolbar icon are disabled, so the back button, which broadcasts a finish action, is the way
 * out.
 */
package com.norlevik.hdms.app.ui.main.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.db.LocalDataDaoImpl;
import com.norlevik.hdms.app.model.LocalData;
import com.norlevik.hdms.app.model.exam.ExamRecord;
import com.norlevik.hdms.app.model.exam.ExamResult;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.exam.adapter.ExamDetailRecordAdapter;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.ThemeAnotation;
import com.norlevik.hdms.app.util.ThemeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 提交答案页面，结果页面入口
 */

public class SubmitExamActivity extends BaseActivity {
    /**
     * Extra keys the launcher must fill; the result extra must be a serializable HashMap of
     * answers.
     */
    public static final String Intent_SubmitExamActivity_result = "Intent_SubmitExamActivity_result";
    public static final String Intent_SubmitExamActivity_eid = "Intent_SubmitExamActivity_eid";
    public static final String Intent_SubmitExamActivity_submitUrl = "Intent_SubmitExamActivity_submitUrl";
    public static final String Intent_SubmitExamActivity_evaName = "Intent_SubmitExamActivity_evaName";

    //测评名称
    private String title;
    //测评信息
    private HashMap<String, String> result;
    //提交接口
    private String submitUrl;
    //测评唯一id
    private String eid;

    //提交结果的返回结果
    private ExamResult examResult;

    @ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeButtonTitle)
    private RoundTextView submitExamLayoutSubmit;
    private ImageView submitExamImg;
    @ThemeAnotation(needApplyTheme = ThemeType.ThemeTypeButtonTitle)
    private RoundTextView submitExamLayoutBack;
    private ListView mListView;
    private TextView tipTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView is called explicitly here, after the base onCreate has run.
        initView();
    }

    @Override
    protected void initView() {
        submitExamLayoutSubmit = (RoundTextView) findViewById(R.id.submit_exam_layout_submit);
        submitExamImg = (ImageView) findViewById(R.id.submit_exam_img);
        submitExamLayoutBack = (RoundTextView) findViewById(R.id.submit_exam_layout_back);
        tipTextView = (TextView) findViewById(R.id.submit_exam_tip);
        mListView = (ListView) findViewById(R.id.submit_exam_record);

        findViewById(R.id.submit_exam_layout_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOnClick();
            }
        });
        findViewById(R.id.submit_exam_layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToDetail();
            }
        });
        // Only the title gets a null fallback; the other extras go to submitExam unchanged.
        title = getIntent().getStringExtra(Intent_SubmitExamActivity_evaName);
        setTitle(title == null ? "" : title);
        result = (HashMap<String, String>) getIntent().getSerializableExtra(Intent_SubmitExamActivity_result);
        eid = getIntent().getStringExtra(Intent_SubmitExamActivity_eid);
        submitUrl = getIntent().getStringExtra(Intent_SubmitExamActivity_submitUrl);
        // With no navigation icon and an empty onBackPressed, the user can leave only through the
        // back button.
        getToolbar().setNavigationIcon(null);
        applyTheme();
        super.initView();
    }

    /**
     * Left empty so the back key cannot leave the page while a submission is pending or its result
     * is showing.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * The submit button has two roles chosen by its label: the two answer-view labels, set only
     * after a successful submission, open the results page, and any other label submits again.
     * Renaming a label in refreshData requires the same change here.
     */
    private void submitOnClick() {
        if (submitExamLayoutSubmit.getText().toString().equalsIgnoreCase("查看题目标准答案")
                || submitExamLayoutSubmit.getText().toString().equalsIgnoreCase("查看正确与否")) {
            Intent showAnswerIntent = new Intent(this, ResultExamActivity.class);
            showAnswerIntent.putExtra("Intent_ResultExamActivity_examName", title);
            // Passes the ExamResult from the last successful submission together with the exam
            // name.
            showAnswerIntent.putExtra("Intent_ResultExamActivity_model", examResult);
            startActivity(showAnswerIntent);
        } else {
            refreshData();
        }
    }

    /**
     * Resets the tip and icon to the in-progress state and shows a progress dialog before the
     * asynchronous submission; the callback replaces all of this.
     */
    @Override
    protected void refreshData() {
        super.refreshData();
        tipTextView.setText("试卷正在提交中，请稍后……");
        tipTextView.setTextColor(getResources().getColor(R.color._666666));
        submitExamImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_v3_exam_load));
        startProgressDialog("提交中", false);
        ApiManager.getInstance().submitExam(eid, result, submitUrl, new IFeedBack() {
            @Override
            public void feedBack(NetResult netResult) {
                // The dialog is dismissed and the record list hidden in both branches; only the
                // success branch with viewable answers shows the list again.
                dismissProgressDialog();
                mListView.setVisibility(View.GONE);
                if (netResult.isSuccess()) {
                    examResult = (ExamResult) netResult.getObject();

                    //提交成功后删除本地保存的数据
                    LocalDataDaoImpl.getInstance().deleteByEid("result_" + eid);

                    // Only the back button is shown, stretched to full width, when there are no
                    // questions or neither flag allows viewing. For example, zero questions with
                    // showAnswer true still hides the submit button.
                    if (examResult.getQuestions().size() <= 0 || !(examResult.isShowAnswer()
                            || examResult.isShowRightOrWrong())) {
                        submitExamLayoutSubmit.setVisibility(View.GONE);
                        submitExamLayoutBack.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) submitExamLayoutBack.getLayoutParams();
                        lp1.weight = 1;
                    } else {
                        // Copies five fields into a single ExamRecord so ExamDetailRecordAdapter
                        // can show this attempt as a one-row list.
                        List<ExamRecord> list = new ArrayList<>();
                        ExamRecord record = new ExamRecord();
                        record.setSubtime(examResult.getSubtime());
                        record.setTime(examResult.getTime());
                        record.setScore(examResult.getScore());
                        record.setPassed(examResult.getPassed());
                        record.setPaper_status(examResult.getPaper_status());
                        list.add(record);
                        ExamDetailRecordAdapter mAdapter = new ExamDetailRecordAdapter(SubmitExamActivity.this, R.layout.exam_detail_record_item_layout, list);
                        mListView.setAdapter(mAdapter);
                        mListView.setVisibility(View.VISIBLE);

                        // showAnswer takes priority, and the right-or-wrong label is used only
                        // when just that flag is set; submitOnClick matches these exact strings.
                        submitExamLayoutSubmit.setText(examResult.isShowAnswer() ? "查看题目标准答案" : "查看正确与否");
                        submitExamLayoutSubmit.setVisibility(View.VISIBLE);
                        submitExamLayoutBack.setVisibility(View.VISIBLE);
                    }
                    // Status 15 and status 14 each get their own success tip with the done icon.
                    // Any other status keeps the in-progress tip and loading icon.
                    if (examResult.getPaper_status() == 15) {
                        tipTextView.setText("交卷成功，系统批阅完成。");
                        tipTextView.setTextColor(getResources().getColor(R.color._009B3F));
                        submitExamImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_v3_done));
                    } else if (examResult.getPaper_status() == 14) {
                        tipTextView.setText("交卷成功，由于考试题目中部分需要人工批阅，暂时无法查看考试结果。");
                        tipTextView.setTextColor(getResources().getColor(R.color._009B3F));
                        submitExamImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_v3_done));
                    }
                } else {
                    LocalData data = new LocalData();
                    data.setEid("result_" + eid);
                    // The answer map is stored as fastjson text so the answers survive a failed
                    // submission.
                    data.setJsonStr(JSON.toJSONString(result));
                    LocalDataDaoImpl.getInstance().sync(data);

                    tipTextView.setText("对不起，交卷失败，请点击下方\n“交卷”按钮重试");
                    tipTextView.setTextColor(getResources().getColor(R.color._F49E06));
                    submitExamImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_v3_warn));

                    submitExamLayoutSubmit.setVisibility(View.VISIBLE);
                    // A retry label does not match either answer-view label, so the next tap calls
                    // refreshData again.
                    submitExamLayoutSubmit.setText("交卷");
                    submitExamLayoutBack.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void backToDetail() {
        // The filter extra equals the value UnFinishedExamItemActivity returns from
        // willFinishSelfFilter.
        Intent intent = new Intent("Finish_ACTION");
        intent.putExtra("Finish_ACTION_Intent_filter", "Finish_ACTION_Intent_filter_exam");
        sendBroadcast(intent);
        finish();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.submit_exam_layout;
    }
}

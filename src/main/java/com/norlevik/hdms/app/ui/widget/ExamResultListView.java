/*
 * Shows an exam's attempt records as a list whose first row is a header, and opens the answer
 * sheet of a tapped attempt. setExam must be called first. It copies the exam's records into the
 * shared records list, puts a header in front, stamps every row with the exam's answer-visibility
 * settings, and builds the adapter over that same list. Tapping a viewable attempt fetches its
 * detail through ApiManager. Each question's stored answer is then rewritten into display form,
 * and ResultExamActivity is started with the result.
 */
package com.norlevik.hdms.app.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Question;
import com.norlevik.hdms.app.model.exam.Exam;
import com.norlevik.hdms.app.model.exam.ExamRecord;
import com.norlevik.hdms.app.model.exam.ExamResult;
import com.norlevik.hdms.app.network.ApiManager;
import com.norlevik.hdms.app.network.IFeedBack;
import com.norlevik.hdms.app.network.NetResult;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.course.adapter.CourseExamAdapter;
import com.norlevik.hdms.app.ui.main.exam.ResultExamActivity;
import com.norlevik.hdms.app.util.StrUtils;
import com.norlevik.hdms.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamResultListView extends ListView {

    private Context mContext;
    private Exam exam;
    private BaseActivity mActivity;
    /**
     * Backing list shared with mAdapter. After setRecords, index 0 is the synthetic header, so
     * list positions map straight onto this list.
     */
    private List<ExamRecord> records = new ArrayList<>();
    private CourseExamAdapter mAdapter;

    public ExamResultListView(Context context) {
        this(context, null, 0);
    }

    public ExamResultListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ExamResultListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

    }

    public void setExam(final Exam exam, BaseActivity mActivity){
        this.exam = exam;
        this.mActivity = mActivity;
        // Runs before the adapter is built, so the adapter receives the list with the header
        // already in place.
        setRecords();
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The exam-level show-paper flag is checked before anything else. When it is off,
                // every row, the header included, only shows a toast.
                if (!exam.isShowPaper()){
                    ToastUtil.showShortToast("该试卷学员无权查看！");
                    return;
                }
                // position indexes records directly because the header sits at index 0 in both
                // this list and the adapter's data.
                ExamRecord record = records.get(position);
                if (record.isheader()){
                    return;
                }
                if (record != null) {
                    // Only paper status 1 or 3 opens the detail. Any other value shows a short
                    // toast instead.
                    if (record.getPaper_status_v4() == 3 || record.getPaper_status_v4() == 1) {
                        showExamAnswerActivity(record);
                    } else {
                        ToastUtil.showShortToast("该记录暂无法查看");
                    }
                }
            }
        });
        mAdapter = new CourseExamAdapter(mContext,
                R.layout.course_exam_result_item_layout, records, exam.isShowPassed(), exam.isShowScore(), exam.getMastery());
        setAdapter(mAdapter);
    }

    /**
     * Passes the current records list to the adapter's replaceAll. Only usable after setExam,
     * since mAdapter is assigned there. It does not re-run setRecords, so changes made to the
     * exam's own records are not picked up here.
     */
    public void notifyDataChange(){
        mAdapter.replaceAll(records);
    }

    private void setRecords(){
        records.clear();
        // The record references are copied, so inserting the header does not change the exam's
        // list. The records themselves are shared, so the loop below also sets the answer flags on
        // the exam's own records.
        records.addAll(exam.getRecords());

        ExamRecord header = new ExamRecord();
        header.setIsheader(true);
        records.add(0, header);

        // The header is included in this loop and receives the same flags.
        for (ExamRecord one : records) {
            one.setCorrectAnswer(exam.getCorrectAnswer());
            one.setRightOrWrong(exam.getRightOrWrong());
        }
    }

    private void showExamAnswerActivity(final ExamRecord record){
        // The dialog is dismissed as the first step of the callback, on success and on failure
        // alike.
        mActivity.startProgressDialog("", false);
        ApiManager.getInstance().requestForExamRecordDetail(record.getEid(), new IFeedBack() {
            @Override
            public void feedBack(NetResult result) {
                mActivity.dismissProgressDialog();
                if (result.isSuccess()){
                    ExamResult examRecord = (ExamResult) result.getObject();
                    // Copies the raw question list into the questions field as well, before the
                    // answers below are rewritten in place.
                    examRecord.setQuestions(examRecord.getQues());

                    //类型4的答案用||*|*||分隔
                    for (Question question : examRecord.getQues()){
                        // Raw answers are copied over first. A question whose yourAnswer1 is null
                        // or empty therefore keeps that value as is, and only non-empty answers
                        // are rewritten by type.
                        question.setCorrectAnswer(question.getCorrectAnswer1());
                        question.setYourAnswer(question.getYourAnswer1());
                        // Type 4: brackets are stripped, spaces are kept, and the comma-separated
                        // parts are joined with the separator. A part that is exactly two double
                        // quotes becomes empty, so [a,"",c] gives a||*|*||||*|*||c.
                        if (question.getType().equalsIgnoreCase("4")){
                            if (question.getYourAnswer1() != null && !TextUtils.isEmpty(question.getYourAnswer1())) {
                                String[] array = question.getYourAnswer1().replace("[", "").replace("]", "").split(",");
                                String answer = "";
                                int length = 0;
                                for (String string : array) {
                                    if (string.equalsIgnoreCase("\"\"")){
                                        string = "";
                                    }
                                    answer = answer + string;
                                    length ++;
                                    if (length < array.length) {
                                        answer = answer + "||*|*||";
                                    }
                                }
                                question.setYourAnswer(answer);
                            }
                        } else if (question.getType().equalsIgnoreCase("5")){
                            // Type 5: brackets and spaces are removed and the parts are joined
                            // with nothing between them, so [1, 2] gives 12.
                            if (question.getYourAnswer1() != null && !TextUtils.isEmpty(question.getYourAnswer1())) {
                                String[] array = question.getYourAnswer1().replace("[","").replace("]","")
                                    .replace(" ", "").split(",");
                                String answer = "";
                                for (String string : array) {
                                    answer = answer + string;
                                }
                                question.setYourAnswer(answer);
                            }
                        } else {
                            // All other types: brackets and spaces are removed, and each part is
                            // passed through StrUtils.string123ToABC before the results are
                            // concatenated.
                            if (question.getYourAnswer1() != null && !TextUtils.isEmpty(question.getYourAnswer1())) {
                                String[] array = question.getYourAnswer1().replace("[", "").replace("]", "").replace(" ", "")
                                        .split(",");
                                String answer = "";
                                for (String string : array) {
                                    answer = answer + StrUtils.string123ToABC(string);
                                }
                                question.setYourAnswer(answer);
                            }
                        }
                    }

                    // The visibility flags come from the tapped record, which setRecords stamped
                    // from the exam's values.
                    examRecord.setShowAnswer(record.isShowAnswer());
                    examRecord.setShowRightOrWrong(record.isShowRightOrWrong());

                    Intent intent = new Intent(mContext, ResultExamActivity.class);
                    intent.putExtra("Intent_ResultExamActivity_examName", exam.getName());
                    intent.putExtra("Intent_ResultExamActivity_model", examRecord);
                    mContext.startActivity(intent);
                } else {
                    // Only a status equal to NetResult.ERROR_CODE shows its message. Any other
                    // failure just closes the dialog with no feedback.
                    if (result.getStatusCode() == NetResult.ERROR_CODE){
                        ToastUtil.showShortToast(result.getErrorMessage());
                    }
                }
            }
        });
    }
}

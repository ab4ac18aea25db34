/*
 * Shows the exam attached to a task's course for one of its nodes, picked by index from the
 * serialized TaskDetail in the intent. When an exam exists, the action checks that it is valid and
 * opens AnswerExamActivity with its eid, name, page mode and the token and API server from the
 * intent.
 */
package com.norlevik.hdms.app.ui.main.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.TaskDetail;
import com.norlevik.hdms.app.model.exam.Exam;
import com.norlevik.hdms.app.model.store.CourseNode;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.exam.AnswerExamActivity;
import com.norlevik.hdms.app.util.ToastUtil;

/**
 * 测验 node of a course: shows the course's exam with its state and starts answering it with the
 * node's token and API server, as the online study screen does.
 */
public class CourseExamActivity extends BaseActivity {

    private TextView nameTextView;
    private TextView statusTextView;
    private TextView actionTextView;

    private TaskDetail taskDetail;
    private CourseNode node;
    /**
     * The token and API server are passed on unchanged, and are null when the intent has none.
     */
    private String token;
    private String apiServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskDetail = (TaskDetail) getIntent().getSerializableExtra("Intent_CourseExamActivity_TaskDetail");
        // The index defaults to 0, the first node.
        int index = getIntent().getIntExtra("Intent_CourseExamActivity_Index", 0);
        token = getIntent().getStringExtra("Intent_CourseExamActivity_Token");
        apiServer = getIntent().getStringExtra("Intent_CourseExamActivity_Api_Server");
        node = taskDetail.getCourse().getNodes().get(index);
        setTitle(node.getTitle());
        initView();
    }

    @Override
    protected void bindView() {
        nameTextView = findViewById(R.id.course_exam_name_textview);
        statusTextView = findViewById(R.id.course_exam_status_textview);
        actionTextView = findViewById(R.id.course_exam_action_textview);
    }

    @Override
    protected void initView() {
        final Exam exam = taskDetail.getExam();
        // With no exam, only the node title shows, there is no action, and the status text is left
        // as the layout has it.
        if (exam == null) {
            nameTextView.setText(node.getTitle());
            actionTextView.setVisibility(View.GONE);
            return;
        }
        nameTextView.setText(exam.getName());
        // A passed exam shows a fixed congratulation; any other state shows the exam's own
        // message.
        statusTextView.setText(exam.isExercisePassed() ? "恭喜您，您已通过考试！" : exam.getMsg());
        actionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!exam.isValid()) {
                    // An invalid exam shows its message, or a default text when the message is
                    // empty, and opens nothing.
                    ToastUtil.showShortToast(exam.getMsg().length() > 0 ? exam.getMsg() : "无法参加考试！");
                    return;
                }
                Intent intent = new Intent(CourseExamActivity.this, AnswerExamActivity.class);
                intent.putExtra("Intent_AnswerExamActivity_examId", exam.getEid());
                intent.putExtra("Intent_AnswerExamActivity_examName", exam.getName());
                // The exam type is always "exer" from this screen.
                intent.putExtra("Intent_AnswerExamActivity_examType", "exer");
                intent.putExtra("Intent_AnswerExamActivity_Token", token);
                intent.putExtra("Intent_AnswerExamActivity_Api_server", apiServer);
                // isAutoPage is passed on as the AutoPage extra.
                intent.putExtra("Intent_AnswerExamActivity_AutoPage", exam.isAutoPage());
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.course_exam_layout;
    }
}

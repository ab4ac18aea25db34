/*
 * Shows the evaluation attached to a task's course for one of its nodes, picked by index from the
 * serialized TaskDetail in the intent. When there is an evaluation, the action opens
 * AnswerEvaActivity with its eid and name.
 */
package com.norlevik.hdms.app.ui.main.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.TaskDetail;
import com.norlevik.hdms.app.model.eva.Eva;
import com.norlevik.hdms.app.model.store.CourseNode;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.eva.AnswerEvaActivity;

/**
 * 评估 node of a course: shows the course's evaluation with its state and starts answering it.
 */
public class CourseEvaActivity extends BaseActivity {

    private TextView nameTextView;
    private TextView statusTextView;
    private TextView actionTextView;

    /**
     * taskDetail must be in the intent; the node index defaults to 0, the first node.
     */
    private TaskDetail taskDetail;
    private CourseNode node;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskDetail = (TaskDetail) getIntent().getSerializableExtra("Intent_CourseEvaActivity_TaskDetail");
        int index = getIntent().getIntExtra("Intent_CourseEvaActivity_Index", 0);
        node = taskDetail.getCourse().getNodes().get(index);
        setTitle(node.getTitle());
        initView();
    }

    @Override
    protected void bindView() {
        nameTextView = findViewById(R.id.course_eva_name_textview);
        statusTextView = findViewById(R.id.course_eva_status_textview);
        actionTextView = findViewById(R.id.course_eva_action_textview);
    }

    @Override
    protected void initView() {
        final Eva eva = taskDetail.getEva();
        // With no evaluation or an empty eid, only the node title shows, there is no action, and
        // the status text is left as the layout has it.
        if (eva == null || eva.getEid().length() == 0) {
            nameTextView.setText(node.getTitle());
            actionTextView.setVisibility(View.GONE);
            return;
        }
        nameTextView.setText(eva.getName());
        // The status text follows isDone.
        statusTextView.setText(eva.isDone() ? "已完成" : "未完成");
        actionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CourseEvaActivity.this, AnswerEvaActivity.class);
                // The evaluation's eid and name are all that AnswerEvaActivity receives.
                intent.putExtra("Intent_AnswerEvaActivity_evaId", eva.getEid());
                intent.putExtra("Intent_AnswerEvaActivity_evaName", eva.getName());
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.course_eva_layout;
    }
}

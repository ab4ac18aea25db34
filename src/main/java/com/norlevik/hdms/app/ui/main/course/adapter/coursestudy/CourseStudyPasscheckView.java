/*
 * Shows a course's pass conditions together with the roster's due date and validity date. Two
 * independent setters feed it. setTaskDetail writes the due-date line and the validity end from
 * the roster. setData gives the adapter the pass-check list and a valid flag. A caller needs both
 * to fill the whole view.
 */
package com.norlevik.hdms.app.ui.main.course.adapter.coursestudy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.PassCheck;
import com.norlevik.hdms.app.model.TaskDetail;
import com.norlevik.hdms.app.ui.main.course.adapter.coursestudy.adapter.CourseStudyPasscheckAdapter;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class CourseStudyPasscheckView extends LinearLayout {

    private Context mContext;
    private TaskDetail taskDetail;

    private List<PassCheck> passchecks = new ArrayList<>();
    private CourseStudyPasscheckAdapter adapter;

    private LinearLayout endLayout;
    private TextView endTextView;
    private TextView validityTextView;

    private NoScrollListView listView;

    public CourseStudyPasscheckView(Context context) {
        this(context, null);
    }

    public CourseStudyPasscheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseStudyPasscheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        inflate(mContext, R.layout.course_study_passcheck_layout, this);

        endLayout = (LinearLayout) findViewById(R.id.course_study_passcheck_end_layout);
        endTextView = (TextView) findViewById(R.id.course_study_passcheck_end_textview);
        validityTextView = (TextView) findViewById(R.id.course_study_passcheck_validity_textview);

        adapter = new CourseStudyPasscheckAdapter(mContext, R.layout.course_study_passcheck_item_layout, passchecks);
        listView = (NoScrollListView) findViewById(R.id.course_study_passcheck_listview);
        listView.setAdapter(adapter);
    }

    public void setTaskDetail(TaskDetail taskDetail) {
        if (taskDetail == null) {
            return;
        }
        this.taskDetail = taskDetail;
        // An empty suggested date hides the due line instead of showing its label with nothing
        // after it.
        if (!taskDetail.getRoster().getSugDate().isEmpty()) {
            endTextView.setVisibility(VISIBLE);
            endTextView.setText("分配者要求完成时间：" + taskDetail.getRoster().getSugDate());
        } else {
            endTextView.setVisibility(GONE);
        }
        // The validity line is written on every non-null call, even when the end value is empty.
        validityTextView.setText("课程有效期至：" + taskDetail.getRoster().getEnd());
    }

    /**
     * valid is set on the adapter before replaceAll, so the refreshed rows are drawn with the new
     * flag.
     */
    public void setData(List<PassCheck> passchecks, boolean valid) {
        this.passchecks = passchecks;
        adapter.setValid(valid);
        adapter.replaceAll(passchecks);
    }

}

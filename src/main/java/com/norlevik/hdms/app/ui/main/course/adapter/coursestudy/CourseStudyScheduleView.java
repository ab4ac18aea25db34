/*
 * Shows a learner's progress summary for one course task: study count, validity end date, last
 * study time and, for most course kinds, a progress bar with a percentage label. The constructor
 * inflates the layout into this LinearLayout and caches its child views. setTaskDetail then fills
 * them from the task's roster and course. Progress comes either from roster time against a single
 * node's master minutes, or from the share of nodes whose status is 2.
 */
package com.norlevik.hdms.app.ui.main.course.adapter.coursestudy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.TaskDetail;
import com.norlevik.hdms.app.model.store.CourseNode;
import com.norlevik.hdms.app.ui.widget.ProgressTextView;
import com.norlevik.hdms.app.util.StrUtils;

public class CourseStudyScheduleView extends LinearLayout {

    private Context mContext;
    private TaskDetail taskDetail;
    private RelativeLayout progressBBg;
    private ProgressTextView progressTextView;
    private TextView learnedTextView;
    private TextView timesTextView;
    private TextView endDateTextView;
    private TextView lastTimeTextView;

    public CourseStudyScheduleView(Context context) {
        this(context, null);
    }

    public CourseStudyScheduleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with this view as root attaches the layout's children directly to it, so the
     * findViewById lookups below must come after the inflate call or they return null.
     */
    public CourseStudyScheduleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        View.inflate(context, R.layout.course_study_schedule_layout, this);

        progressBBg = (RelativeLayout) findViewById(R.id.course_study_schedule_progress_bbg);
        progressTextView = (ProgressTextView) findViewById(R.id.course_study_schedule_progress_view);
        learnedTextView = (TextView) findViewById(R.id.course_study_schedule_learned_textview);
        timesTextView = (TextView) findViewById(R.id.course_study_schedule_times_textview);
        lastTimeTextView = (TextView) findViewById(R.id.course_study_schedule_last_time_textview);
        endDateTextView = (TextView) findViewById(R.id.course_study_schedule_end_date_textview);
    }

    /**
     * A null task leaves every child view as it was. Each call overwrites the three text views,
     * but the progress bar and its label are written only on some paths, so they can keep values
     * from an earlier task.
     */
    public void setTaskDetail(TaskDetail taskDetail) {
        this.taskDetail = taskDetail;

        if (taskDetail != null) {
            timesTextView.setText("学习次数：" + taskDetail.getRoster().getTimes() + "  ");

            // An empty end string shows a dash instead of a bare label; the last study time below
            // follows the same rule.
            if (taskDetail.getRoster().getEnd().length() > 0) {
                endDateTextView.setText("课程有效期至：" + taskDetail.getRoster().getEnd());
            } else {
                endDateTextView.setText("课程有效期至：-");
            }

            if (taskDetail.getRoster().getLastTime().length() > 0) {
                lastTimeTextView.setText("|  上次学习时间：" + taskDetail.getRoster().getLastTime());
            } else {
                lastTimeTextView.setText("|  上次学习时间：-");
            }

            // Course class names are compared ignoring case; these three kinds hide the whole
            // progress area, and any other kind shows it.
            if (taskDetail.getCourse().getClass_name().equalsIgnoreCase("CeibsCourse")
                    || taskDetail.getCourse().getClass_name().equalsIgnoreCase("LingdaiCourse")
                    || taskDetail.getCourse().getClass_name().equalsIgnoreCase("CeibsNewCourse")) {
                progressBBg.setVisibility(GONE);
            } else {
                progressBBg.setVisibility(VISIBLE);
                // With no nodes the area is made visible, but the bar and label are not updated.
                if (taskDetail.getCourse().getNodes().size() > 0) {

                    if (taskDetail.getCourse().getNodes().size() == 1) {
                        CourseNode node = taskDetail.getCourse().getNodes().get(0);
                        // Guards the division, so with zero master minutes the bar and label are
                        // left unchanged. Example: roster time "30" and 60 master minutes give
                        // 0.5, so the bar gets 0.5 and the label shows formatPercent(50) followed
                        // by "%". Roster time above the master minutes gives a fraction above 1.
                        if (node.getMasterMins() != 0) {
                            float percent = StrUtils.parseFloat(taskDetail.getRoster().getTime()) / (float)node.getMasterMins();
                            progressTextView.setProgress(percent);
                            learnedTextView.setText(StrUtils.formatPercent(percent * 100) + "%");
                        }
                    } else {
                        int completedNum = 0;

                        for (CourseNode node : taskDetail.getCourse().getNodes()) {
                            if (node.getStatus() == 2) {
                                completedNum++;
                            }
                        }

                        // The cast to float comes before dividing so this is not integer division;
                        // for example, 3 of 4 nodes with status 2 gives 0.75.
                        float percent = (float) completedNum / taskDetail.getCourse().getNodes().size();
                        progressTextView.setProgress(percent);
                        learnedTextView.setText(StrUtils.formatPercent(percent * 100) + "%");
                    }
                }
            }
        }
    }
}

/*
 * Fills a read-only summary of an exam: its time window, its duration limit, and its attempt
 * allowance with how many attempts remain. setExam rewrites all three text areas from the Exam on
 * each call, and a null exam leaves the previous values.
 */
package com.norlevik.hdms.app.ui.main.course.adapter.coursestudy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.exam.Exam;

import java.util.Locale;

public class CourseStudyExamDesView extends LinearLayout {

    private Context mContext;
    private Exam exam;

    private TextView timeTextView;
    private TextView durationTextView;
    private TextView infoTitleTextView;
    private TextView infoTextView;

    public CourseStudyExamDesView(Context context) {
        this(context, null);
    }

    public CourseStudyExamDesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseStudyExamDesView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        inflate(mContext, R.layout.course_study_exam_des_layout, this);
        timeTextView = (TextView) findViewById(R.id.course_study_exam_des_time_textview);
        durationTextView = (TextView) findViewById(R.id.course_study_exam_des_duration_textview);
        infoTitleTextView = (TextView) findViewById(R.id.course_study_exam_des_info_title_textview);
        infoTextView = (TextView) findViewById(R.id.course_study_exam_des_info_textview);
    }

    public void setExam(Exam exam) {
        if (exam == null) {
            return;
        }
        this.exam = exam;
        // An exam not bound to a time window shows unlimited instead of a begin-to-end range.
        if (exam.isOnTime()) {
            timeTextView.setText(String.format(Locale.CHINA, "%s 至 %s", exam.getBegin(), exam.getEnd()));
        } else {
            timeTextView.setText("无限制");
        }
        // An allowed count of zero means unlimited attempts. Otherwise the remaining count is
        // allowed minus taken, so 3 allowed with 1 taken shows 2/3.
        if (exam.getAllowed() == 0) {
            infoTitleTextView.setText("考试次数:");
            infoTextView.setText("无限制");
        } else {
            infoTitleTextView.setText("剩余考试次数 / 考试次数上限：");
            infoTextView.setText(String.format(Locale.CHINA, "%d/%d", exam.getAllowed() - exam.getSize(), exam.getAllowed()));
        }
        // A time limit of zero or less shows unlimited, while 45 shows 45 minutes.
        if (exam.getTime_limit() <= 0) {
            durationTextView.setText("无限制");
        } else {
            durationTextView.setText(String.format(Locale.CHINA, "%d分钟", exam.getTime_limit()));
        }
    }

}

/*
 * Shows the outcome of a course exam and links to its record screen. setExam stores the exam with
 * a roster id and a test id. It then picks passed, failed or not taken, and sets the icon,
 * headline, detail line and record button to match. The button opens CourseExamRecordActivity with
 * the stored ids, so those ids come from the last non-null setExam call.
 */
package com.norlevik.hdms.app.ui.main.course.adapter.coursestudy;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.exam.Exam;
import com.norlevik.hdms.app.ui.main.course.CourseExamRecordActivity;
import com.norlevik.hdms.app.ui.widget.RoundTextView;

import java.util.Locale;

public class CourseStudyExamView extends LinearLayout {

    private Context mContext;
    private Exam exam;
    /**
     * These ids are supplied by setExam separately from the Exam and are used only as extras for
     * the record screen.
     */
    private String rosterEid;
    private String test_id;

    private ImageView icon;
    private TextView desTextView;
    private TextView desDetailTextView;
    private RoundTextView actionTextView;

    public CourseStudyExamView(Context context) {
        this(context, null);
    }

    public CourseStudyExamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseStudyExamView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        inflate(mContext, R.layout.course_study_exam_layout, this);

        icon = (ImageView) findViewById(R.id.course_study_exam_icon);
        desTextView = (TextView) findViewById(R.id.course_study_exam_des_textview);
        desDetailTextView = (TextView) findViewById(R.id.course_study_exam_des_detail_textview);
        actionTextView = (RoundTextView) findViewById(R.id.course_study_exam_action_textview);
        actionTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CourseExamRecordActivity.class);
                intent.putExtra("Intent_CourseExamRecordActivity_RosterEid", rosterEid);
                intent.putExtra("Intent_CourseExamRecordActivity_TestId", test_id);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * A null exam returns before the ids are stored, so the click handler keeps any earlier ids.
     */
    public void setExam(Exam exam, String rosterEid, String test_id) {
        if (exam == null) {
            return;
        }
        this.exam = exam;
        this.rosterEid = rosterEid;
        this.test_id = test_id;
        // Passed is checked first, so a passed exam never shows the failed state even when
        // attempts exist. Failed needs at least one attempt (getSize above zero). With none, the
        // not-taken state hides both the detail line and the button.
        if (exam.isExercisePassed()) {
            // The detail line with mastery and score is hidden when mastery equals the fixed label
            // in this condition (ignoring case) or isShowPassed is false. The two branches differ
            // only in that line.
            if (exam.getMastery().equalsIgnoreCase("不计是否通过") || !exam.isShowPassed()) {
                icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_exam_course_passed));
                desTextView.setText("恭喜您，您已通过考试！");
                desDetailTextView.setVisibility(GONE);
                actionTextView.setVisibility(VISIBLE);
            } else {
                icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_exam_course_passed));
                desTextView.setText("恭喜您，您已通过考试！");
                // Mastery and score are inserted as strings, so mastery 60 and score 80 print as
                // they are, between the two labels.
                desDetailTextView.setText(String.format(Locale.CHINA, "通过百分数：%s  |  您的得分：%s", exam.getMastery(), exam.getScore()));
                desDetailTextView.setVisibility(VISIBLE);
                actionTextView.setVisibility(VISIBLE);
            }
        } else if (exam.getSize() > 0) {
            if (exam.getMastery().equalsIgnoreCase("不计是否通过") || !exam.isShowPassed()) {
                icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_exam_course_failed));
                desTextView.setText("很抱歉，您未通过测验！");
                desDetailTextView.setVisibility(GONE);
                actionTextView.setVisibility(VISIBLE);
            } else {
                icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_exam_course_failed));
                desTextView.setText("很抱歉，您未通过测验！");
                desDetailTextView.setText(String.format(Locale.CHINA, "通过百分数：%s  |  您的得分：%s", exam.getMastery(), exam.getScore()));
                desDetailTextView.setVisibility(VISIBLE);
                actionTextView.setVisibility(VISIBLE);
            }
        } else {
            // With no attempt there is no record to open, so the button is hidden.
            icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_exam_course_unbegin));
            desTextView.setText("您还未参加考试！");
            desDetailTextView.setVisibility(GONE);
            actionTextView.setVisibility(GONE);
        }
    }

}

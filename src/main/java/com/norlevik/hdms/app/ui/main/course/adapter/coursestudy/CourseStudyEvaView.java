/*
 * Shows a course evaluation's status and, when it is open, lets the user start answering it.
 * setEva picks one of three states (finished, not yet valid, or open) and sets the icon, message
 * and action button to match. The button's click handler first checks the daily time limit given
 * through setTimeLimit. If that limit is on, it shows an alert with the limit hours instead of
 * starting AnswerEvaActivity with the evaluation's id and name.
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
import com.norlevik.hdms.app.model.eva.Eva;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.eva.AnswerEvaActivity;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.ViewUtil;

import java.util.Locale;

public class CourseStudyEvaView extends LinearLayout {

    private Context mContext;
    private Eva eva;

    private ImageView icon;
    private TextView desTextView;
    private RoundTextView actionTextView;

    /**
     * These values are read at click time, not in setEva, so calling setTimeLimit later changes
     * the next tap's behaviour without a redraw.
     */
    private boolean timeLimit = false;
    private String limitHours="";


    public void setTimeLimit(boolean timeLimit, String limitHours) {
        this.timeLimit = timeLimit;
        this.limitHours = limitHours;
    }

    public CourseStudyEvaView(Context context) {
        this(context, null);
    }

    public CourseStudyEvaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseStudyEvaView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        inflate(mContext, R.layout.course_study_eva_layout, this);

        icon = (ImageView) findViewById(R.id.course_study_eva_icon);
        desTextView = (TextView) findViewById(R.id.course_study_eva_des_textview);
        actionTextView = (RoundTextView) findViewById(R.id.course_study_eva_action_textview);
        actionTextView.setCircle();
        actionTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(timeLimit) {
                    // A null hours value becomes an empty string, because formatting null with %s
                    // would put the word null into the alert.
                    if(limitHours == null){
                        limitHours = "";
                    }
                    ((BaseActivity)context).showAlert(context, String.format(Locale.CHINA,"每日学习时间限制为%s小时，您已达到。请休息一下，明日再学习吧！", limitHours));
                    return;
                }
                // Control reaches here only when no time limit is on. The evaluation used is the
                // one stored by setEva, and its id and name are passed under fixed extra keys.
                Intent intent = new Intent(mContext, AnswerEvaActivity.class);
                intent.putExtra("Intent_AnswerEvaActivity_evaId", eva.getEid());
                intent.putExtra("Intent_AnswerEvaActivity_evaName", eva.getName());
                mContext.startActivity(intent);
            }
        });
    }

    public void setEva(Eva eva) {
        // A null evaluation, or one with an empty id, leaves the view unchanged. Finished is
        // checked before validity, so a done evaluation shows the finished state even if isValid
        // is false. The button is visible only in the open state.
        if (eva == null || eva.getEid().length() == 0) {
            return;
        }
        this.eva = eva;
        if (eva.isDone()) {
            icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_course_eva_finish));
            desTextView.setText("您的评估已提交，感谢您的反馈！");
            actionTextView.setVisibility(GONE);
        } else if (!eva.isValid()) {
            icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_course_eva_disable));
            desTextView.setText("您还未通过课程目录下所有内容，暂不能评估！");
            actionTextView.setVisibility(GONE);
        } else {
            icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_v4_course_eva_enable));
            desTextView.setText("恭喜您通过该课程的学习！\n评估课程，帮助我们提供更优质的课程吧");
            actionTextView.setVisibility(VISIBLE);
            ViewUtil.setInputButtonState(actionTextView, true);
        }
    }

}

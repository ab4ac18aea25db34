/*
 * Renders each pass check of a course as a row with a status line and an optional detail line.
 * convert picks the wording from the check type. Exam-like checks show passed or not passed with
 * test counts, and evaluation checks show submitted or not with the detail hidden. The all-nodes
 * and learning-time checks show completed or not with content counts or required and studied
 * hours, and any other type shows completed or not with no detail. The valid flag decides whether
 * results and the coloured state appear; when false a row shows only the name and the requirement.
 */
package com.norlevik.hdms.app.ui.main.course.adapter.coursestudy.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.PassCheck;
import com.norlevik.hdms.app.util.Utils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;
import java.util.Locale;

public class CourseStudyPasscheckAdapter extends QuickAdapter<PassCheck> {

    /**
     * Defaults to false, so until setValid(true) is called, rows show requirements without
     * results.
     */
    private boolean valid;

    public CourseStudyPasscheckAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, PassCheck passCheck) {

        String state = "";

        // The checks run in order, and the first two match substrings after lowercasing, so a type
        // containing "exam" is treated as an exam even if it also contains "eva". The last two
        // need the whole type to match, ignoring case.
        if (passCheck.getType().toLowerCase().contains("exam")) {
            if (passCheck.isPassed()) {
                state = "已通过";
            } else {
                state = "未通过";
            }

            // The detail view's visibility is set in every branch because rows are recycled, and a
            // view hidden for an earlier row would otherwise stay hidden.
            helper.setVisible(R.id.course_study_passcheck_item_detail_textview, true);
            if (valid) {
                helper.setText(R.id.course_study_passcheck_item_detail_textview,
                        String.format(Locale.CHINA, "测验数量：%d  /  已通过：%d", passCheck.getContent_num(), passCheck.getFinished_num()));
            } else {
                helper.setText(R.id.course_study_passcheck_item_detail_textview,
                        String.format(Locale.CHINA, "测验数量：%d", passCheck.getContent_num()));
            }

        } else if (passCheck.getType().toLowerCase().contains("eva")) {
            if (passCheck.isPassed()) {
                state = "已提交";
            } else {
                state = "未提交";
            }

            helper.setVisible(R.id.course_study_passcheck_item_detail_textview, false);
        } else if (passCheck.getType().equalsIgnoreCase("PassedAllNodesInRoster")) {
            if (passCheck.isPassed()) {
                state = "已完成";
            } else {
                state = "未完成";
            }

            helper.setVisible(R.id.course_study_passcheck_item_detail_textview, true);
            if (valid) {
                helper.setText(R.id.course_study_passcheck_item_detail_textview,
                        String.format(Locale.CHINA, "内容数量：%d  /  已达到学时内容：%d", passCheck.getContent_num(), passCheck.getFinished_num()));
            } else {
                helper.setText(R.id.course_study_passcheck_item_detail_textview,
                        String.format(Locale.CHINA, "内容数量：%d", passCheck.getContent_num()));
            }

        } else if (passCheck.getType().equalsIgnoreCase("EnoughLearningTimeInRoster")) {
            if (passCheck.isPassed()) {
                state = "已完成";
            } else {
                state = "未完成";
            }

            helper.setVisible(R.id.course_study_passcheck_item_detail_textview, true);
            if (valid) {
                // A content number of zero is shown as no requirement instead of a zero duration;
                // both numbers are minutes, turned into hours and minutes by
                // Utils.minuteChangToHourMinute.
                if (passCheck.getContent_num() == 0) {
                    helper.setText(R.id.course_study_passcheck_item_detail_textview,
                            String.format(Locale.CHINA, "要求总学时：无要求  /  已学时长：%s",
                                    Utils.minuteChangToHourMinute(passCheck.getFinished_num())));
                } else {
                    helper.setText(R.id.course_study_passcheck_item_detail_textview,
                            String.format(Locale.CHINA, "要求总学时：%s  /  已学时长：%s",
                                    Utils.minuteChangToHourMinute(passCheck.getContent_num()),
                                    Utils.minuteChangToHourMinute(passCheck.getFinished_num())));
                }
            } else {
                if (passCheck.getContent_num() == 0) {
                    helper.setText(R.id.course_study_passcheck_item_detail_textview,
                            "要求总学时：无要求");
                } else {
                    helper.setText(R.id.course_study_passcheck_item_detail_textview,
                            String.format(Locale.CHINA, "要求总学时：%s", Utils.minuteChangToHourMinute(passCheck.getContent_num())));
                }

            }

        } else {
            if (passCheck.isPassed()) {
                state = "已完成";
            } else {
                state = "未完成";
            }
            helper.setVisible(R.id.course_study_passcheck_item_detail_textview, false);
        }

        TextView textView = helper.getView(R.id.course_study_passcheck_item_tips_textview);
        // When valid, the name and state are combined as HTML so the state can be tinted, with one
        // colour for passed and another for not passed. Otherwise the state computed above is not
        // shown.
        if (valid) {
            if (passCheck.isPassed()) {
                textView.setText(Html.fromHtml(passCheck.getName() + ": <font color=#41CC64>" + state + "</font>"));
            } else {
                textView.setText(Html.fromHtml(passCheck.getName() + ": <font color=#CE0000>" + state + "</font>"));
            }
        } else {
            textView.setText(passCheck.getName());
        }
    }

    /**
     * Affects only rows bound after the call; rows already on screen keep their text until the
     * adapter binds them again.
     */
    public void setValid(boolean valid) {
        this.valid = valid;
    }
}

/*
 * Binds exam attempt records to rows of a course-detail exam list, where an item flagged as a
 * header becomes a blue title row and every other item becomes a data row. Two constructor flags
 * and a mastery string decide whether scores and pass results are shown or replaced with "未公开".
 * Both row kinds go through setSubViewsCorlor first, so colours left on a reused row view are
 * overwritten on every bind.
 */
package com.norlevik.hdms.app.ui.main.course.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.exam.ExamRecord;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

/**
 * 课程详情页->考试
 */

public class CourseExamAdapter extends QuickAdapter<ExamRecord> {

    /**
     * Used only to resolve colour resources during binding.
     */
    private Context mContext;

    /**
     * Fixed at construction; changing what is revealed needs a new adapter instance.
     */
    private boolean mShowPassed = false,
            mShowScore = false;
    /**
     * Compared case-insensitively with "不计是否通过"; on a match the pass column reads "未公开" even when
     * mShowPassed is true.
     */
    private String mMastery;

    public CourseExamAdapter(Context context, int layout, List<ExamRecord> vectors, boolean showPassed, boolean showScore, String mastery) {
        super(context, layout, vectors);
        mContext = context;
        mShowPassed = showPassed;
        mShowScore = showScore;
        mMastery = mastery;

    }


    @Override
    protected void convert(BaseAdapterHelper helper, ExamRecord item) {
        // The header row fills all three columns with fixed titles and returns early, so none of
        // the record getters are called for it.
        if (item.isheader()) {
            setSubViewsCorlor(helper, mContext.getResources().getColor(R.color._2981FF), mContext.getResources().getColor(R.color.white));

            helper.setText(R.id.course_exam_result_item_time_textview, "练习时间");
            helper.setText(R.id.course_exam_result_item_score_textview, "得分");
            helper.setText(R.id.course_exam_result_item_pass_textview, "是否通过");
            return;
        }
        // Data rows reset to a transparent background and grey text, undoing header styling on a
        // reused view.
        setSubViewsCorlor(helper, mContext.getResources().getColor(R.color.transparent), mContext.getResources().getColor(R.color._666666));
        helper.setText(R.id.course_exam_result_item_time_textview, item.getSubtime());
        if (mShowScore) {
            helper.setText(R.id.course_exam_result_item_score_textview, item.getScore());
        } else {
            helper.setText(R.id.course_exam_result_item_score_textview, "未公开");
        }
        if (mShowPassed && (!mMastery.equalsIgnoreCase("不计是否通过"))) {
            helper.setVisible(R.id.course_exam_result_item_pass_textview, true);
            // Boolean.valueOf yields true only for the string "true" in any case, so "1", "yes" or
            // null all show "未通过" in red.
            if (Boolean.valueOf(item.getPassed())) {
                helper.setText(R.id.course_exam_result_item_pass_textview, "通过");
                helper.setTextColor(R.id.course_exam_result_item_pass_textview, mContext.getResources().getColor(R.color._2981FF));
            } else {
                helper.setText(R.id.course_exam_result_item_pass_textview, "未通过");
                helper.setTextColor(R.id.course_exam_result_item_pass_textview, mContext.getResources().getColor(R.color.player_red));
            }
        } else {
            helper.setText(R.id.course_exam_result_item_pass_textview, "未公开");
        }

    }

    /**
     * <p>功能描述：设置考试记录各列的背景颜色和字体颜色</p>
     *
     * @param helper 适配器
     */
    private void setSubViewsCorlor(BaseAdapterHelper helper, int wColor, int fColor) {
        // All three columns get the same background and text colour, so the header and data styles
        // stay consistent across the row.
        helper.setBackgroundColor(R.id.course_exam_result_item_time_textview, wColor);
        helper.setBackgroundColor(R.id.course_exam_result_item_score_textview, wColor);
        helper.setBackgroundColor(R.id.course_exam_result_item_pass_textview, wColor);

        helper.setTextColor(R.id.course_exam_result_item_time_textview, fColor);
        helper.setTextColor(R.id.course_exam_result_item_score_textview, fColor);
        helper.setTextColor(R.id.course_exam_result_item_pass_textview, fColor);
    }
}

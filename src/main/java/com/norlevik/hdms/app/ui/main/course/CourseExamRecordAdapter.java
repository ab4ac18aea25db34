/*
 * Fills each exam-record row from one ExamRecord. The submit time has its dashes turned into
 * slashes. The HH:mm:ss duration is rewritten in Chinese hour/minute/second units with zero parts
 * dropped. The score falls back to a dash. A round status badge gets its text, colour and
 * visibility from getPaper_status_v4(). The failed and passed badges appear only when
 * setmShowPassed has been given true, and rows bound before that call keep their old visibility
 * until they are bound again.
 */
package com.norlevik.hdms.app.ui.main.course;

import android.content.Context;
import android.text.TextUtils;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.exam.ExamRecord;
import com.norlevik.hdms.app.ui.widget.RoundTextView;
import com.norlevik.hdms.app.util.DateUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.Date;
import java.util.List;

/**
 * Binds one ExamRecord per row. Because rows are recycled, each status case sets its own text and
 * colour. Status codes without a case (for example 2) hide the badge.
 */
public class CourseExamRecordAdapter extends QuickAdapter<ExamRecord> {

  /**
   * Starts false, so the failed (1) and passed (3) badges stay hidden until setmShowPassed(true)
   * is called.
   */
  private boolean mShowPassed;

  public CourseExamRecordAdapter(Context c, int layoutResId, List data) {
    super(c, layoutResId, data);
  }

  @Override protected void convert(BaseAdapterHelper helper, ExamRecord item) {
    helper.setText(R.id.course_exam_record_item_sub_time_textview,
        "时间：" + item.getSubtime().replace("-", "/"));
    String useTimeStr = item.getTime();
    Date useDate = DateUtil.stringToDate(useTimeStr, "HH:mm:ss");
    String newUseTime = DateUtil.formatDateToString(useDate, "HH时mm分ss秒");
    // Example: "00:05:30" formats to "00时05分30秒" and becomes "05分30秒", while "01:00:00" becomes
    // "01时". An all-zero time leaves an empty string after the label.
    newUseTime = newUseTime.replaceAll("00时", "").replaceAll("00分", "").replaceAll("00秒", "");
    helper.setText(R.id.course_exam_record_item_use_time_textview, "用时：" + newUseTime);
    String score = "";
    // Null, empty or "-" scores show a bare dash with no unit; any other value gets the 分 suffix,
    // so "85" shows "分数：85分".
    if (TextUtils.isEmpty(item.getScore()) || item.getScore().equalsIgnoreCase("-")) {
      score = "-";
    } else {
      score = item.getScore() + "分";
    }
    helper.setText(R.id.course_exam_record_item_score_textview, "分数：" + score);

    RoundTextView roundTextView =
        (RoundTextView) helper.getView(R.id.course_exam_record_item_status_textview);
    roundTextView.setCircle();
    // Visibility is reset to shown before the switch, because a recycled row may have been hidden
    // by the default branch or by a false mShowPassed.
    helper.setVisible(R.id.course_exam_record_item_status_textview, true);
    switch (item.getPaper_status_v4()) {
      case 1:
        //未通过
        roundTextView.setText("未通过");
        helper.setVisible(R.id.course_exam_record_item_status_textview, mShowPassed);
        roundTextView.setBackgroundColor(context.getResources().getColor(R.color._D0021B));
        break;
      case 3:
        //已通过
        roundTextView.setText("已通过");
        helper.setVisible(R.id.course_exam_record_item_status_textview, mShowPassed);
        roundTextView.setBackgroundColor(context.getResources().getColor(R.color._12A91E));
        break;
      case 4:
        //批阅中
        roundTextView.setText("批阅中");
        roundTextView.setBackgroundColor(context.getResources().getColor(R.color._8B572A));
        // Replaces the score already written above with a dash but keeps the real use time.
        helper.setText(R.id.course_exam_record_item_score_textview, "分数：-");
        break;
      case 5:
        //进行中
        roundTextView.setText("进行中");
        roundTextView.setBackgroundColor(context.getResources().getColor(R.color._4A90E2));
        helper.setText(R.id.course_exam_record_item_score_textview, "分数：-");
        // In-progress and not-submitted records blank both the score and the use time, overwriting
        // the values set earlier in this method.
        helper.setText(R.id.course_exam_record_item_use_time_textview, "用时：-");
        break;
      case 6:
        //未交卷
        roundTextView.setText("未交卷");
        roundTextView.setBackgroundColor(context.getResources().getColor(R.color._F5A623));
        helper.setText(R.id.course_exam_record_item_score_textview, "分数：-");
        helper.setText(R.id.course_exam_record_item_use_time_textview, "用时：-");
        break;
      default:
        helper.setVisible(R.id.course_exam_record_item_status_textview, false);
        break;
    }
  }

  public void setmShowPassed(boolean mShowPassed) {
    this.mShowPassed = mShowPassed;
  }
}

/*
 * Renders a training's exams as rows with a join button and a report button. Join is enabled only
 * when getEn().isPass_qiandao() holds in the shared TrainDetail, and report appears only for a
 * plan that is isMonitor or isTeacher. That TrainDetail is consulted both when rows are bound and
 * when report is tapped, and updateTrainDetail swaps it. Join opens ExamDetailActivity with the
 * exam's name and eid; report opens TrainExamReportActivity with those plus the plan name and the
 * training itself.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.exam.Exam;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.ui.main.exam.ExamDetailActivity;
import com.norlevik.hdms.app.ui.main.train.TrainExamReportActivity;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.ThemeUtil;
import com.norlevik.hdms.app.util.Utils;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class TrainExamAdapter extends QuickAdapter<Exam> {

    private Context mContext;
    /**
     * Shared training state; getEn() and getPlan() must return non-null for every bind and every
     * report tap.
     */
    private TrainDetail trainDetail;

    public TrainExamAdapter(Context context, int layoutResId, List<Exam> data, TrainDetail trainDetail) {
        super(context, layoutResId, data);
        mContext = context;
        this.trainDetail = trainDetail;
    }

    /**
     * Swaps the training in place; rows already on screen keep their old state until they are
     * rebound.
     */
    public void updateTrainDetail(TrainDetail trainDetail) {
        this.trainDetail = trainDetail;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final Exam item) {
        helper.setText(R.id.train_exam_name, item.getName());
        helper.setText(R.id.train_exam_name_date, "时间：" + DateUtil.parseDate(item.getBegin(), item.getEnd(), true));
        ThemeUtil.applyButtonColorWithStatus((TextView) helper.getView(R.id.train_exam_join));
        ThemeUtil.applyButtonColorWithStatus((TextView) helper.getView(R.id.train_exam_report));
        // Enabled is set in both branches because a reused row view would otherwise keep the
        // previous exam's state.
        if (trainDetail.getEn().isPass_qiandao()) {
            helper.getView(R.id.train_exam_join).setEnabled(true);
        } else {
            helper.getView(R.id.train_exam_join).setEnabled(false);
        }
        TextView examJoin = helper.getView(R.id.train_exam_join);
        LinearLayout.LayoutParams examJoinParams = (LinearLayout.LayoutParams) examJoin.getLayoutParams();
        // With report visible, join gets weight 0.5 and a 13 dp right margin, leaving the rest of
        // the row to report. With report hidden, join gets weight 1 and no margins, so it fills
        // the row. The params cast assumes a LinearLayout parent.
        if (trainDetail.getPlan().isMonitor() || trainDetail.getPlan().isTeacher()) {
            helper.setVisible(R.id.train_exam_report, true);
            examJoinParams.weight = (float) 0.5;
            examJoinParams.setMargins(0, 0, Utils.dp2px(13), 0);
        } else {
            helper.setVisible(R.id.train_exam_report, false);
            examJoinParams.weight = (float) 1;
            examJoinParams.setMargins(0, 0, 0, 0);
        }
        // Setting the params back is what applies the new weight and margins.
        examJoin.setLayoutParams(examJoinParams);
        helper.setOnClickListener(R.id.train_exam_join, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ExamDetailActivity.class);
                intent.putExtra("Intent_ExamDetailActivity_title", item.getName());
                intent.putExtra("Intent_ExamDetailActivity_eid", item.getEid());
                mContext.startActivity(intent);
            }
        });
        helper.setOnClickListener(R.id.train_exam_report, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TrainExamReportActivity.class);
                intent.putExtra("Intent_TrainExamReportActivity_evaName", item.getName());
                intent.putExtra("Intent_TrainExamReportActivity_eid", item.getEid());
                // The field is read at tap time, so these extras carry the latest TrainDetail;
                // putExtra of the model requires it to be Serializable or Parcelable.
                intent.putExtra("Intent_TrainExamReportActivity_title", trainDetail.getPlan().getName());
                intent.putExtra("Intent_TrainExamReportActivity_train", trainDetail);
                mContext.startActivity(intent);
            }
        });
    }

}

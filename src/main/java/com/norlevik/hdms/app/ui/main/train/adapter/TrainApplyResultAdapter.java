/*
 * Draws one approval step per row. The status text is colored by the words it contains, and a
 * reason line appears only when the step carries a comment.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainApplyRecord;
import com.norlevik.hdms.app.ui.StateApplication;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

/**
 * Approval steps of a training application: approver, time, result and refusal reason.
 */
public class TrainApplyResultAdapter extends QuickAdapter<TrainApplyRecord> {

    public TrainApplyResultAdapter(Context context, int layoutResId, List<TrainApplyRecord> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, TrainApplyRecord item) {

        helper.setText(R.id.train_apply_result_name_label, "审批人：" + item.getName());
        // A null or empty time means the step has not been approved yet.
        helper.setText(R.id.train_apply_result_date_label, TextUtils.isEmpty(item.getTime()) ? "审批时间：尚未审批" : "审批时间：" + item.getTime());
        helper.setText(R.id.train_apply_result_tip_label, item.getStatusLabel());
        // The color is picked by substring. A label containing 拒绝 takes _D8001F, otherwise one
        // containing 同意 takes _009B3F, otherwise _666666. A label containing both words takes the
        // first color. getStatusLabel must not be null here.
        if (item.getStatusLabel().contains("拒绝")) {
            helper.setTextColor(R.id.train_apply_result_tip_label, StateApplication.getContext().getResources().getColor(R.color._D8001F));
        } else if (item.getStatusLabel().contains("同意")) {
            helper.setTextColor(R.id.train_apply_result_tip_label, StateApplication.getContext().getResources().getColor(R.color._009B3F));
        } else {
            helper.setTextColor(R.id.train_apply_result_tip_label, StateApplication.getContext().getResources().getColor(R.color._666666));
        }
        // Rows are reused, so both branches set visibility. Any non-empty comment is shown under
        // the refusal-reason prefix, whatever the status.
        if (!TextUtils.isEmpty(item.getComment())) {
            helper.setText(R.id.train_apply_result_reason_label, "拒绝理由：" + item.getComment());
            helper.setVisible(R.id.train_apply_result_reason_label, true);
        } else {
            helper.setVisible(R.id.train_apply_result_reason_label, false);
        }
    }
}

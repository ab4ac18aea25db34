/*
 * Shows one approval step per row: the approver, the approval time or a not-yet-approved note, and
 * the status label. The label's colour is chosen from the words it contains. A refusal reason
 * appears only when the record has a comment.
 */
package com.norlevik.hdms.app.ui.main.livestreamandplayer.Adapter;

import android.content.Context;
import android.text.TextUtils;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.livestreaming.LivePlanRecord;
import com.norlevik.hdms.app.ui.StateApplication;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class LiveApplyResultAdapter extends QuickAdapter<LivePlanRecord> {
    public LiveApplyResultAdapter(Context context, int layoutResId, List<LivePlanRecord> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, LivePlanRecord item) {
        helper.setText(R.id.train_apply_result_name_label, "审批人：" + item.getName());
        // An empty time means the step has not been handled yet, so a fixed placeholder replaces
        // the date.
        helper.setText(R.id.train_apply_result_date_label, TextUtils.isEmpty(item.getTime())?"审批时间：尚未审批":"审批时间：" + item.getTime());
        helper.setText(R.id.train_apply_result_tip_label, item.getStatusLabel());

        // Matching is by substring and the first match wins, so a label containing both "拒绝"
        // (refuse) and "同意" (agree) takes the refusal colour. Anything else gets the neutral
        // colour.
        if (item.getStatusLabel().contains("拒绝")) {
            helper.setTextColor(R.id.train_apply_result_tip_label, StateApplication.getContext().getResources().getColor(R.color._D8001F));
        } else if (item.getStatusLabel().contains("同意")) {
            helper.setTextColor(R.id.train_apply_result_tip_label, StateApplication.getContext().getResources().getColor(R.color._009B3F));
        } else {
            helper.setTextColor(R.id.train_apply_result_tip_label, StateApplication.getContext().getResources().getColor(R.color._666666));
        }

        // The reason row is hidden whenever the comment is empty, so a recycled view does not keep
        // an earlier row's reason.
        if (!TextUtils.isEmpty(item.getComment())) {
            helper.setText(R.id.train_apply_result_reason_label, "拒绝理由：" + item.getComment());
            helper.setVisible(R.id.train_apply_result_reason_label, true);
        } else {
            helper.setVisible(R.id.train_apply_result_reason_label, false);
        }
    }
}

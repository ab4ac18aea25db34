/*
 * Binds course-manager apply records to list rows, showing course scope, release state, time, tags
 * and an approval-status label whose text and colour follow a numeric status code. Rows whose
 * status is 1 to 4 also show a result link that opens the approval detail screen for that record's
 * eid. The inherited context field is used both for colour lookups and for starting the activity.
 */
package com.norlevik.hdms.app.ui.main.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.approve.ApproveDetailActivity;
import com.norlevik.hdms.app.ui.main.course.model.CourseApply;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

/**
 * Relies on the layout passed in containing every course_manager_apply_item view id used in
 * convert.
 */
public class CourseManagerApplyAdapter extends QuickAdapter<CourseApply> {
    public CourseManagerApplyAdapter(Context context, int layout, List<CourseApply> vectors) {
        super(context, layout, vectors);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final CourseApply item) {
        // isDept chooses between department and company course labels, and isReleased between
        // published and unpublished.
        helper.setText(R.id.course_manager_apply_item_title_textview, item.isDept() ? "部门课程" : "公司课程");
        helper.setText(R.id.course_manager_apply_item_release_state_textview, item.isReleased() ? "已发布" : "未发布");
        helper.setText(R.id.course_manager_apply_item_time_textview, item.getTime());
        // A null or empty tag name shows "-", so the tags cell never stays blank or keeps text
        // from a recycled row.
        if (item.getTagName() != null && item.getTagName().length() > 0) {
            helper.setText(R.id.course_manager_apply_item_tags_textview, item.getTagName());
        } else {
            helper.setText(R.id.course_manager_apply_item_tags_textview, "-");
        }
        // Codes 2 and 4 both render "同意" in green, 3 renders "拒绝" in red, and 0 and 1 are grey;
        // any other code sets nothing and keeps whatever the reused view showed before.
        switch (item.getCp_status()) {
            case 4://同意
                helper.setText(R.id.course_manager_apply_item_apply_state_textview, "同意");
                helper.setTextColor(R.id.course_manager_apply_item_apply_state_textview, context.getResources().getColor(R.color.green));
                break;
            case 0://未提交申请
                helper.setText(R.id.course_manager_apply_item_apply_state_textview, "未提交申请");
                helper.setTextColor(R.id.course_manager_apply_item_apply_state_textview, context.getResources().getColor(R.color._999999));
                break;
            case 1://申请中
                helper.setText(R.id.course_manager_apply_item_apply_state_textview, "申请中");
                helper.setTextColor(R.id.course_manager_apply_item_apply_state_textview, context.getResources().getColor(R.color._999999));
                break;
            case 3://拒绝
                helper.setText(R.id.course_manager_apply_item_apply_state_textview, "拒绝");
                helper.setTextColor(R.id.course_manager_apply_item_apply_state_textview, context.getResources().getColor(R.color.player_red));
                break;
            case 2://同意
                helper.setText(R.id.course_manager_apply_item_apply_state_textview, "同意");
                helper.setTextColor(R.id.course_manager_apply_item_apply_state_textview, context.getResources().getColor(R.color.green));
                break;
        }

        // The result link shows only for codes 1 to 4; with 0, meaning nothing was submitted,
        // there is no approval detail to open.
        helper.setVisible(R.id.course_manager_apply_item_apply_result_textview, item.getCp_status() == 1 || item.getCp_status() == 2 || item.getCp_status() == 3 || item.getCp_status() == 4);
        // The listener captures the final item, so each row opens the detail for its own eid even
        // after views are recycled.
        helper.setOnClickListener(R.id.course_manager_apply_item_apply_result_textview, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ApproveDetailActivity.class);
                // The screen title and record eid go in as extras keyed by fixed strings that
                // ApproveDetailActivity must read under the same names.
                intent.putExtra("Intent_ApproveDetailActivity_name", "审核详情");
                intent.putExtra("Intent_ApproveDetailActivity_EID", item.getCp_eid());
                context.startActivity(intent);
            }
        });
    }
}

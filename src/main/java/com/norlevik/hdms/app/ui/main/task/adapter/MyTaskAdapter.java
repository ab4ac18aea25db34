/*
 * Binds each task to a row showing an icon chosen from its link type, its name, a time line and
 * bottom-of-list markers. The status given at construction only decides whether the first row may
 * show a big-exam tip. setShowNoMoreData toggles the no-more-data block on rows flagged as bottom.
 */
package com.norlevik.hdms.app.ui.main.task.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.Task;
import com.norlevik.hdms.app.util.ViewUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class MyTaskAdapter extends QuickAdapter<Task> {
    /**
     * Fixed at construction and read only for the big-exam tip check. It must not be null, because
     * equalsIgnoreCase is called on it.
     */
    private String status;
    private boolean showNoMoreData;

    public MyTaskAdapter(Context context, int layoutResId, List<Task> data, String status) {
        super(context, layoutResId, data);
        this.status = status;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Task item) {
        // Hidden up front so a recycled row does not keep a tip that was shown for another task.
        helper.setVisible(R.id.big_exam_tip_layout, false);
        // Link types are matched ignoring case. A type with no branch sets no icon, so the row
        // keeps whichever icon it had before.
        if (item.getLinktype().equalsIgnoreCase("exam")) {
            if (item.getPapertype() == 1) {
                helper.setImageResource(R.id.my_task_item_icon, R.drawable.icon_v3_task_exam);
                // The tip shows only on the row at position 0, for a papertype 1 exam, and only
                // when status is "valid" in any case.
                if (helper.getPosition() == 0 && status.equalsIgnoreCase("valid")) {
                    helper.setVisible(R.id.big_exam_tip_layout, true);
                }
            } else {
                helper.setImageResource(R.id.my_task_item_icon, R.drawable.icon_v3_task_exam);
            }
        } else if (item.getLinktype().equalsIgnoreCase("eva")) {
            helper.setImageResource(R.id.my_task_item_icon, R.drawable.icon_v3_task_eva);
        } else if (item.getLinktype().equalsIgnoreCase("assignable")) {
            helper.setImageResource(R.id.my_task_item_icon, R.drawable.assignable);
        } else if (item.getLinktype().equalsIgnoreCase("cycleeva")) {
            helper.setImageResource(R.id.my_task_item_icon, R.drawable.icon_v3_task_cycleeva_detail);
        } else if (item.getLinktype().equalsIgnoreCase("eplan")) {
            helper.setImageResource(R.id.my_task_item_icon, R.drawable.icon_v3_task_eplan);
        } else if (item.getLinktype().equalsIgnoreCase("selective_roster") || item.getLinktype().equalsIgnoreCase("compulsory_roster") || item.getLinktype().equalsIgnoreCase("roster")) {
            helper.setImageResource(R.id.my_task_item_icon, R.drawable.icon_v3_task_roster);
        } else if (item.getLinktype().equalsIgnoreCase("training")) {
            helper.setImageResource(R.id.my_task_item_icon, R.drawable.icon_v3_task_train);
        } else if ("coursePackage".equalsIgnoreCase(item.getLinktype())) {
            helper.setImageResource(R.id.my_task_item_icon, R.drawable.icon_v3_task_coursepackage);
        } else if ("liveplan".equalsIgnoreCase(item.getLinktype())) {
            helper.setImageResource(R.id.my_task_item_icon, R.drawable.icon_v3_task_live);
        } else if ("vote".equalsIgnoreCase(item.getLinktype())) {
            helper.setImageResource(R.id.my_task_item_icon, R.drawable.icon_v4_task_vote);
        } else if ("homework".equalsIgnoreCase(item.getLinktype())) {
            helper.setImageResource(R.id.my_task_item_icon, R.drawable.icon_v3_task_assignment);
        } else if ("trainingCamp".equalsIgnoreCase(item.getLinktype())) {
            helper.setImageResource(R.id.my_task_item_icon, R.drawable.icon_v3_task_trainingcamp);
        }
        helper.setText(R.id.my_task_item_title_textview, item.getName());
        String prefix = "";
        // Attendable tasks label the time as last attended, others as assigned time; both read the
        // same attend time value.
        if (item.isAttendable()) {
            prefix = "上次参加：";
        } else {
            prefix = "分配时间：";
        }
        if (item.getAttendTime() == null) {
            helper.setText(R.id.my_task_item_start_textview, prefix + "-");
        } else {
            // Every hyphen in the time becomes a slash, so "a-b-c" is shown as "a/b/c". A null
            // time shows a single dash.
            helper.setText(R.id.my_task_item_start_textview, prefix + item.getAttendTime().replace("-", "/"));
        }
        ViewUtil.addRoundShadow(context, helper.getView(R.id.my_task_item_bbg));
        helper.setVisible(R.id.my_task_bottom_view,item.isBottom());
        // The no-more-data block shows only when the item's bottom flag and showNoMoreData are
        // both true.
        helper.setVisible(R.id.my_task_item_no_more_data_layout, item.isBottom() && showNoMoreData);
    }

    /**
     * Takes effect on the next bind, so the list must be redrawn for the change to show.
     */
    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }
}

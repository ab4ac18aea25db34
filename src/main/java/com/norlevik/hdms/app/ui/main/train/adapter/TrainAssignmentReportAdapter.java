/*
 * Binds one handed-in paper per row. The creation string is turned into a relative time, and the
 * footer appears on the bottom item once the caller sets showNoMoreData.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainPaperReport;
import com.norlevik.hdms.app.ui.StateApplication;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.DateUtil;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.norlevik.hdms.app.util.TimeAgo;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

/**
 * Paper report rows (summaries, exams, evaluations): avatar, name, org and hand-in time; the last
 * row shows the no-more-data line once paging has ended.
 */
public class TrainAssignmentReportAdapter extends QuickAdapter<TrainPaperReport> {

    /**
     * Stays false until the caller reports that paging has ended. The setter does not refresh the
     * list by itself.
     */
    private boolean showNoMoreData;

    public TrainAssignmentReportAdapter(Context context, int layoutResId, List<TrainPaperReport> data) {
        super(context, layoutResId, data);
    }

    public void setShowNoMoreData(boolean showNoMoreData) {
        this.showNoMoreData = showNoMoreData;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, TrainPaperReport item) {
        ((RoundImageView) helper.getView(R.id.train_assignment_report_item_avatar)).setCircle();
        ImageLoaderUtil.displayImage(item.getImage(), (ImageView) helper.getView(R.id.train_assignment_report_item_avatar));
        helper.setText(R.id.train_assignment_report_item_name, item.getName());
        helper.setText(R.id.train_assignment_report_item_org, item.getOrg());
        // A null creation leaves the time blank. Otherwise DateUtil.stringToDate parses the string
        // and a new TimeAgo, built for each row, renders it relative to now.
        helper.setText(R.id.train_assignment_report_item_time, item.getCreation() == null ? "" : new TimeAgo(StateApplication.getContext()).timeAgo(DateUtil.stringToDate(item.getCreation())));
        // The footer is shown only on the item flagged bottom, and only while the flag is set.
        helper.setVisible(R.id.train_assignment_report_item_no_more, showNoMoreData && item.isBottom());
    }
}

/*
 * Lists the homework items of a training by name. Each row's report button starts
 * TrainAssignmentReportActivity with that item's eid and name and the adapter's current
 * TrainDetail.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainDetail;
import com.norlevik.hdms.app.ui.main.train.TrainAssignmentReportActivity;
import com.norlevik.hdms.app.ui.main.train.model.Homework;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

/**
 * Summaries asked of a training; the report button opens who has and has not handed each in.
 */
public class TrainAssignmentAdapter extends QuickAdapter<Homework> {

    private Context mContext;
    /**
     * Click listeners read this field when clicked, not when bound. A detail passed to
     * updateTrainDetail therefore reaches rows that are already on screen.
     */
    private TrainDetail trainDetail;

    public TrainAssignmentAdapter(Context context, int layoutResId, List<Homework> data, TrainDetail trainDetail) {
        super(context, layoutResId, data);
        // Used to start the report screen, so it needs to be a context that can start activities
        // directly, such as an Activity.
        mContext = context;
        this.trainDetail = trainDetail;
    }

    public void updateTrainDetail(TrainDetail trainDetail) {
        this.trainDetail = trainDetail;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final Homework item) {
        helper.setText(R.id.train_assignment_item_name, item.getName());
        // A fresh listener on every bind captures this row's item, so a reused view opens the
        // homework it now shows.
        helper.setOnClickListener(R.id.train_assignment_item_report, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TrainAssignmentReportActivity.class);
                intent.putExtra(TrainAssignmentReportActivity.Intent_TrainAssignmentReportActivity_eid, item.getEid());
                // The homework name becomes the report screen's title.
                intent.putExtra(TrainAssignmentReportActivity.Intent_TrainAssignmentReportActivity_title, item.getName());
                intent.putExtra(TrainAssignmentReportActivity.Intent_TrainAssignmentReportActivity_train, trainDetail);
                mContext.startActivity(intent);
            }
        });
    }
}

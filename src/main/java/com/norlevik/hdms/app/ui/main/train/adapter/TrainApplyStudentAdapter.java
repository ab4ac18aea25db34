/*
 * Binds one person per row: a circular avatar loaded from the record's image, then name,
 * organisation and status label as plain text.
 */
package com.norlevik.hdms.app.ui.main.train.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.train.TrainStudent;
import com.norlevik.hdms.app.ui.widget.RoundImageView;
import com.norlevik.hdms.app.util.ImageLoaderUtil;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

/**
 * People on an application: avatar, name, org and their enrollment status.
 */
public class TrainApplyStudentAdapter extends QuickAdapter<TrainStudent> {

    public TrainApplyStudentAdapter(Context context, int layoutResId, List<TrainStudent> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, TrainStudent item) {
        ((RoundImageView) helper.getView(R.id.train_apply_student_item_avatar)).setCircle();
        // The image string goes to the loader as is, with no host prefix added.
        ImageLoaderUtil.displayImage(item.getImage(), (ImageView) helper.getView(R.id.train_apply_student_item_avatar));
        helper.setText(R.id.train_apply_student_item_name, item.getName());
        helper.setText(R.id.train_apply_student_item_org, item.getOrg());
        // The status text comes ready-made from the model, and no color is applied to it.
        helper.setText(R.id.train_apply_student_item_status, item.getStatusLabel());
    }
}

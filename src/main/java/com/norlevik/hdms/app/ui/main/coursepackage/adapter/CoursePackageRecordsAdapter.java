/*
 * Binds each CoursePackageRecord to a row by copying its type, time, executor and deadline values
 * into four text views. It does no formatting and takes no branches.
 */
package com.norlevik.hdms.app.ui.main.coursepackage.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.coursepackage.CoursePackageRecord;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class CoursePackageRecordsAdapter extends QuickAdapter<CoursePackageRecord> {

    public CoursePackageRecordsAdapter(Context context, int layoutResId, List<CoursePackageRecord> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, CoursePackageRecord item) {
        // Each value goes into its view as returned, and all four views are set on every bind so
        // recycled rows show no leftover text.
        helper.setText(R.id.coursepackage_records_item_type, item.getType());
        helper.setText(R.id.coursepackage_records_item_time, item.getTime());
        helper.setText(R.id.coursepackage_records_item_excutor, item.getExcutor());
        helper.setText(R.id.coursepackage_records_item_deadline, item.getDeadline());
    }
}

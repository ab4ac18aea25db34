/*
 * Fills each course record row with its type, time, executor and deadline strings, copied as given
 * with no formatting.
 */
package com.norlevik.hdms.app.ui.main.course.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.course.model.CourseRecord;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

/**
 * <p>功能描述：课程记录适配器</p>
 */

public class CourseRecordsAdapter extends QuickAdapter<CourseRecord> {

    public CourseRecordsAdapter(Context context, int layout, List<CourseRecord> vectors) {
        super(context, layout, vectors);
    }

    /**
     * Every column is set on each bind, so a recycled row never keeps an earlier record's values.
     */
    @Override
    protected void convert(BaseAdapterHelper helper, CourseRecord item) {
        helper.setText(R.id.course_records_item_type, item.getType());
        helper.setText(R.id.course_records_item_time, item.getTime());
        helper.setText(R.id.course_records_item_excutor, item.getExcutor());
        helper.setText(R.id.course_records_item_deadline, item.getDeadline());


    }


}

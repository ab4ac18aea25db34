/*
 * Fills each course record row with four text values taken straight from the record: its type,
 * time, the getExcutor value and deadline, each in its own text view.
 */
package com.norlevik.hdms.app.ui.main.course.adapter.coursestudy.adapter;

import android.content.Context;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.course.model.CourseRecord;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.List;

public class CourseStudyRecordAdapter extends QuickAdapter<CourseRecord> {

    public CourseStudyRecordAdapter(Context context, int layoutResId, List data) {
        super(context, layoutResId, data);
    }

    /**
     * Every field is set on each bind, so a recycled row never keeps an earlier record's text.
     */
    @Override
    protected void convert(BaseAdapterHelper helper, CourseRecord courseRecord) {
        helper.setText(R.id.course_study_record_item_type_textview, courseRecord.getType());
        helper.setText(R.id.course_study_record_item_time_textview, courseRecord.getTime());
        helper.setText(R.id.course_study_record_item_excutor_textview, courseRecord.getExcutor());
        helper.setText(R.id.course_study_record_item_deadline_textview, courseRecord.getDeadline());
    }
}

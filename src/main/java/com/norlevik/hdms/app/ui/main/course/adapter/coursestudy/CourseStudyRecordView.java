/*
 * Shows how many times a course's plan was obtained and opens the full record list on tap.
 * setRecords copies the given records into the view's own list and writes the count. It then
 * attaches the see-all handler, which sends that list as a Serializable extra to
 * CourseRecordsActivity.
 */
package com.norlevik.hdms.app.ui.main.course.adapter.coursestudy;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.main.course.CourseRecordsActivity;
import com.norlevik.hdms.app.ui.main.course.model.CourseRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CourseStudyRecordView extends LinearLayout {

    private Context mContext;

    /**
     * This view owns the list and refills it on each setRecords call. The click handler reads it
     * at tap time, so a later setRecords changes what a tap sends.
     */
    private List<CourseRecord> records = new ArrayList<>();

    private TextView sizeTextView;
    private TextView seeAllTextView;

    public CourseStudyRecordView(Context context) {
        this(context, null);
    }

    public CourseStudyRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseStudyRecordView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        inflate(mContext, R.layout.course_study_record_layout, this);

        sizeTextView = (TextView) findViewById(R.id.course_study_record_size_textview);
        seeAllTextView = (TextView) findViewById(R.id.course_study_record_see_all_textview);
    }

    public void setRecords(List<CourseRecord> newRecords) {
        if (records == null) {
            return;
        }
        records.clear();
        records.addAll(newRecords);
        // The count is taken after the copy, so three records show 3 times.
        sizeTextView.setText(String.format(Locale.CHINA, "方案获取次数：%d次", records.size()));
        // A fresh listener replaces the previous one on each call, and the see-all link stays
        // inactive until setRecords first runs.
        seeAllTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CourseRecordsActivity.class);
                intent.putExtra("Intent_CourseRecordsActivity_Records", (Serializable)records);
                mContext.startActivity(intent);
            }
        });
    }

}

/*
 * Shows a read-only list of the CourseRecord items passed in the intent. onCreate copies them into
 * records before initView builds the adapter on that list. A missing or empty list shows the empty
 * state instead.
 */
package com.norlevik.hdms.app.ui.main.course;

import android.os.Bundle;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.course.adapter.CourseRecordsAdapter;
import com.norlevik.hdms.app.ui.main.course.model.CourseRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 方案获取记录: lists every record handed over by the course study screen.
 */
public class CourseRecordsActivity extends BaseActivity {

    private ListView listView;
    private List<CourseRecord> records = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("获取记录");
        // A missing extra gives null, which leaves records empty.
        List<CourseRecord> given = (List<CourseRecord>) getIntent().getSerializableExtra("Intent_CourseRecordsActivity_Records");
        if (given != null) {
            records.addAll(given);
        }
        // Runs after the copy, because initView chooses the empty state from the size of records.
        initView();
    }

    @Override
    protected void bindView() {
        listView = findViewById(R.id.course_records_listview);
    }

    @Override
    protected void initView() {
        listView.setAdapter(new CourseRecordsAdapter(this, R.layout.course_records_item_layout, records));
        if (records.isEmpty()) {
            showEmpty(listView);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.course_records_layout;
    }
}

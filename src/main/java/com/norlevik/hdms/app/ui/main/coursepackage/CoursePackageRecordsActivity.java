/*
 * Shows a list of course package records passed in through the intent as a Serializable list. The
 * adapter is bound to the activity's own records list first. The extra is then copied into that
 * list and pushed to the adapter, and a missing or empty extra leaves the list empty.
 */
package com.norlevik.hdms.app.ui.main.coursepackage;

import android.os.Bundle;
import android.widget.ListView;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.coursepackage.CoursePackageRecord;
import com.norlevik.hdms.app.ui.BaseActivity;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.CoursePackageRecordsAdapter;

import java.util.ArrayList;
import java.util.List;

public class CoursePackageRecordsActivity extends BaseActivity {
    public static final String Intent_CoursePackageRecordsActivity_Records = "Intent_CoursePackageRecordsActivity_Records";

    private ListView listView;
    private List<CoursePackageRecord> records = new ArrayList<>();
    private CoursePackageRecordsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("\u83b7\u53d6\u8bb0\u5f55");
        initView();
    }

    @Override
    protected void initView() {
        listView = findViewById(R.id.course_package_records_listview);
        adapter = new CoursePackageRecordsAdapter(this, R.layout.course_package_records_item_layout, records);
        listView.setAdapter(adapter);

        // The cast is unchecked; a list holding another element type would fail only when an
        // element is read.
        List<CoursePackageRecord> list = (List<CoursePackageRecord>) getIntent().
                getSerializableExtra(Intent_CoursePackageRecordsActivity_Records);
        if(list != null && list.size() > 0) {
            // Clearing before addAll keeps the list equal to the extra, with no duplicates.
            records.clear();
            records.addAll(list);
            this.adapter.replaceAll(records);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.course_package_records_layout;
    }
}

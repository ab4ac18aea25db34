/*
 * Lists a course's materials in a non-scrolling list inside this layout. The constructor binds a
 * CourseStudyMaterialAdapter to the materials list. setTaskDetail refills that list from the
 * course and asks the adapter to refresh, and ignores a null detail.
 */
package com.norlevik.hdms.app.ui.main.course.adapter.coursestudy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.norlevik.hdms.app.R;
import com.norlevik.hdms.app.model.TaskDetail;
import com.norlevik.hdms.app.ui.main.course.adapter.coursestudy.adapter.CourseStudyMaterialAdapter;
import com.norlevik.hdms.app.ui.main.course.model.CourseMaterial;
import com.norlevik.hdms.app.ui.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class CourseStudyMaterialView extends LinearLayout {

    private Context mContext;
    private TaskDetail taskDetail;

    /**
     * This is the same list instance the adapter was created with; it is refilled, never
     * reassigned.
     */
    private List<CourseMaterial> materials = new ArrayList<>();
    private CourseStudyMaterialAdapter adapter;

    private NoScrollListView listView;

    public CourseStudyMaterialView(Context context) {
        this(context, null);
    }

    public CourseStudyMaterialView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseStudyMaterialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        inflate(mContext, R.layout.course_study_material_layout, this);

        adapter = new CourseStudyMaterialAdapter(mContext, R.layout.course_study_material_item_layout, materials);
        listView = (NoScrollListView) findViewById(R.id.course_study_material_listview);
        listView.setAdapter(adapter);
    }

    public void setTaskDetail(TaskDetail taskDetail) {
        if (taskDetail == null) {
            return;
        }
        this.taskDetail = taskDetail;
        // Clearing and then adding makes each call replace the shown materials rather than add to
        // them.
        materials.clear();
        materials.addAll(taskDetail.getCourse().getMaterials());
        adapter.replaceAll(materials);
    }

}

package com.norlevik.hdms.app.ui.main.coursepackage.adapter.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norlevik.hdms.app.model.exam.Exam;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.CoursePackageAdapter;

/**
 * Child row under the exam group, wrapping one Exam even though its accessors are named after
 * course packages.
 */
public class CoursePackageAdapterExamItem implements MultiItemEntity  {

    private Exam exam;

    public CoursePackageAdapterExamItem(Exam coursePackage) {
        this.exam = coursePackage;
    }

    /**
     * Returns the wrapped Exam despite the name.
     */
    public Exam getCoursePackage() {
        return exam;
    }

    public void setCoursePackage(Exam coursePackage) {
        this.exam = coursePackage;
    }

    @Override
    public int getItemType() {
        // View type 7 selects the exam row layout and must stay unique.
        return CoursePackageAdapter.CoursePackageAdapterExamItemTag;
    }

}

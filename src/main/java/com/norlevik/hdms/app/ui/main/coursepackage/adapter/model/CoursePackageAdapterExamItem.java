/*
 * Leaf row for one Exam. Its getItemType returns the exam-item tag, so the adapter gives every
 * exam child the same layout.
 */
package com.norlevik.hdms.app.ui.main.coursepackage.adapter.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norlevik.hdms.app.model.exam.Exam;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.CoursePackageAdapter;

/**
 * Child row under the exam group, wrapping one Exam.
 */
public class CoursePackageAdapterExamItem implements MultiItemEntity  {

    /**
     * Set through the constructor or setExam. The wrapper does no checking, so a null here reaches
     * whatever binds the row.
     */
    private Exam exam;

    public CoursePackageAdapterExamItem(Exam exam) {
        this.exam = exam;
    }

    public Exam getExam() {
        return exam;
    }

    public void setExam(Exam exam) {
        this.exam = exam;
    }

    @Override
    public int getItemType() {
        return CoursePackageAdapter.CoursePackageAdapterExamItemTag;
    }

}

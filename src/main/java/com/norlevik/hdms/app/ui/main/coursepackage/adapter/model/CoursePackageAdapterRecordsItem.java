/*
 * Leaf row under the records group that holds either one CoursePackageRecord or a whole list of
 * them, depending on which constructor built it. The other field stays null until its setter is
 * called. getItemType returns the records-item tag in both cases.
 */
package com.norlevik.hdms.app.ui.main.coursepackage.adapter.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.norlevik.hdms.app.model.coursepackage.CoursePackageRecord;

import java.util.ArrayList;
import java.util.List;
import com.norlevik.hdms.app.ui.main.coursepackage.adapter.CoursePackageAdapter;

public class CoursePackageAdapterRecordsItem implements MultiItemEntity {

    private CoursePackageRecord record;
    /**
     * Filled only by the list constructor or setRecords. A wrapper built from a single record
     * leaves it null.
     */
    private List<CoursePackageRecord> records;

    public CoursePackageAdapterRecordsItem(List<CoursePackageRecord> records) {
        this.records = records;
    }

    /**
     * Leaves records null, so getRecords returns an empty list for wrappers built this way.
     */
    public CoursePackageAdapterRecordsItem(CoursePackageRecord record) {
        this.record = record;
    }

    public CoursePackageRecord getRecord() {
        return record;
    }

    public void setRecord(CoursePackageRecord record) {
        this.record = record;
    }

    public List<CoursePackageRecord> getRecords() {
        // When records is null, each call returns a new empty ArrayList. Items added to that list
        // are not stored, so callers must use setRecords to keep a list.
        return records == null ? new ArrayList<>() : records;
    }

    public void setRecords(List<CoursePackageRecord> records) {
        this.records = records;
    }

    @Override
    public int getItemType() {
        return CoursePackageAdapter.CoursePackageAdapterRecordsItemTag;
    }
}
